package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

/**
 * Results of Yodo1Advert.showInterstitial, reported to the game.
 */
public interface InterstitialCallback {

    void onInterstitialClosed();

    /**
     * Reported for a displayed interstitial, before it is closed or clicked.
     */
    void onInterstitialShowSucceeded();

    void onInterstitialClicked();

    void onInterstitialShowFailed(AdErrorCode errorCode);
}
