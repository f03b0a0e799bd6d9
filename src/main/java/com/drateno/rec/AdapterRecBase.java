/*
 * Gives screen-recording adapters an AdLifecycle whose callbacks all do nothing, so an adapter
 * overrides only the ones its SDK needs and inherits empty bodies for the rest. The class holds no
 * state, so callbacks may come in any order and any number of times with no effect.
 */
package com.drateno.rec;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.drateno.advert.AdLifecycle;

/**
 * Base of the screen-recording adapters (com.drateno.rec.channel.AdapterRec&lt;rec_code&gt;): receives
 * the lifecycle and does nothing; an adapter overrides what its SDK needs.
 */
public class AdapterRecBase implements AdLifecycle {

    public AdapterRecBase() {
    }

    @Override
    public void onCreateApplication(Application application) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    /**
     * Ignores every result; an adapter that starts activities for a result overrides this.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }
}
