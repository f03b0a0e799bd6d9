package com.drateno.advert.splash;

/**
 * Channel-level splash callback; codes as in Yodo1VideoCallback: events 0 close, 2 click,
 * 4 display.
 */
public interface Yodo1SplashCallback {
    /**
     * Event and error codes overlap (0 is close and also common error), so a code means something
     * only with the method it arrives in.
     */
    int ADVERT_EVENT_CLOSE = 0;
    int ADVERT_EVENT_CLICK = 2;
    int ADVERT_EVENT_DISPLAY = 4;

    int ADVERT_ERROR_COMMON = 0;
    int ADVERT_ERROR_NO_SUPPORT = 1;
    int ADVERT_ERROR_LOADED_FAILED = 2;
    int ADVERT_ERROR_NO_AD = 3;

    void onEvent(int eventCode, String advertCode);

    void onAdError(int errorCode, String errorMsg, String advertCode);
}
