/*
 * Turns the login SDK's result code into the manager's next step. Success marks the manager logged
 * in and reports true. -102 and any unlisted code show the retry dialog, -12 ends the process, and
 * -18006 is ignored.
 */
package app.mi.login;

import android.webkit.ValueCallback;

import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * Handles the login result from the MiCommplatform SDK.
 */
class LoginProcessListener
        implements OnLoginProcessListener {

    final MiLoginManager manager;
    final ValueCallback callback;

    LoginProcessListener(MiLoginManager manager, ValueCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void finishLoginProcess(int resultCode, MiAccountInfo accountInfo) {
        switch (resultCode) {
            case 0: {
                // Login success
                accountInfo.getUid();
                accountInfo.getSessionId();
                // Once this is set, later calls to showLoginFailedDialog return without showing a
                // dialog.
                manager.loggedIn = true;
                manager.handler.removeCallbacks(manager.timeoutTask);
                if (callback != null) {
                    // Inside this case resultCode is 0, so the callback always receives true.
                    callback.onReceiveValue(resultCode == 0);
                }
                break;
            }
            // -18006 does nothing here, so no dialog appears and the callback is not called.
            case -18006: {
                break;
            }
            case -102: {
                manager.showLoginFailedDialog(new LoginRetryOnRelogin(this));
                break;
            }
            case -12: {
                manager.finishAndExit();
                break;
            }
            default: {
                // Generic error
                manager.showLoginFailedDialog(new LoginRetryOnError(this));
                break;
            }
        }
    }
}
