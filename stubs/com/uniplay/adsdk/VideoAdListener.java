/*
 * Stand-in for the Uniplay SDK's video listener.
 */
package com.uniplay.adsdk;

public interface VideoAdListener {
    void onVideoAdReady();

    void onVideoAdFailed(String message);

    void onVideoAdStart();

    void onVideoAdProgress(int current, int total);

    void onVideoAdComplete();

    void onVideoAdClose();
}
