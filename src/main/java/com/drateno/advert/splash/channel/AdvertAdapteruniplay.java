/*
 * Shows a Uniplay splash ad over the activity's content view and forwards the SDK's show, click,
 * dismiss and failure callbacks to the Yodo1SplashCallback, each tagged with the channel code
 * "Uniplay". The splash id is read from online config on each showSplashAdvert call. The lifecycle
 * hooks do nothing, so the adapter keeps no state between calls.
 */
package com.drateno.advert.splash.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.uniplay.adsdk.SplashAdListener;
import com.uniplay.adsdk.SplashAdView;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.splash.AdSplashAdapterBase;
import com.drateno.advert.splash.Yodo1SplashCallback;
import com.drateno.sdk.kit.YLog;

public class AdvertAdapteruniplay extends AdSplashAdapterBase {

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onCreate(Activity activity) {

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

    @Override
    public String getAdvertCode() {

        // The same string is used as the channel name in the online config lookup in
        // showSplashAdvert.
        return "Uniplay";
    }

    @Override
    public void showSplashAdvert(final Activity activity, final Yodo1SplashCallback callback) {
        // Read on every call under the splash ad type, channel "Uniplay" and key
        // "ad_uniplay_splash_id"; the adapter caches nothing.
        final String splashId = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_SplashAd, "Uniplay", "ad_uniplay_splash_id");
        // A null or empty id ends here with a common error, so no view is created and this adapter
        // sends no later callback.
        if (TextUtils.isEmpty(splashId)) {
            YLog.e("Uniplay SPLASH_ID  NULL");
            callback.onAdError(Yodo1SplashCallback.ADVERT_ERROR_COMMON,"Uniplay   splashId  null",getAdvertCode());
            return;
        }
        // The activity's root content container, which is passed to the splash view as its parent.
        FrameLayout adContainer = activity.findViewById(android.R.id.content);
        try {
            // the splash view attaches itself to the container
            new SplashAdView(activity, adContainer, splashId, new SplashAdListener() {
                @Override
                public void onSplashAdClick() {
                    callback.onEvent(Yodo1SplashCallback.ADVERT_EVENT_CLICK,getAdvertCode());
                }

                @Override
                public void onSplashAdDismiss() {
                    callback.onEvent(Yodo1SplashCallback.ADVERT_EVENT_CLOSE,getAdvertCode());
                }

                @Override
                public void onSplashAdFailed(String message) {
                    YLog.i("Uniplay onLoadFailed : "+message);
                    // The SDK's message is only logged; the callback gets a fixed text.
                    callback.onAdError(Yodo1SplashCallback.ADVERT_ERROR_COMMON,"Uniplay   onLoadFailed",getAdvertCode());

                }

                @Override
                public void onSplashAdShow() {
                    callback.onEvent(Yodo1SplashCallback.ADVERT_EVENT_DISPLAY,getAdvertCode());
                }
            });
        } catch (Exception exp) {
            // Only exceptions thrown while the view is being constructed land here, reported as
            // code 3 with the exception message; failures after that arrive through
            // onSplashAdFailed.
            YLog.i("Uniplay  onError  " + exp.getMessage());
            callback.onAdError(3,"Uniplay onError : "+exp.getMessage(),getAdvertCode());
        }
    }
}
