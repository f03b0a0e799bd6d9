package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

/**
 * Results of Yodo1Advert.showVideo; onVideoClosed(true) means the video played through and the
 * reward is due.
 */
public interface VideoCallback {

    /**
     * false means the video was closed before the end, and no reward is due.
     */
    void onVideoClosed(boolean isFinished);

    void onVideoShow();

    void onVideoClicked();

    void onVideoShowFailed(AdErrorCode errorCode);
}
