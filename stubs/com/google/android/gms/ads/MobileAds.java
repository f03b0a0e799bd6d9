/*
 * Stand-in for Google Mobile Ads' MobileAds: initialising with an app id lets ads load.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static String appId;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }

    static boolean isInitialized() {
        return appId != null && appId.length() > 0;
    }
}
