/*
 * Defines the listener that an interstitial adapter reports to: onEvent receives one of the
 * ADVERT_EVENT codes and onAdError one of the ADVERT_ERROR codes, and each call carries the
 * adapter's channel name.
 */
package com.drateno.advert.interstitial;

public interface Yodo1InterstitialCallback {

    int ADVERT_EVENT_CLOSE          = 0;
    int ADVERT_EVENT_CLICK          = 2;
    int ADVERT_EVENT_LOADED         = 3;
    int ADVERT_EVENT_DISPLAY        = 4;
    int ADVERT_EVENT_DISPLAY_FAILED = 5;

    int ADVERT_ERROR_COMMON         = 0x000000;
    int ADVERT_ERROR_NO_SUPPORT     = 0x000001;
    int ADVERT_ERROR_LOADED_FAILED  = 0x000002;
    int ADVERT_ERROR_NO_AD          = 0x000003;

    void onEvent(int event , String channel);

    void onAdError(int error, String param, String channel);

}
