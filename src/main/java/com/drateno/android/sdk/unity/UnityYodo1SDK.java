/*
 * Holds the activity and the Unity message listener that the payment and account bridges depend
 * on, and forwards the activity lifecycle to Yodo1Game. onCreate must come first: it stores both
 * statics, then creates the two bridges, which read getActivity while they are built. initSDK uses
 * the stored activity, so calling it before onCreate passes null. Every reply to Unity goes out
 * through unitySendMessage.
 */
package com.drateno.android.sdk.unity;

import android.app.Activity;
import android.content.Intent;

import com.drateno.android.sdk.open.Yodo1Game;
import com.drateno.sdk.kit.YLog;

public class UnityYodo1SDK {
    private static final String TAG = UnityYodo1SDK.class.getSimpleName();
    private static Activity activity = null;
    private static UnityYodo1MessageListener listener = null;

    public UnityYodo1SDK() {
    }

    public static void initSDK(String appKey) {

        com.drateno.advert.unity.UnityYodo1SDK.initSDK(activity, appKey);
        Yodo1Game.initSDK(activity, appKey);
    }

    public static void onCreate(Activity activity, UnityYodo1MessageListener listener) {
        // The activity is assigned before the two getInstance calls, because their constructors
        // and init read it through getActivity.
        UnityYodo1SDK.activity = activity;
        UnityYodo1SDK.listener = listener;

        UnityYodo1Payment.getInstance();
        UnityYodo1UserAccount.getInstance();

        Yodo1Game.onCreate(activity);
    }


    /**
     * The lifecycle forwards use the activity passed in, not the stored one.
     */
    public static void onDestroy(Activity activity) {
        Yodo1Game.onDestroy(activity);
    }

    public static void onResume(Activity activity) {
        Yodo1Game.onResume(activity);
    }

    public static void onRestart(Activity activity) {
        Yodo1Game.onRestart(activity);

    }

    public static void onPause(Activity activity) {
        Yodo1Game.onPause(activity);
    }

    public static void onStart(Activity activity) {
        Yodo1Game.onStart(activity);
    }

    public static void onStop(Activity activity) {
        Yodo1Game.onStop(activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        Yodo1Game.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Yodo1Game.onNewIntent(activity, intent);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        Yodo1Game.onRequestPermissionsResult(activity, requestCode, permissions,
                grantResults);
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void unitySendMessage(String go, String m, String p) {
        YLog.i("Yodo1SDK, Android call Unity --- callname ：  " + m + "   sendMsg:  " + p);
        // Messages are logged but dropped while no listener is set.
        if (listener != null) {
            listener.unitySendMessage(go, m, p);
        }
    }


}
