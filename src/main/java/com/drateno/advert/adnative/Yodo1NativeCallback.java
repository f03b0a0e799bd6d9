/*
 * Contract by which a native ad channel reports events and errors, each tagged with its channel
 * code.
 */
package com.drateno.advert.adnative;

/**
 * Channel-level native callback; events 0 close, 2 click, 4 display.
 */
public interface Yodo1NativeCallback {
    int ADVERT_EVENT_CLOSE = 0;
    int ADVERT_EVENT_CLICK = 2;
    int ADVERT_EVENT_DISPLAY = 4;

    int ADVERT_ERROR_COMMON = 0;
    int ADVERT_ERROR_LOADED_FAILED = 2;

    void onEvent(int eventCode, String advertCode);

    void onAdError(int errorCode, String errorMsg, String advertCode);
}
