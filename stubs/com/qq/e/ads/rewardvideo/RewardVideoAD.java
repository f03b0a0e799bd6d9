/*
 * Stand-in for the GDT SDK's rewarded video: a load with an app id and a position id fills and
 * caches at once and stays valid for 30 minutes; showAD plays a StandInAdScreen and reports show,
 * exposure, click, reward and completion (when played through) and close.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.drateno.stubs.ads.StandInAdScreen;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private static final long VALID_MS = 30 * 60 * 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String appId;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Activity activity, String appId, String posId, RewardVideoADListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Fills whenever both ids are non-empty, with no request made, so no-fill or
                // network errors never occur here, unlike in the GDT SDK.
                if (appId == null || appId.length() == 0 || posId == null || posId.length() == 0) {
                    listener.onError(new AdError(4001, "no app id or position id"));
                    return;
                }
                loaded = true;
                shown = false;
                expireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        StandInAdScreen.show(activity, new StandInAdScreen.Listener() {
            @Override
            public void onShown() {
                listener.onADShow();
                listener.onADExpose();
            }

            @Override
            public void onClicked() {
                listener.onADClick();
            }

            @Override
            public void onCompleted() {
                listener.onReward();
                listener.onVideoComplete();
            }

            @Override
            public void onClosed() {
                listener.onADClose();
            }
        });
    }
}
