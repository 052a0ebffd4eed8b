package com.hs.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Shows the text as a short toast; posted to the main thread, so any thread may call it.
     */
    public static void show(final Context context, final String text) {
        // Even a main-thread caller sees the toast only later, after this method has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
