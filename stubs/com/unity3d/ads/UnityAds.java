/*
 * Stand-in for the Unity Ads SDK: initialising with a game id fills the "rewardedVideo" placement
 * at once (an empty id reports an error); show() plays a StandInAdScreen and reports start and a
 * finish COMPLETED when played through, SKIPPED when closed early.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.drateno.stubs.ads.StandInAdScreen;

public class UnityAds {
    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, INVALID_ARGUMENT, SHOW_ERROR
    }

    private static final String PLACEMENT = "rewardedVideo";
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static IUnityAdsListener listener;
    private static boolean debugMode;
    private static boolean ready;

    /**
     * Unity Ads turns on debug logging here; this stub only stores the flag.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setListener(IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    /**
     * The activity and testMode are ignored, whereas Unity Ads serves test ads in test mode; the
     * one "rewardedVideo" placement fills at once without contacting Unity's servers.
     */
    public static void initialize(Activity activity, final String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gameId == null || gameId.length() == 0) {
                    listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "no game id");
                    return;
                }
                ready = true;
                listener.onUnityAdsReady(PLACEMENT);
            }
        });
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity) {
        if (!ready) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "not ready");
            return;
        }
        ready = false;
        StandInAdScreen.show(activity, new StandInAdScreen.Listener() {
            private boolean completed;

            @Override
            public void onShown() {
                listener.onUnityAdsStart(PLACEMENT);
            }

            @Override
            public void onClicked() {
            }

            @Override
            public void onCompleted() {
                completed = true;
            }

            @Override
            public void onClosed() {
                // Finish is only COMPLETED or SKIPPED here; ERROR is never reported.
                listener.onUnityAdsFinish(PLACEMENT, completed ? FinishState.COMPLETED : FinishState.SKIPPED);
            }
        });
    }
}
