/*
 * Stand-in for the InMobi SDK's interstitial: a load fills at once once the SDK is initialised;
 * show() plays a StandInAdScreen and reports will-display, displayed, interaction (click), reward
 * (when played through) and dismissed.
 */
package com.inmobi.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drateno.stubs.ads.StandInAdScreen;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

public class InMobiInterstitial {

    public interface InterstitialAdListener2 {
        void onAdLoadSucceeded(InMobiInterstitial ad);

        void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

        void onAdReceived(InMobiInterstitial ad);

        void onAdWillDisplay(InMobiInterstitial ad);

        void onAdDisplayed(InMobiInterstitial ad);

        void onAdDisplayFailed(InMobiInterstitial ad);

        void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

        void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);

        void onAdDismissed(InMobiInterstitial ad);

        void onUserLeftApplication(InMobiInterstitial ad);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final long placementId;
    private final InterstitialAdListener2 listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener2 listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!InMobiSdk.isInitialized()) {
                    listener.onAdLoadFailed(InMobiInterstitial.this, new InMobiAdRequestStatus(
                            InMobiAdRequestStatus.StatusCode.INTERNAL_ERROR, "SDK not initialised"));
                    return;
                }
                // Fills without making any request, so a no-fill or network failure never occurs
                // once the SDK is initialised, unlike in the InMobi SDK.
                listener.onAdReceived(InMobiInterstitial.this);
                ready = true;
                listener.onAdLoadSucceeded(InMobiInterstitial.this);
            }
        });
    }

    public void show() {
        if (!ready || !(context instanceof Activity)) {
            listener.onAdDisplayFailed(this);
            return;
        }
        ready = false;
        StandInAdScreen.show((Activity) context, new StandInAdScreen.Listener() {
            @Override
            public void onShown() {
                listener.onAdWillDisplay(InMobiInterstitial.this);
                listener.onAdDisplayed(InMobiInterstitial.this);
            }

            @Override
            public void onClicked() {
                listener.onAdInteraction(InMobiInterstitial.this, new HashMap<Object, Object>());
            }

            @Override
            public void onCompleted() {
                Map<Object, Object> rewards = new HashMap<Object, Object>();
                // The reward map holds only the placement id, not the reward configured for the
                // placement as in the InMobi SDK.
                rewards.put("placementId", placementId);
                listener.onAdRewardActionCompleted(InMobiInterstitial.this, rewards);
            }

            @Override
            public void onClosed() {
                listener.onAdDismissed(InMobiInterstitial.this);
            }
        });
    }
}
