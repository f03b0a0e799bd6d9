package com.drateno.advert.unity;

import android.app.Activity;

import com.drateno.advert.open.Yodo1Advert;

/**
 * Unity side of the ad SDK: the Unity bridge of the core SDK starts the ads through it.
 */
public class UnityYodo1SDK {

    /**
     * Same effect as Yodo1Advert.initSDK, under a class of its own for the Unity bridge.
     */
    public static void initSDK(Activity activity, String appKey) {
        Yodo1Advert.initSDK(activity, appKey);
    }
}
