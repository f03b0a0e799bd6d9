/*
 * Callbacks an ad adapter gets when the host application is created and as each activity moves
 * through its lifecycle, including activity results and new intents.
 */
package com.drateno.advert;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public interface AdLifecycle {
    void onCreateApplication(Application application);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onDestroy(Activity activity);

    /**
     * Passes on an activity result with its request and result codes as the platform delivered
     * them.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);
}
