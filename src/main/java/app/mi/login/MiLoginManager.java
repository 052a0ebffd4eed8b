/*
 * Drives one shared login, exit and reward-ad session for an Activity. getInstance stores the
 * context on the shared instance, and the other methods cast it to Activity, so it must be called
 * with an Activity first. login hands results to LoginProcessListener, which calls back into
 * showLoginFailedDialog or finishAndExit. The dialog's retry restarts login with the same
 * callback.
 */
package app.mi.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.webkit.ValueCallback;

import com.hs.utils.DeviceUtils;
import com.hs.views.TipDialog;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;

import app.mi.AppConfig;
import app.mi.reward.RewardVideoManager;

public class MiLoginManager {
    protected static final MiLoginManager INSTANCE = new MiLoginManager();
    private Context context = null;
    private String appKey = "";
    private RewardVideoManager rewardAdManager = null;
    Handler handler = new Handler();
    Runnable timeoutTask = null;
    boolean loggedIn = false;
    /**
     * Each call replaces the stored context, so the latest caller's Activity is used by every
     * later call.
     */
    public static MiLoginManager getInstance(Context activityContext) {
        INSTANCE.context = activityContext;
        return INSTANCE;
    }
    /**
     * Finishes the Activity if one is stored, then ends the whole process.
     */
    final void finishAndExit() {
        if (context != null) {
            ((Activity) context).finish();
        }
        System.exit(0);
    }
    private void exitGame() {
        MiCommplatform.getInstance().miAppExit((Activity) context, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // Only exit code 10001 closes the game; any other code leaves it running.
                if (code == 10001) {
                    ((Activity) context).finish();
                    System.exit(0);
                }
            }
        });
    }
    final void showLoginFailedDialog(final ValueCallback callback) {
        // Cancels any pending login timeout before deciding whether to show the dialog.
        handler.removeCallbacks(timeoutTask);
        // A login that has already succeeded suppresses the dialog.
        if (loggedIn) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final TipDialog dialog = new TipDialog(
                        context,
                        "提示",
                        "登陆失败，\n是否重新登入？"
                );
                dialog.setNegativeButton("退出游戏", new TipDialog.OnNegativeListener() {
                    @Override
                    public void onClick() {
                        finishAndExit();
                    }
                });
                dialog.setPositiveButton("重新登入", new TipDialog.OnPositiveListener() {
                    @Override
                    public void onClick() {
                        if (callback != null) {
                            // Retry fires the supplied callback with null before the dialog is
                            // dismissed; the callbacks passed in here restart login.
                            callback.onReceiveValue(null);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }
    public void showRewardAd(final ValueCallback<Integer> callback) {
        // The manager is created on first use, and its constructor starts preloading an ad.
        if (rewardAdManager == null) {
            rewardAdManager = new RewardVideoManager(context);
        }
        rewardAdManager.showRewardVideo(callback);
    }
    public void initMiMoSdk() {
        MiMoNewSdk.init(
                context,
                AppConfig.appId,
                appKey,
                new MIMOAdSdkConfig.Builder().setDebug(DeviceUtils.isDebug(context)).build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onFailed(int code) {}
                    @Override
                    public void onSuccess() {}
                }
        );
    }
    public void login(final ValueCallback<Boolean> callback) {
        try {
            MiCommplatform.getInstance().miLogin(
                    (Activity) context,
                    new LoginProcessListener(this, callback)
            );
        } catch (Exception e) {
            // If the SDK call throws, the same failure dialog is shown, and its retry calls login
            // again with the original callback.
            showLoginFailedDialog(new ValueCallback<Object>() {
                @Override
                public void onReceiveValue(Object value) {
                    login(callback);
                }
            });
        }
    }
    public void releaseRewardAd() {
        if (rewardAdManager != null) {
            rewardAdManager.destroy();
        }
        // Dropping the reference makes the next showRewardAd build a new manager.
        rewardAdManager = null;
    }
    public void tryExitGame() {
        try {
            exitGame();
        } catch (Exception e) {
            ((Activity) context).finish();
            System.exit(0);
        }
    }
    public void notifyCallback(ValueCallback callback) {
        if (callback != null) {
            callback.onReceiveValue(null);
        }
    }
}
