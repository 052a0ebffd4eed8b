package com.alipay.sdk.m.c;

import android.content.Context;

import java.lang.reflect.Method;

import app.device.id.oaid.core.IdProvider;

/**
 * Resolves the device's system id service, when it has one.
 */
public class IdProviderResolver {
    /**
     * Returns a provider backed by com.android.id.impl.IdProviderImpl, or null where the device
     * has no such class.
     */
    public static IdProvider resolve(Context context) {
        // Any failure here, such as a missing class, no public no-argument constructor or no
        // getOAID(Context), gives null rather than an exception.
        try {
            Class<?> serviceClass = Class.forName("com.android.id.impl.IdProviderImpl");
            // One service instance is made here and reused by every getId call.
            final Object service = serviceClass.newInstance();
            final Method getOaid = serviceClass.getMethod("getOAID", Context.class);
            return new IdProvider() {
                @Override
                public String getId(Context context) {
                    try {
                        return (String) getOaid.invoke(service, context);
                    } catch (Exception e) {
                        // Failures inside getOAID reach the caller of getId unchecked. Only
                        // failures while resolving become null.
                        throw new RuntimeException(e);
                    }
                }
            };
        } catch (Exception e) {
            return null;
        }
    }
}
