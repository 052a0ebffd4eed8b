// Stand-in for the Xiaomi ad SDK's start: records the application it was started for, so that
// the stand-in ads load only after it. No ad service is reached.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    private static Context startedApplication;

    public static void init(Context context, String appId, String appKey, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        startedApplication = context.getApplicationContext();
        listener.onSuccess();
    }

    public static boolean isStarted(Context context) {
        return startedApplication != null && startedApplication == context.getApplicationContext();
    }
}
