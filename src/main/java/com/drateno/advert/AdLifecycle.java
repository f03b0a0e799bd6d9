package com.drateno.advert;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * Callbacks forwarded from the host Activity and Application lifecycle, so ad adapters can react
 * to each stage.
 */
public interface AdLifecycle {
    void onCreateApplication(Application paramApplication);

    void onCreate(Activity paramActivity);

    void onStart(Activity paramActivity);

    void onStop(Activity paramActivity);

    void onRestart(Activity paramActivity);

    void onPause(Activity paramActivity);

    void onResume(Activity paramActivity);

    void onDestroy(Activity paramActivity);

    void onActivityResult(Activity paramActivity, int paramInt1, int paramInt2, Intent paramIntent);

    void onNewIntent(Activity paramActivity, Intent paramIntent);
}
