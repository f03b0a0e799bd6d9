package com.drateno.advert.video;

/**
 * Reload callback of video channels. onReload reports that a load started (0); onResult carries
 * the outcome: 1 loaded, 2 failed.
 */
public interface Yodo1VideoReloadCallback {
    /**
     * Only 0 to 2 are defined; the codes are plain ints, so a channel may still pass any value.
     */
    int ADVERT_VIDEO_RELOAD_START = 0;
    int ADVERT_VIDEO_RELOAD_FINISH = 1;
    int ADVERT_VIDEO_RELOAD_FAILED = 2;

    void onReload(int code, String advertCode);

    void onResult(int code, String advertCode);
}
