/*
 * Stand-in for the Uniplay SDK's rewarded video: after init with a unit id a load fills at once;
 * playVideoAd plays a StandInAdScreen and reports start, complete (when played through) and close.
 */
package com.uniplay.adsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.drateno.stubs.ads.StandInAdScreen;

public class VideoAd {
    private static VideoAd instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private String adUnitId;
    private VideoAdListener listener;
    private boolean ready;

    public static synchronized VideoAd getInstance() {
        if (instance == null) {
            instance = new VideoAd();
        }
        return instance;
    }

    public VideoAd init(Activity activity, String adUnitId, VideoAdListener listener) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.listener = listener;
        return this;
    }

    /**
     * Fills on the next main-thread turn without any network request, unlike the Uniplay SDK; with
     * no listener set by init, nothing is reported and nothing fills.
     */
    public void loadVideoAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (adUnitId == null || adUnitId.length() == 0) {
                    listener.onVideoAdFailed("no ad unit id");
                    return;
                }
                ready = true;
                listener.onVideoAdReady();
            }
        });
    }

    public boolean isVideoReady() {
        return ready;
    }

    public void playVideoAd() {
        if (!ready) {
            return;
        }
        ready = false;
        StandInAdScreen.show(activity, new StandInAdScreen.Listener() {
            @Override
            public void onShown() {
                listener.onVideoAdStart();
            }

            @Override
            public void onClicked() {
            }

            @Override
            public void onCompleted() {
                listener.onVideoAdProgress(100, 100);
                listener.onVideoAdComplete();
            }

            @Override
            public void onClosed() {
                listener.onVideoAdClose();
            }
        });
    }
}
