// Stand-in for the Xiaomi game-centre SDK: signs this device's account in at once and shows a
// plain exit confirmation dialog. No game-centre service is reached.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final int EXIT = 10001;
    private static final int STAY = 0;
    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private final String uid = UUID.randomUUID().toString();

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        // The real game-centre SDK can answer failure codes, such as those the tests feed to
        // LoginProcessListener directly; this stub only ever passes 0 with an account.
        listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString()));
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(EXIT);
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(STAY);
                    }
                })
                .show();
    }
}
