package com.drateno.plugin.dmp.drateno.utils;

import android.content.Context;

import com.drateno.android.sdk.utils.YDeviceIDUtils;

/**
 * This only delegates, and it adds no caching or fallback of its own.
 */
public class Yodo1DeviceUtils {

    /**
     * The same device id the rest of the SDK sends (see YDeviceIDUtils).
     */
    public static String getDeviceId(Context context) {
        return YDeviceIDUtils.getDeviceId(context);
    }
}
