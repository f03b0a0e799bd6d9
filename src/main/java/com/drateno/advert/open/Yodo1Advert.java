/*
 * Static facade that forwards each lifecycle, show and readiness call unchanged to the
 * Yodo1AdvertHelper singleton, holding no state beyond the openLog flag. The Application hook, the
 * init with an activity and app key, the five activity lifecycle hooks and the interstitial,
 * video, banner and splash calls each map to one helper method, and any boolean the helper returns
 * is passed straight back.
 */
package com.drateno.advert.open;

import android.app.Activity;
import android.app.Application;

import com.drateno.advert.callback.BannerCallback;
import com.drateno.advert.callback.InterstitialCallback;
import com.drateno.advert.callback.SplashCallback;
import com.drateno.advert.callback.VideoCallback;
import com.drateno.advert.helper.Yodo1AdvertHelper;

/**
 * Static entry of the ad SDK for the game and the core SDK; every call goes to Yodo1AdvertHelper.
 */
public class Yodo1Advert {

    /**
     * When set, the SDK init also checks that each channel's activities are declared.
     */
    public static boolean openLog = false;

    /**
     * Takes the Application rather than an activity, so it can run before any activity exists.
     */
    public static void createApp(Application application) {
        Yodo1AdvertHelper.getInstance().onCreateApplication(application);
    }

    /**
     * The app key goes to the helper's init together with the activity; UnityYodo1SDK reaches the
     * SDK through this same method.
     */
    public static void initSDK(Activity activity, String appKey) {
        Yodo1AdvertHelper.getInstance().init(activity, appKey);
    }

    public static void onStart(Activity activity) {
        Yodo1AdvertHelper.getInstance().onStart(activity);
    }

    public static void onResume(Activity activity) {
        Yodo1AdvertHelper.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        Yodo1AdvertHelper.getInstance().onPause(activity);
    }

    public static void onStop(Activity activity) {
        Yodo1AdvertHelper.getInstance().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        Yodo1AdvertHelper.getInstance().onDestroy(activity);
    }

    /**
     * The boolean comes straight from the helper's showInterstitialAd; interstitialIsReady below
     * asks the same helper whether an interstitial is loaded.
     */
    public static boolean showInterstitial(Activity activity, InterstitialCallback callback) {
        return Yodo1AdvertHelper.getInstance().showInterstitialAd(activity, callback);
    }

    public static boolean interstitialIsReady(Activity activity) {
        return Yodo1AdvertHelper.getInstance().interstitialAdIsLoaded(activity);
    }

    public static boolean showVideo(Activity activity, VideoCallback callback) {
        return Yodo1AdvertHelper.getInstance().showVideoAd(activity, callback);
    }

    public static boolean videoIsReady(Activity activity) {
        return Yodo1AdvertHelper.getInstance().videoAdIsLoaded(activity);
    }

    /**
     * Unlike the other show calls it returns nothing, so the caller hears of the banner only
     * through the callback.
     */
    public static void ShowBanner(Activity activity, BannerCallback callback) {
        Yodo1AdvertHelper.getInstance().ShowBanner(activity, callback);
    }

    /**
     * Hides the banner and stops its rotation.
     */
    public static void HideBanner(Activity activity) {
        Yodo1AdvertHelper.getInstance().HideBannerAndStopRotation(activity);
    }

    public static boolean showSplash(Activity activity, SplashCallback callback) {
        return Yodo1AdvertHelper.getInstance().showSplashAd(activity, callback);
    }
}
