/*
 * Stand-in for the Uniplay SDK's interstitial listener.
 */
package com.uniplay.adsdk;

public interface InterstitialAdListener {
    void onInterstitialAdReady();

    void onInterstitialAdFailed(String message);

    void onInterstitialAdShow();

    void onInterstitialAdClose();

    void onInterstitialAdClick();
}
