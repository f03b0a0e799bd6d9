/*
 * Builds the banner in onCreate from the unit id configured for this channel and starts its load;
 * the listener's isLoaded flag gates showBanner. A show attaches the view through Yodo1BannerAlign
 * with the stored alignment when it has no parent, then reports display or a load failure to the
 * callback given, which also gets later clicks. setBannerAlign re-lays an attached view,
 * hideBanner only hides it, and removeBanner detaches it so the next show attaches it again. The
 * other lifecycle hooks do nothing.
 */
package com.drateno.advert.banner.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.drateno.advert.banner.AdBannerAdapterBase;
import com.drateno.advert.banner.Yodo1BannerAlign;
import com.drateno.advert.banner.Yodo1BannerCallback;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.plugin.admob.AdConfigAdMob;
import com.drateno.advert.plugin.admob.AdvertCoreAdMob;
import com.drateno.sdk.kit.YLog;

/**
 * AdMob banner channel: one AdView, loaded in onCreate and placed by Yodo1BannerAlign
 * (bottom centre until the game sets an alignment).
 */
public class AdvertAdapteradmob extends AdBannerAdapterBase {

    /**
     * Null until onCreate finds a unit id; once set it is never replaced.
     */
    private AdView adView;
    /**
     * Callback of the latest showBanner; clicks before any show are not reported.
     */
    private Yodo1BannerCallback bannerCallback;
    /**
     * Written by the listener: a later failed load clears it even after an earlier success.
     */
    private boolean isLoaded = false;
    /**
     * Yodo1BannerAlign flags combined with OR.
     */
    private int align = Yodo1BannerAlign.BannerAlignBottom | Yodo1BannerAlign.BannerAlignHorizontalCenter;

    @Override
    public String getAdvertCode() {
        return AdConfigAdMob.CHANNEL_CODE;
    }

    @Override
    public void onCreate(Activity activity) {
        // The AdMob core is initialised on every onCreate, even when no unit id is configured.
        AdvertCoreAdMob.getInstance().initAdMob(activity);
        String unitId = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd,
                getAdvertCode(), AdConfigAdMob.KEY_AdMob_BANNER_ID);
        // With no unit id no view is made, and every showBanner then reports
        // ADVERT_ERROR_LOADED_FAILED.
        if (TextUtils.isEmpty(unitId)) {
            YLog.e("Admob banner unitId is null");
            return;
        }
        // A repeated onCreate keeps the existing view and starts no new load.
        if (adView != null) {
            return;
        }
        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(unitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                YLog.i("Advert, AdMob Banner onAdLoaded ... ");
                isLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int adErrorCode) {
                YLog.i("Advert, AdMob Banner onAdFailedToLoad, adErrorCode = " + adErrorCode);
                isLoaded = false;
            }

            @Override
            public void onAdClicked() {
                if (bannerCallback != null) {
                    bannerCallback.onEvent(Yodo1BannerCallback.ADVERT_EVENT_CLICK, getAdvertCode());
                }
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean hasLoadBanner() {
        return isLoaded;
    }

    @Override
    public void showBanner(Activity activity, Yodo1BannerCallback callback) {
        bannerCallback = callback;
        // The callback is stored first, so a click on a view shown by an earlier call is reported
        // to it even when this call fails.
        if (adView == null || !isLoaded) {
            callback.onAdError(Yodo1BannerCallback.ADVERT_ERROR_LOADED_FAILED, "未成功预加载", getAdvertCode());
            return;
        }
        // A hidden view keeps its parent, so showing it again only makes it visible, without a
        // second attach.
        if (adView.getParent() == null) {
            Yodo1BannerAlign.setYodo1BannerLayout(activity, adView, align);
        }
        adView.setVisibility(View.VISIBLE);
        callback.onEvent(Yodo1BannerCallback.ADVERT_EVENT_DISPLAY, getAdvertCode());
    }

    @Override
    public void setBannerAlign(Activity activity, int align) {
        this.align = align;
        // A detached view only stores the alignment, and the next show uses it.
        if (adView != null && adView.getParent() != null) {
            Yodo1BannerAlign.removeYodo1BannerLayout(activity, adView);
            Yodo1BannerAlign.setYodo1BannerLayout(activity, adView, align);
        }
    }

    @Override
    public void hideBanner(Activity activity) {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeBanner(Activity activity) {
        // isLoaded is left as it is, so the next show attaches the same loaded view again.
        if (adView != null && adView.getParent() != null) {
            Yodo1BannerAlign.removeYodo1BannerLayout(activity, adView);
        }
    }

    @Override
    public void onCreateApplication(Application application) {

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
    public void validateAdsAdapter(Activity activity) {
        // Validation is left to the shared AdMob core.
        AdvertCoreAdMob.getInstance().validateAds(activity);
    }
}
