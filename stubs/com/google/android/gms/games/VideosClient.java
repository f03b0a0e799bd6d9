package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for Google Play Games' VideosClient: the stand-in device cannot capture video. */
public class VideosClient {

    VideosClient() {
    }

    public Task<Intent> getCaptureOverlayIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_CAPTURE_OVERLAY"));
    }

    /**
     * Always false here, unlike Play Games, which checks the device.
     */
    public Task<Boolean> isCaptureSupported() {
        return Tasks.forResult(Boolean.FALSE);
    }
}
