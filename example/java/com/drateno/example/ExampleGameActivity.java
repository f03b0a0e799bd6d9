/*
 * Hosts the game side of the example. onCreate gives the Unity bridge this activity and a listener
 * that prints each message sent back to the engine, then initialises the SDK with the app key
 * carried by the launch intent or a default. Each later callback is handed to UnityYodo1SDK with
 * this activity after the framework's own handling: the lifecycle steps, new intents, activity
 * results and permission results.
 */
package com.drateno.example;

import android.content.Intent;
import android.os.Bundle;

import com.drateno.android.sdk.unity.UnityYodo1MessageListener;
import com.drateno.android.sdk.unity.UnityYodo1SDK;

/**
 * Stands for the game engine's player activity (the game's main class): starts the SDK through the
 * Unity bridge with a listener that prints every UnitySendMessage, and forwards its lifecycle. Its
 * receivers get it as their context, as on a device.
 */
public class ExampleGameActivity extends ReceiverContextActivity {

    /**
     * Intent extra read in onCreate; ExampleRun builds this activity from the intent the launcher
     * started, so a key placed there reaches initSDK.
     */
    public static final String EXTRA_APP_KEY = "appKey";
    /**
     * Used only when the extra is absent; an empty string extra is passed through unchanged, since
     * only null falls back.
     */
    public static final String DEFAULT_APP_KEY = "example-app-key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bridge gets its activity and listener before initSDK runs; each message prints as
        // "[unity] GameObject.method(payload)".
        UnityYodo1SDK.onCreate(this, new UnityYodo1MessageListener() {
            @Override
            public void unitySendMessage(String gameObject, String methodName, String message) {
                System.out.println("[unity] " + gameObject + "." + methodName + "(" + message + ")");
            }
        });
        // getStringExtra gives null when the intent has no such extra.
        String appKey = getIntent().getStringExtra(EXTRA_APP_KEY);
        UnityYodo1SDK.initSDK(appKey != null ? appKey : DEFAULT_APP_KEY);
    }

    /**
     * Every forwarding override calls super first and then the bridge, so the SDK sees each step
     * after the framework has finished it, in the order the framework delivers them.
     */
    @Override
    protected void onStart() {
        super.onStart();
        UnityYodo1SDK.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        UnityYodo1SDK.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UnityYodo1SDK.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UnityYodo1SDK.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        UnityYodo1SDK.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UnityYodo1SDK.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        UnityYodo1SDK.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UnityYodo1SDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UnityYodo1SDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
