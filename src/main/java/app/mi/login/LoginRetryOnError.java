package app.mi.login;

import android.webkit.ValueCallback;

/**
 * Starts the login again when the retry button of the failure dialog
 * is pressed after an unhandled result code.
 */
class LoginRetryOnError
        implements ValueCallback {

    /**
     * Listener whose manager and callback the retry reuses.
     */
    final LoginProcessListener listener;

    LoginRetryOnError(LoginProcessListener listener) {
        this.listener = listener;
    }

    /**
     * Repeats the whole login with the original result callback.
     */
    @Override
    public void onReceiveValue(Object dialogResult) {
        listener.manager.login(listener.callback);
    }
}
