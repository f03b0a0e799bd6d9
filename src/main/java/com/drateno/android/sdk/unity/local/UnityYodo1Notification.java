package com.drateno.android.sdk.unity.local;

import com.drateno.android.sdk.unity.local.notification.Yodo1LocalPushNotification;
import com.drateno.sdk.kit.YLog;

public class UnityYodo1Notification {

    /** Starts local notifications (clears those already shown); needs UnityYodo1SDK's activity. */
    public static void init() {
        YLog.i("UnityYodo1Notification, init ...");
        // Called only to create the singleton; the returned instance is not kept.
        Yodo1LocalPushNotification.getInstance();
    }
}
