/*
 * Contract for a source that returns a device identifier for a context.
 */
package app.device.id.oaid.core;

import android.content.Context;

public interface IdProvider {
    String getId(Context context);
}
