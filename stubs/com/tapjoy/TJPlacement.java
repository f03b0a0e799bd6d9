/*
 * Stand-in for the Tapjoy SDK's placement: a content request fills at once once the SDK is
 * connected; showContent() plays a StandInAdScreen on the activity given to Tapjoy and reports
 * show, video start and complete (when played through) and dismiss.
 */
package com.tapjoy;

import com.drateno.stubs.ads.StandInAdScreen;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void requestContent() {
        Tapjoy.handler.post(new Runnable() {
            @Override
            public void run() {
                if (!Tapjoy.isConnected() || name == null || name.length() == 0) {
                    listener.onRequestFailure(TJPlacement.this, new TJError(-1, "not connected or no placement"));
                    return;
                }
                // Fills at once without contacting a server, so a connected request with a name
                // never fails, unlike in the Tapjoy SDK.
                listener.onRequestSuccess(TJPlacement.this);
                contentReady = true;
                listener.onContentReady(TJPlacement.this);
            }
        });
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        if (!contentReady || Tapjoy.activity == null) {
            return;
        }
        contentReady = false;
        StandInAdScreen.show(Tapjoy.activity, new StandInAdScreen.Listener() {
            @Override
            public void onShown() {
                listener.onContentShow(TJPlacement.this);
                if (videoListener != null) {
                    videoListener.onVideoStart(TJPlacement.this);
                }
            }

            @Override
            public void onClicked() {
            }

            @Override
            public void onCompleted() {
                // Only completion is reported; this stub never calls onVideoError, which the
                // Tapjoy SDK calls when a video fails.
                if (videoListener != null) {
                    videoListener.onVideoComplete(TJPlacement.this);
                }
            }

            @Override
            public void onClosed() {
                listener.onContentDismiss(TJPlacement.this);
            }
        });
    }
}
