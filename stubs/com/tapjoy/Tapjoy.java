/*
 * Stand-in for the Tapjoy SDK: connecting with an SDK key succeeds at once (an empty key fails);
 * placements fill and show through TJPlacement.
 */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {
    static final Handler handler = new Handler(Looper.getMainLooper());
    static Activity activity;
    private static boolean connected;
    private static boolean debug;
    private static TJEarnedCurrencyListener earnedCurrencyListener;

    public static void setDebugEnabled(boolean enabled) {
        debug = enabled;
    }

    public static void setActivity(Activity activity) {
        Tapjoy.activity = activity;
    }

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> connectFlags,
                               final TJConnectListener listener) {
        // Any non-empty key connects, with no server check, unlike in the Tapjoy SDK.
        final boolean ok = sdkKey != null && sdkKey.length() > 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                connected = ok;
                if (ok) {
                    listener.onConnectSuccess();
                } else {
                    listener.onConnectFailure();
                }
            }
        });
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void onActivityStart(Activity activity) {
        Tapjoy.activity = activity;
    }

    /**
     * Does nothing, so the stopped activity stays the one ads show on; the Tapjoy SDK uses this
     * call for session tracking.
     */
    public static void onActivityStop(Activity activity) {
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
        earnedCurrencyListener = listener;
    }
}
