/*
 * Adapts the uniplay interstitial SDK to the AdInterstitialAdapterBase contract. onCreate reads
 * the unit id from online config into AdConfigUniplay.INTERSTITIAL_ID and builds the
 * InterstitialAd with one shared listener. reloadInterstitialAdvert asks the SDK to load, and
 * showIntersititalAdvert shows the ad once it is ready. The listener turns SDK events into results
 * on whichever reload and show callbacks were stored last. The hasLoded flag and the index counter
 * together allow one load request between shows, and every request after the first is delayed by a
 * minute.
 */
package com.drateno.advert.interstitial.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.uniplay.adsdk.InterstitialAd;
import com.uniplay.adsdk.InterstitialAdListener;
import com.drateno.advert.interstitial.AdInterstitialAdapterBase;
import com.drateno.advert.interstitial.Yodo1InterstitialCallback;
import com.drateno.advert.interstitial.Yodo1InterstitialReloadCallback;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.plugin.uniplay.AdConfigUniplay;
import com.drateno.advert.plugin.uniplay.AdvertCoreUniplay;
import com.drateno.sdk.kit.YLog;

public class AdvertAdapteruniplay extends AdInterstitialAdapterBase {

    /**
     * Null until onCreate finds a non-empty unit id; reload, show and the ready check all test it
     * for null.
     */
    private InterstitialAd interstitialAd;
    private Yodo1InterstitialReloadCallback callback;
    private Yodo1InterstitialCallback interstitialCallback;
    /**
     * One listener serves every load and reads the callback fields when an event arrives, so
     * results go to the callbacks stored most recently.
     */
    private InterstitialAdListener adListener = new InterstitialAdListener() {

        public void onInterstitialAdReady() {
            // Leaves hasLoded true, so further reloads stay blocked until this ad is shown.
            if (callback != null) {
                callback.onResult(Yodo1InterstitialReloadCallback.ADVERT_INTERSTITIAL_RELOAD_FINISH, getAdvertCode());
            }
        }

        // A failed load clears hasLoded, so the next reload asks again, and reports the failure.
        public void onInterstitialAdFailed(String message) {
            YLog.i("uniplay,  onInterstitialAdFailed ： " + message);
            hasLoded = false;
            if (callback != null) {
                callback.onResult(Yodo1InterstitialReloadCallback.ADVERT_INTERSTITIAL_RELOAD_FAILED, getAdvertCode());
            }
        }

        public void onInterstitialAdShow() {
            if (interstitialCallback != null) {
                interstitialCallback.onEvent(Yodo1InterstitialCallback.ADVERT_EVENT_DISPLAY, "Uniplay");
            }
        }

        public void onInterstitialAdClose() {
            YLog.i("uniplay,  onInterstitialAdClose  ");
            if (interstitialCallback != null) {
                interstitialCallback.onEvent(Yodo1InterstitialCallback.ADVERT_EVENT_CLOSE, "Uniplay");
            }
        }

        public void onInterstitialAdClick() {
            if (interstitialCallback != null) {
                interstitialCallback.onEvent(Yodo1InterstitialCallback.ADVERT_EVENT_CLICK, "Uniplay");
            }
        }

    };

    @Override
    public String getAdvertCode() {
        return "Uniplay";
    }

    @Override
    public void onCreateApplication(Application application) {
    }

    @Override
    public void onCreate(Activity activity) {
        AdConfigUniplay.INTERSTITIAL_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd,
                "Uniplay", "ad_uniplay_interstitial_id");
        // With no id the ad object is never built, so reloads return at once and shows report
        // ADVERT_ERROR_LOADED_FAILED.
        if (TextUtils.isEmpty(AdConfigUniplay.INTERSTITIAL_ID)) {
            YLog.e("Uniplay INTERSTITIAL_ID  null");
            return;
        }

        interstitialAd = new InterstitialAd(activity, AdConfigUniplay.INTERSTITIAL_ID);

        interstitialAd.setInterstitialAdListener(adListener);


    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void validateAdsAdapter(Activity activity) {
        AdvertCoreUniplay.getInstance().validateAdsAdapter(activity);
    }

    @Override
    public void showIntersititalAdvert(Activity activity, Yodo1InterstitialCallback callback) {
        // Stored before any check, so it replaces the previous show callback even when this call
        // fails.
        this.interstitialCallback = callback;
        YLog.i("drateno advert uniplay,  call showIntersititalAdvert...");
        if (TextUtils.isEmpty(AdConfigUniplay.INTERSTITIAL_ID)) {
            callback.onAdError(Yodo1InterstitialCallback.ADVERT_ERROR_LOADED_FAILED, "Uniplay INTERSTITIAL_ID  null", "Uniplay");
            YLog.e("Uniplay INTERSTITIAL_ID  null");
            return;
        }else {
            // Only a ready ad is shown; otherwise the caller gets an error at once and no load is
            // started here.
            if (interstitialAd != null && interstitialAd.isInterstitialAdReady()) {
                interstitialAd.showInterstitialAd(activity);

                //展示过后，允许重新加载
                hasLoded = false;
            } else {
                callback.onAdError(Yodo1InterstitialCallback.ADVERT_ERROR_LOADED_FAILED, "未成功预加载", "Uniplay");
            }
        }
    }

    /**
     * Becomes 1 after the first load and is never reset, so every later load goes through the
     * one-minute delay.
     */
    private int index = 0;
    private boolean hasLoded = false;

    @Override
    public boolean interstitialAdvertIsLoaded(Activity activity) {
        // Asks the SDK rather than hasLoded, which is already true while a load is still pending.
        return interstitialAd != null && interstitialAd.isInterstitialAdReady();
    }

    @Override
    public void reloadInterstitialAdvert(Activity activity, Yodo1InterstitialReloadCallback callback) {
        this.callback = callback;
        if (TextUtils.isEmpty(AdConfigUniplay.INTERSTITIAL_ID)) {
            YLog.e("Uniplay INTERSTITIAL_ID  null");
            return;
        }
        // Only one load request is issued between shows; repeat calls return here until a show
        // or a failed load clears the flag.
        if (hasLoded){
            YLog.i("Uniplay  Has loadInterstitialAd");
            return;
        }
        if (interstitialAd != null){
            // Example: reload, show, reload again; the first load starts at once, the second runs
            // 60 000 ms after its call.
            if (index == 0){
                interstitialAd.loadInterstitialAd();
                index++;
            }else {
                // new Handler() binds to the calling thread's Looper, so this path must run on a
                // thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        YLog.i("Uniplay  loadInterstitialAd   1min后");
                        interstitialAd.loadInterstitialAd();
                    }
                }, 60 * 1000);
            }
        }
        // Set even when interstitialAd is null, which blocks further reload attempts until a show
        // or a failed load happens.
        hasLoded = true;
    }
}
