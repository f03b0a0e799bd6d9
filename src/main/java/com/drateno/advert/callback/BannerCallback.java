package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

/**
 * Results of Yodo1Advert.ShowBanner; onBannerShow is called for every banner of the rotation.
 */
public interface BannerCallback {

    /**
     * Gets an AdErrorCode, not the int error codes the channels use.
     */
    void onBannerShowFailed(AdErrorCode errorCode);

    void onBannerShow();

    void onBannerClosed();

    void onBannerClicked();
}
