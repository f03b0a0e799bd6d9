/*
 * Serves interstitial ads from one Tapjoy placement. onConnectSuccess creates the placement on the
 * first reload made while Tapjoy is connected, and each reload then asks it for content. Its
 * listener turns content ready and request failure into reload results, and turns content shown
 * and dismissed into display and close events. Show runs on the UI thread and plays the content
 * only if it is ready, and reports a load failure otherwise. Activity resume and pause are passed
 * on to AdvertCoreTapjoy as activity start and stop.
 */
package com.drateno.advert.interstitial.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;
import com.drateno.advert.interstitial.AdInterstitialAdapterBase;
import com.drateno.advert.interstitial.Yodo1InterstitialCallback;
import com.drateno.advert.interstitial.Yodo1InterstitialReloadCallback;
import com.drateno.advert.plugin.tapjoy.AdConfigTapjoy;
import com.drateno.advert.plugin.tapjoy.AdvertCoreTapjoy;
import com.drateno.sdk.kit.YLog;

public class AdvertAdaptertapjoy extends AdInterstitialAdapterBase {
    /**
     * Set by every reload and read by the listener, so results go to the latest reload caller.
     */
    private Yodo1InterstitialReloadCallback callback;
    private Yodo1InterstitialCallback interstitialCallback;
    /**
     * Becomes true once the placement is created, so onConnectSuccess sets up the placement and
     * the currency listener at most once.
     */
    private boolean isconnect;
    /**
     * Null until onConnectSuccess runs; interstitialAdvertIsLoaded and show treat null as not
     * ready.
     */
    private TJPlacement directPlayPlacement;

    private void onConnectSuccess() {

        // Nothing is set up until AdvertCoreTapjoy reports that it has been initialised.
        if (!AdvertCoreTapjoy.getInstance().isInit) return;
        if (isconnect) return;
        YLog.i("AdvertAdapterTapjoy, Interstitial onConnectSuccess");
        directPlayPlacement = Tapjoy.getPlacement(AdConfigTapjoy.placementInterstitial, interstitialListener);

        Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
            @Override
            public void onEarnedCurrency(String currencyName, int amount) {

            }
        });
        isconnect = true;
    }


    @Override
    public String getAdvertCode(){
        return "Tapjoy";
    }

    @Override
    public boolean interstitialAdvertIsLoaded(Activity activity) {
        // Returns false before the first connected reload, because the placement does not exist
        // yet.
        return directPlayPlacement != null && directPlayPlacement.isContentReady();
    }

    @Override
    public void reloadInterstitialAdvert(Activity activity, Yodo1InterstitialReloadCallback callback) {
        this.callback = callback;
        // Without a configured placement name, nothing is requested and no result is reported.
        if (TextUtils.isEmpty(AdConfigTapjoy.placementInterstitial)) {
            YLog.e("AdvertAdapterTapjoy, placementInterstitial is null");
            return;
        }

        // onConnectSuccess runs before requestContent because the first connected call is the one
        // that creates the placement. When Tapjoy is not connected, the call only logs and the
        // callback is never invoked.
        if (Tapjoy.isConnected()) {
            onConnectSuccess();
            directPlayPlacement.requestContent();
        } else {
            YLog.i("Tapjoy SDK must finish connecting before requesting content.");
        }
    }

    @Override
    public void showIntersititalAdvert(final Activity activity, final Yodo1InterstitialCallback callback) {
        // Stored so that onContentShow and onContentDismiss report to this caller.
        interstitialCallback = callback;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The readiness check runs on the UI thread together with the show, just before
                // showContent.
                if (directPlayPlacement != null && directPlayPlacement.isContentReady()) {
                    directPlayPlacement.showContent();
                } else {
                    // 失败回调
                    callback.onAdError(Yodo1InterstitialCallback.ADVERT_ERROR_LOADED_FAILED,"未成功预加载",getAdvertCode());
                }
            }
        });
    }

    @Override
    public void validateAdsAdapter(Activity activity) {
        AdvertCoreTapjoy.getInstance().validateAdsAdapter(activity);
    }

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onCreate(Activity activity) {
        AdvertCoreTapjoy.getInstance().init(activity);
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        AdvertCoreTapjoy.getInstance().onActivityStart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        AdvertCoreTapjoy.getInstance().onActivityStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {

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

    /**
     * Assigned at construction, because field initialisers run before any method wherever the
     * field is declared, so it is set when onConnectSuccess passes it to getPlacement.
     */
    private TJPlacementListener interstitialListener = new TJPlacementListener() {
        @Override
        public void onRequestSuccess(TJPlacement tjPlacement) {
            // A successful request alone does not report FINISH; that waits for onContentReady.
            YLog.i("Tapjoy  onRequestSuccess");
        }

        @Override
        public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
            YLog.i("Tapjoy  onRequestFailure");
            if (callback != null) {
                callback.onResult(Yodo1InterstitialReloadCallback.ADVERT_INTERSTITIAL_RELOAD_FAILED,getAdvertCode());
            }
        }
        @Override
        public void onContentReady(TJPlacement tjPlacement) {
            YLog.i("Tapjoy  onContentReady");
            // 加载完成回调
            if (callback != null) {
                callback.onResult(Yodo1InterstitialReloadCallback.ADVERT_INTERSTITIAL_RELOAD_FINISH,getAdvertCode());
            }
        }

        @Override
        public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String itemId, int quantity) {
            // Reward and purchase requests are only logged.
            YLog.i("Tapjoy  onRewardRequest");
        }



        @Override
        public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String productId) {
            YLog.i("Tapjoy  onPurchaseRequest");
        }

        @Override
        public void onContentShow(TJPlacement tjPlacement) {
            YLog.i("Tapjoy  onContentShow");
            if (interstitialCallback != null) {
                interstitialCallback.onEvent(Yodo1InterstitialCallback.ADVERT_EVENT_DISPLAY,getAdvertCode());
            }
        }

        @Override
        public void onContentDismiss(TJPlacement tjPlacement) {
            YLog.i("Tapjoy  onContentDismiss");
            if (interstitialCallback != null) {
                interstitialCallback.onEvent(Yodo1InterstitialCallback.ADVERT_EVENT_CLOSE,getAdvertCode());
            }
        }

    };

}
