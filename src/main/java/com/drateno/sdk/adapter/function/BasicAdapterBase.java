/*
 * Gives every channel a basic adapter whose callbacks all do nothing, so ChannelAdapterBase can
 * fall back to it and a channel subclass overrides only the hooks its SDK needs. Beyond the
 * ILifecycle methods it adds application memory and configuration hooks, a back-press hook and a
 * set of splash hooks kept apart from the game activity's ones.
 */
package com.drateno.sdk.adapter.function;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.drateno.sdk.adapter.ILifecycle;

/**
 * Default basic adapter: receives the application, activity and splash lifecycle of a channel and
 * does nothing; a channel overrides what its SDK needs.
 */
public class BasicAdapterBase implements ILifecycle {

    @Override
    public void attachBaseContextApplication(Application application, Context base) {
    }

    @Override
    public void onCreateApplication(Application application) {
    }

    /**
     * These application hooks are outside ILifecycle, so only callers that hold a BasicAdapterBase
     * reach them.
     */
    public void onLowMemoryApplication(Application application) {
    }

    /**
     * level is the platform's trim-memory level, passed through unchanged.
     */
    public void onTrimMemoryApplication(Application application, int level) {
    }

    public void onConfigurationChanged(Application application, Configuration config) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onBackPressed(Activity activity) {
    }

    /**
     * The splash hooks mirror the activity hooks but are separate methods, so a channel can treat
     * its splash screen differently.
     */
    public void splashOnCreate(Activity activity) {
    }

    public void splashOnPause(Activity activity) {
    }

    public void splashOnResume(Activity activity) {
    }

    public void splashOnDestroy(Activity activity) {
    }

    public void splashOnNewIntent(Activity activity, Intent intent) {
    }
}
