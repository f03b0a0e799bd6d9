package com.drateno.advert.interstitial;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;

/**
 * Base for interstitial channel adapters: a readiness check, a reload and a show, each with its
 * own callback type.
 */
public abstract class AdInterstitialAdapterBase extends AdapterAdvertBase {



    /**
     * Advert is loaded
     *
     * @return true : loaded completed, false : unloaded
     */
    public abstract boolean interstitialAdvertIsLoaded(Activity activity);

    /**
     * Reload an advert
     *
     * @param activity
     * @param callback
     */
    public abstract void reloadInterstitialAdvert(Activity activity, Yodo1InterstitialReloadCallback callback);

    /**
     * Show an advert
     *
     * @param activity
     * @param callback
     */
    public abstract void showIntersititalAdvert(Activity activity, Yodo1InterstitialCallback callback);

}
