/*
 * Callback that video ad adapters use to report events and errors, each tagged with the reporting
 * adapter's channel code.
 */
package com.drateno.advert.video;

public interface Yodo1VideoCallback {
    public static final int ADVERT_ERROR_COMMON = 0;
    public static final int ADVERT_ERROR_NO_SUPPORT = 1;
    public static final int ADVERT_ERROR_LOADED_FAILED = 2;
    public static final int ADVERT_ERROR_NO_AD = 3;

    /**
     * Event codes reuse error code values, such as 0 for both close and common error, so the
     * method that carries a code decides its meaning.
     */
    public static final int ADVERT_EVENT_CLOSE = 0;
    public static final int ADVERT_EVENT_CLICK = 2;
    public static final int ADVERT_EVENT_LOADED = 3;
    public static final int ADVERT_EVENT_DISPLAY = 4;
    public static final int ADVERT_EVENT_FINISH = 5;
    public static final int ADVERT_EVENT_DISPLAY_FAILED = 6;



    public void onEvent(int eventCode, String channel);

    public void onAdError(int errorCode, String errorMessage, String channel);

}
