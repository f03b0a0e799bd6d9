/*
 * Stand-in for Google Mobile Ads' InterstitialAd: a load fills at once (or fails when the SDK has
 * no app id or the ad has no unit id); show() plays a StandInAdScreen and reports opened, clicks
 * (clicked, left application) and closed to the AdListener.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drateno.stubs.ads.StandInAdScreen;

public class InterstitialAd {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest adRequest) {
        // A missing unit id fails through the listener here; the real InterstitialAd throws
        // IllegalStateException.
        final int error = adRequest.checkLoad(adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error < 0) {
                    loaded = true;
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
    }

    public void show() {
        if (!loaded || !(context instanceof Activity)) {
            return;
        }
        loaded = false;
        StandInAdScreen.show((Activity) context, new StandInAdScreen.Listener() {
            @Override
            public void onShown() {
                adListener.onAdOpened();
            }

            @Override
            public void onClicked() {
                adListener.onAdClicked();
                adListener.onAdLeftApplication();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onClosed() {
                adListener.onAdClosed();
            }
        });
    }
}
