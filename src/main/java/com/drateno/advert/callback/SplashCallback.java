/*
 * Game-facing outcomes of a splash ad: shown, clicked, closed, or failed with an error code.
 */
package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

/**
 * Results of Yodo1Advert.showSplash.
 */
public interface SplashCallback {

    void onSplashShowFailed(AdErrorCode errorCode);

    void onSplashShow();

    void onSplashClosed();

    void onSplashClicked();
}
