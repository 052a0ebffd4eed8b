// Stand-in for the device's system id service: answers this device's OAID, an id that it makes
// on first request and then repeats. No device service is reached.
package com.android.id.impl;

import android.content.Context;

import java.util.UUID;

public class IdProviderImpl {
    private static String oaid;

    public String getOAID(Context context) {
        synchronized (IdProviderImpl.class) {
            if (oaid == null) {
                oaid = UUID.randomUUID().toString();
            }
            return oaid;
        }
    }
}
