/*
 * Plays an InMobi interstitial as a video ad. onCreate initialises the InMobi core, reads the
 * placement id from online config and builds one InMobiInterstitial that is reused for every load,
 * and reloadVideoAdvert loads it on the UI thread. A single isLoaded flag gates showVideoAdvert:
 * it is set when loading succeeds and cleared after each show attempt and by most listener
 * callbacks. Load results go to the latest reload callback and playback events go to the latest
 * show callback.
 */
package com.drateno.advert.video.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.plugin.inmobi.AdConfigInmobi;
import com.drateno.advert.plugin.inmobi.AdvertCoreInmobi;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.sdk.kit.YLog;

import java.util.Map;

public class AdvertAdapterinmobi extends AdVideoAdapterBase {

    private InMobiInterstitial interstitial;
    private Yodo1VideoCallback videoCallback;
    private Yodo1VideoReloadCallback reloadCallback;
    private boolean isLoaded = false;

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onCreate(Activity activity) {
        // Debug-level SDK logging is turned on unconditionally.
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);

        AdvertCoreInmobi.getInstance().init(activity);
        // Stored in the static AdConfigInmobi field, which reloadVideoAdvert checks later instead
        // of checking the interstitial.
        AdConfigInmobi.PLACEMENT_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, "Inmobi", "ad_inmobi_placement_id");
        if(TextUtils.isEmpty(AdConfigInmobi.PLACEMENT_ID)){
            YLog.e("AdvertAdapterInmobi video PLACEMENT_ID is null");
        }else {
            // A non-numeric id makes Long.parseLong throw NumberFormatException out of onCreate;
            // an empty id leaves interstitial null, and the empty-id check in reloadVideoAdvert
            // keeps it from being used.
            interstitial = new InMobiInterstitial(activity, Long.parseLong(AdConfigInmobi.PLACEMENT_ID), interstitialAdListener);
        }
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
        return "Inmobi";
    }

    @Override
    public void showVideoAdvert(Activity activity, Yodo1VideoCallback callback) {

        videoCallback = callback;

        // isLoaded is set only by this interstitial's listener, so show() is never reached with a
        // null interstitial.
        if(videoAdvertIsLoaded(activity)){
            interstitial.show();
        }else {
            videoCallback.onAdError(Yodo1VideoCallback.ADVERT_ERROR_LOADED_FAILED,"未成功预加载",getAdvertCode());
        }
        // Cleared whether or not the show ran, so another show needs a new successful load.
        isLoaded = false;



    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        return isLoaded;
    }

    @Override
    public void reloadVideoAdvert(final Activity activity, Yodo1VideoReloadCallback reloadCallback) {
        this.reloadCallback = reloadCallback;
        // Without a placement id, only FAILED is reported and no load is attempted.
        if(TextUtils.isEmpty(AdConfigInmobi.PLACEMENT_ID)){
            YLog.e("AdvertAdapterInmobi video PLACEMENT_ID is null");
            if(reloadCallback != null)
            reloadCallback.onResult(Yodo1VideoReloadCallback.ADVERT_VIDEO_RELOAD_FAILED, getAdvertCode());
        }else {
            // The load call is run on the UI thread, and START is reported right away without
            // waiting for the outcome, which arrives later from the listener as FINISH or FAILED.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitial.load();
                }
            });
            if(reloadCallback != null)
            reloadCallback.onResult(Yodo1VideoReloadCallback.ADVERT_VIDEO_RELOAD_START, getAdvertCode());
        }
    }

    private InMobiInterstitial.InterstitialAdListener2 interstitialAdListener = new InMobiInterstitial.InterstitialAdListener2() {

        @Override
        public void onAdLoadSucceeded(InMobiInterstitial interstitial) {
            // The show callback from an earlier show, if there is one, also receives a LOADED
            // event.
            if (videoCallback != null) {
                videoCallback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_LOADED,getAdvertCode());
            }

            if (reloadCallback != null) {
                reloadCallback.onResult(Yodo1VideoReloadCallback.ADVERT_VIDEO_RELOAD_FINISH, getAdvertCode());
            }
            // Set after the callbacks, so a callback that queries videoAdvertIsLoaded still sees
            // false.
            isLoaded = true;
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial interstitial, InMobiAdRequestStatus status) {
            YLog.w("Advert, onAdLoadFailed   "+status.getMessage());
            YLog.w("Advert, onAdLoadFailed   "+status.getStatusCode());
            if (reloadCallback != null) {
                // A load failure is the reload's result 2 (failed).
                reloadCallback.onResult(Yodo1VideoReloadCallback.ADVERT_VIDEO_RELOAD_FAILED, getAdvertCode());
            }
            // A failed load leaves the flag false, so showVideoAdvert reports the preload error.
            isLoaded = false;
        }

        @Override
        public void onAdReceived(InMobiInterstitial inMobiInterstitial) {

        }

        @Override
        public void onAdDisplayed(InMobiInterstitial interstitial) {
            if (videoCallback != null)
                videoCallback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_DISPLAY, getAdvertCode());
            // Each playback callback clears the flag, so the next show needs a fresh load.
            isLoaded = false;
        }

        @Override
        public void onAdDismissed(InMobiInterstitial interstitial) {

            if (videoCallback != null)
                videoCallback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_CLOSE, getAdvertCode());
            isLoaded = false;
        }

        @Override
        public void onAdInteraction(InMobiInterstitial interstitial, Map<Object, Object> params) {

            if (videoCallback != null)
                videoCallback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_CLICK, getAdvertCode());
            isLoaded = false;
        }

        @Override
        public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            if (videoCallback != null)
                videoCallback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_FINISH, getAdvertCode());
            isLoaded = false;
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
            if (videoCallback != null)
                videoCallback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_DISPLAY_FAILED, getAdvertCode());
            isLoaded = false;
        }

        @Override
        public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
            // Marks the ad as loaded just before display; onAdDisplayed or onAdDisplayFailed
            // clears it again when they fire.
            isLoaded = true;
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial interstitial) {

        }

    };
}
