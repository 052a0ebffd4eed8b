/*
 * Fetches a device identifier off the main thread through a provider that is looked up once and
 * cached in static fields. getOaid runs that lookup first, then asks the provider, and returns
 * null when there is no provider or it throws.
 */
package app.device.id.oaid.core;

import android.content.Context;
import android.os.Looper;

public class OaidHelper {
    public static IdProvider provider;
    public static boolean initialized = false;
    public static synchronized String getOaid(Context ctx) {
        if (ctx == null) {
            throw new RuntimeException("Context is null");
        }
        // A call from the main thread is rejected, so callers must use a worker thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        String oaid = null;
        initProvider(ctx);
        if (provider != null) {
            try {
                oaid = provider.getId(ctx);
            } catch (Exception e) {
            }
        }
        return oaid;
    }
    // Resolves the provider only once; a null result is not retried.
    public static void initProvider(Context context) {
        if (provider != null || initialized) {
            return;
        }
        synchronized (OaidHelper.class) {
            if (provider != null || initialized) {
                return;
            }
            provider = com.alipay.sdk.m.c.IdProviderResolver.resolve(context);
            initialized = true;
        }
    }
}
