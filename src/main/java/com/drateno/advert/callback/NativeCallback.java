/*
 * Game-facing outcomes of a native ad show: shown, clicked, closed, or failed with an error code.
 */
package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

/**
 * Results of Yodo1AdvertHelper.showNativeAd.
 */
public interface NativeCallback {

    void onNativeClosed();

    void onNativeShow();

    void onNativeClicked();

    void onNativeShowFailed(AdErrorCode errorCode);
}
