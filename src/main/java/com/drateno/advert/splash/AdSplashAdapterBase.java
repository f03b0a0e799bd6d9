package com.drateno.advert.splash;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;

/**
 * Base for splash channel adapters: the splash is loaded and shown in one call.
 */
public abstract class AdSplashAdapterBase extends AdapterAdvertBase {

    /**
     * There is no separate ready check as for video; results arrive only through the callback.
     */
    public abstract void showSplashAdvert(Activity activity, Yodo1SplashCallback callback);
}
