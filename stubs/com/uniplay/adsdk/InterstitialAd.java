/*
 * Stand-in for the Uniplay SDK's interstitial: a load fills at once (an empty unit id fails);
 * showInterstitialAd plays a StandInAdScreen and reports show, click and close.
 */
package com.uniplay.adsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.drateno.stubs.ads.StandInAdScreen;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fills on the next main-thread turn without any network request, unlike the Uniplay SDK,
     * which fetches an ad; only a null or empty unit id fails.
     */
    public void loadInterstitialAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.length() == 0) {
                    listener.onInterstitialAdFailed("no ad unit id");
                    return;
                }
                ready = true;
                listener.onInterstitialAdReady();
            }
        });
    }

    public boolean isInterstitialAdReady() {
        return ready;
    }

    public void showInterstitialAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        StandInAdScreen.show(activity, new StandInAdScreen.Listener() {
            @Override
            public void onShown() {
                listener.onInterstitialAdShow();
            }

            @Override
            public void onClicked() {
                listener.onInterstitialAdClick();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onClosed() {
                listener.onInterstitialAdClose();
            }
        });
    }
}
