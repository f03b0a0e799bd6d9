/*
 * Serves interstitial ads from up to four AdMob ad units and treats each unit as a slot. onCreate
 * reads the unit IDs from online config, builds one shared AdRequest and creates one
 * InterstitialAd per configured ID. The lists keys, interstitialAds and isLoded run in parallel,
 * so index i in each refers to the same slot. reloadInterstitialAdvert requests every slot that is
 * not loaded, and a slot's listener sets its isLoded flag when an ad arrives.
 * showIntersititalAdvert shows the first loaded slot and clears its flag, and every slot reports
 * to the callbacks passed to the latest reload and show calls.
 */
package com.drateno.advert.interstitial.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.inmobi.InMobiAdapter;
import com.google.ads.mediation.inmobi.InMobiConsent;
import com.google.ads.mediation.tapjoy.TapjoyAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.vungle.mediation.VungleInterstitialAdapter;
import com.drateno.advert.interstitial.AdInterstitialAdapterBase;
import com.drateno.advert.interstitial.Yodo1InterstitialCallback;
import com.drateno.advert.interstitial.Yodo1InterstitialReloadCallback;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.plugin.admob.AdvertCoreAdMob;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertAdapteradmob extends AdInterstitialAdapterBase {

    /**
     * Built once in onCreate and reused for every load of every slot.
     */
    private AdRequest adRequest;
    /**
     * Holds the latest reload callback; every slot's load result goes here, so one reload can
     * produce one onResult per slot it requested.
     */
    private Yodo1InterstitialReloadCallback callback;
    /**
     * Holds the latest show callback; close, display and click events from any slot go here.
     */
    private Yodo1InterstitialCallback intersititalCallback;
    /**
     * Number of configured ad units after empty IDs are dropped; 0 means onCreate returned before
     * creating any ads.
     */
    int ads = 0;
    private ArrayList<InterstitialAd> interstitialAds;
    /**
     * One flag per slot, true from onAdLoaded until that slot is shown; isLoaded and the show loop
     * read these flags.
     */
    public ArrayList<Boolean> isLoded;//判断是否有广告保存为布尔值
    private ArrayList<String> keys;


    @Override
    public String getAdvertCode(){
        return "AdMob";
    }

    @Override
    public void reloadInterstitialAdvert(Activity activity, Yodo1InterstitialReloadCallback callback) {
        this.callback = callback;
        // This guard is needed because onCreate returns before creating interstitialAds when no ID
        // is configured.
        if (keys == null || keys.size() == 0) {
            YLog.e("Admob  APPID  is null");
            return;
        }
        // Example: with three slots and slot 1 already loaded, reloadAdvert skips slot 1, so only
        // slots 0 and 2 send a request.
        for (int i = 0; i < ads; i++) {
            YLog.i("admob  请求第  " + (i + 1) + " 个广告位");
            reloadAdvert(interstitialAds.get(i));
        }
    }

    @Override
    public boolean interstitialAdvertIsLoaded(Activity activity) {
        boolean anyLoaded;
        // Same guard as in reload: with no IDs, interstitialAds was never created.
        if (keys == null || keys.size() == 0) {
            YLog.e("Admob  APPID  is null");
            anyLoaded = false;

        } else {
            anyLoaded = anyAdvertLoaded(interstitialAds);

        }
        return anyLoaded;
    }

    @Override
    public void showIntersititalAdvert(Activity activity, Yodo1InterstitialCallback callback) {
        intersititalCallback = callback;
        if (keys == null || keys.size() == 0) {
            YLog.e("Admob  APPID  is null");
            callback.onAdError(Yodo1InterstitialCallback.ADVERT_ERROR_LOADED_FAILED, "未成功预加载",getAdvertCode());
            return;
        }
        // Walks the slots in order and stops at the first loaded one. Example: ads = 3, slot 0
        // empty, slot 1 loaded, so slot 1 is shown, its flag is cleared and the loop ends. If no
        // slot is loaded, the error is reported once, on the last slot (i == ads - 1).
        for (int i = 0; i >= 0 && i < ads; i++) {
            YLog.i("admob  展示第  " + (i + 1) + " 个广告位");
            if (isLoaded(interstitialAds.get(i), i)) {
            interstitialAds.get(i).show();
                // Clearing the flag marks the slot as used, so later shows and availability checks
                // skip it until onAdLoaded fires for it again.
                isLoded.set(i, false);
                break;
            } else {
                YLog.i("admob第" + (i + 1) + "个广告位广告预加载失败");
                if (i == ads - 1) {
                    callback.onAdError(Yodo1InterstitialCallback.ADVERT_ERROR_LOADED_FAILED, "未成功预加载",getAdvertCode());
                }
            }
        }
    }

    @Override
    public void validateAdsAdapter(Activity activity) {
        AdvertCoreAdMob.getInstance().validateAds(activity);
    }

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onCreate(Activity activity) {
        // AdMob is initialised before any InterstitialAd is created below.
        AdvertCoreAdMob.getInstance().initAdMob(activity);
        isLoded = new ArrayList<Boolean>();
        keys = new ArrayList<String>();
        // The four keys are looked up, and those the config leaves empty are dropped, so ads counts
        // the configured ad units only and the empty-list check below stops an adapter with none.
        keys.add(Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, getAdvertCode(), "ad_admob_interstitial_id1"));
        keys.add(Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, getAdvertCode(), "ad_admob_interstitial_id2"));
        keys.add(Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, getAdvertCode(), "ad_admob_interstitial_id3"));
        keys.add(Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, getAdvertCode(), "ad_admob_interstitial_id4"));
        keys.removeAll(Arrays.asList("", null));
        ads = keys.size();
        if (keys == null || keys.size() == 0) {
            YLog.e("Admob  APPID  is null");
            return;
        }
        YLog.d("Admob Keys : " + keys);

        /**
         * 为各中介广告网络设置请求参数
         */
        Bundle extras = new FacebookAdapter.FacebookExtrasBundleBuilder().setNativeAdChoicesIconExpandable(false).build();
        Bundle bundle = new TapjoyAdapter.TapjoyExtrasBundleBuilder().setDebug(false).build();
        Bundle inmobi = new Bundle();
        inmobi.putString("AGE_GROUP", "BETWEEN_25_AND_29");
        inmobi.putString("AREA_CODE", "12345");
        JSONObject consentObject = new JSONObject();
        try {
            // No consent is stored for the user, so none is reported as given.
            consentObject.put("gdpr_consent_available", false);
            consentObject.put("gdpr", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        InMobiConsent.updateGDPRConsent(consentObject);
        adRequest = new AdRequest
                .Builder()
                .addNetworkExtrasBundle(FacebookAdapter.class, extras)
                .addNetworkExtrasBundle(TapjoyAdapter.class, bundle)
                .addNetworkExtrasBundle(InMobiAdapter.class, inmobi)
                .addNetworkExtrasBundle(VungleInterstitialAdapter.class, null)
                .build();
        // Created only after the early return, so with no IDs this list stays null.
        interstitialAds = new ArrayList<InterstitialAd>();
        // Slots are created in ascending order, and initAdmob relies on that order to keep the
        // three lists aligned.
        for (int i = 0; i < ads; i++) {
            YLog.i("admob  初始化第  " + (i + 1) + " 广告  key: " + keys.get(i));
            initAdmob(activity, i);
        }

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        IronSource.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        IronSource.onPause(activity);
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


    public void reloadAdvert(InterstitialAd mInterstitialAd) {
        // Skips a missing ad and one that already holds a loaded ad, so only empty slots send a
        // request.
        if (mInterstitialAd != null && !mInterstitialAd.isLoaded()) {
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Returns true at the first slot whose flag is set and logs that slot's 1-based position;
     * returns false when no slot is loaded or the list is empty.
     */
    public boolean anyAdvertLoaded(ArrayList<InterstitialAd> interstitialAds) {
        boolean anyLoaded = false;
        for (int i = 0; i < interstitialAds.size(); i++) {
            if (isLoaded(interstitialAds.get(i), i)) {
                YLog.i("admob  第  " + (i + 1) + " 广告位有广告");
                anyLoaded = true;
                break;
            }
        }
        return anyLoaded;
    }

    /**
     * The answer comes only from isLoded at index i, and i must be a valid slot index or get
     * throws.
     */
    public boolean isLoaded(InterstitialAd mInterstitialAd, int i) {
        boolean isLoaded = false;
        if (isLoded.get(i)) {
            isLoaded = true;
        }
        return isLoaded;
    }

    private void initAdmob(Activity activity, final int i) {
        // Inserting at i acts as an append, because slots are created in order and i equals the
        // current size; an out-of-order i would throw.
        isLoded.add(i, false);
        final InterstitialAd mInterstitialAd = new InterstitialAd(activity);

        mInterstitialAd.setAdUnitId(keys.get(i));

        // The listener captures i, so each ad's events update and report their own slot.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                if (intersititalCallback != null) {
                    intersititalCallback.onEvent(Yodo1InterstitialCallback.ADVERT_EVENT_CLOSE,getAdvertCode());
                }
            }

            @Override
            public void onAdFailedToLoad(int adErrorCode) {
                // A failed load leaves the flag false and reports FAILED, so with several slots
                // one reload can return both FAILED and FINISH.
                YLog.i("Advert, Admob Interstitial onAdFailedToLoad, adErrorCode = " + adErrorCode);
                if (callback != null) {
                    callback.onResult(Yodo1InterstitialReloadCallback.ADVERT_INTERSTITIAL_RELOAD_FAILED,getAdvertCode());
                }
            }

            @Override
            public void onAdOpened() {
                if (intersititalCallback != null) {
                    intersititalCallback.onEvent(Yodo1InterstitialCallback.ADVERT_EVENT_DISPLAY,getAdvertCode());
                }
            }

            @Override
            public void onAdLeftApplication() {
                if (intersititalCallback != null) {
                    intersititalCallback.onEvent(Yodo1InterstitialCallback.ADVERT_EVENT_CLICK,getAdvertCode());
                }
            }

            @Override
            public void onAdLoaded() {
                YLog.i("Advert, AdMob Interstitial onAdLoaded ... ");
                // The flag is set before the callback, so a show started from onResult already
                // finds this slot loaded.
                isLoded.set(i, true);
                if (callback != null) {
                    callback.onResult(Yodo1InterstitialReloadCallback.ADVERT_INTERSTITIAL_RELOAD_FINISH,getAdvertCode());
                }
            }
        });
        interstitialAds.add(mInterstitialAd);
    }
}
