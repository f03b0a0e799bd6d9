/*
 * Stand-in for the Uniplay SDK's splash listener.
 */
package com.uniplay.adsdk;

public interface SplashAdListener {
    void onSplashAdShow();

    void onSplashAdClick();

    void onSplashAdDismiss();

    void onSplashAdFailed(String message);
}
