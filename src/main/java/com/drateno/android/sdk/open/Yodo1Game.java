/*
 * Every method is a static one-line delegation that adds no logic. Lifecycle and init calls go to
 * the Yodo1CoreHelper singleton cached in a static field. Exit and more-games calls fetch the
 * Yodo1UIHelper singleton on each call. No state lives in this class, and the helpers receive the
 * game's arguments unchanged.
 */
package com.drateno.android.sdk.open;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.drateno.android.sdk.helper.Yodo1CoreHelper;
import com.drateno.android.sdk.helper.Yodo1UIHelper;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.kit.YLog;

/**
 * The game's static entry point: application and activity lifecycle, SDK init, exit and more
 * games, handed to Yodo1CoreHelper and Yodo1UIHelper.
 */
public class Yodo1Game {

    /**
     * Resolved once when the class loads, so every lifecycle call reaches the same core helper
     * instance.
     */
    private static Yodo1CoreHelper helper = Yodo1CoreHelper.getInstance();

    /**
     * Takes the base context given to the application's attachBaseContext, which Android calls
     * before the application's onCreate.
     */
    public static void attachBaseContextApplication(Application application, Context base) {
        helper.attachBaseContextApplication(application, base);
    }

    public static void onCreateApplication(Application application) {
        helper.onCreateApplication(application);
    }

    public static void onConfigurationChanged(Application application, Configuration config) {
        helper.onConfigurationChanged(application, config);
    }

    public static void onLowMemoryApplication(Application application) {
        helper.onLowMemoryApplication(application);
    }

    /**
     * level is the trim level Android passes to onTrimMemory, handed on unchanged.
     */
    public static void onTrimMemoryApplication(Application application, int level) {
        helper.onTrimMemoryApplication(application, level);
    }

    /** Init without a region code; Yodo1GameLocal.initSDK takes one. */
    public static void initSDK(Activity activity, String appKey) {
        // Logged before delegating, so the moment of init shows in the log.
        YLog.i("call Yodo1Game initSDK ...");
        helper.initSDK(activity, appKey, "");
    }

    /**
     * Each activity callback below passes its activity to the core helper unchanged. Call each one
     * from the activity's matching lifecycle method so that the helper sees the events in order.
     */
    public static void onCreate(Activity activity) {
        helper.onCreate(activity);
    }

    public static void onStart(Activity activity) {
        helper.onStart(activity);
    }

    public static void onResume(Activity activity) {
        helper.onResume(activity);
    }

    public static void onPause(Activity activity) {
        helper.onPause(activity);
    }

    public static void onRestart(Activity activity) {
        helper.onRestart(activity);
    }

    public static void onStop(Activity activity) {
        helper.onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        helper.onDestroy(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        helper.onNewIntent(activity, intent);
    }

    /**
     * Forwards the three values of the activity's onActivityResult as they are, so the helper can
     * act on requestCode.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        helper.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * permissions and grantResults are parallel arrays as Android delivers them, passed on as is.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        helper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * Exit goes to the UI helper, not the core helper. The callback is handed to it unchanged.
     */
    public static void exit(Activity activity, ChannelSDKCallback callback) {
        Yodo1UIHelper.getInstance().exit(activity, callback);
    }

    public static void moreGame(Activity activity) {
        Yodo1UIHelper.getInstance().moreGame(activity);
    }

    /**
     * The UI helper answers on each call, and nothing is cached here.
     */
    public static boolean hasMoreGame() {
        return Yodo1UIHelper.getInstance().hasMoreGame();
    }
}
