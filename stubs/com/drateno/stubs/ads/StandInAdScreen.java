/*
 * Stand-in for the full-screen ad screen of the outside ad SDKs (AdMob, Tapjoy, Uniplay, GDT,
 * InMobi, Unity Ads): it covers the activity with a plain view, reports it shown at once, a tap on
 * it as a click, and after DURATION_MS plays it through (completed, then closed). closeShowing()
 * closes it early, as a user skipping the ad.
 */
package com.drateno.stubs.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class StandInAdScreen {

    public interface Listener {
        void onShown();

        void onClicked();

        void onCompleted();

        void onClosed();
    }

    /** Length of one ad, in milliseconds. */
    public static long DURATION_MS = 1000;

    private static StandInAdScreen showing;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final Listener listener;
    private TextView view;
    private boolean done;

    private StandInAdScreen(Listener listener) {
        this.listener = listener;
    }

    public static void show(final Activity activity, Listener listener) {
        final StandInAdScreen screen = new StandInAdScreen(listener);
        showing = screen;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (screen.done) {
                    return;
                }
                screen.view = new TextView(activity);
                screen.view.setText("AD");
                screen.view.setTextColor(Color.WHITE);
                screen.view.setBackgroundColor(Color.rgb(0x1A, 0x23, 0x7E));
                screen.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!screen.done) {
                            screen.listener.onClicked();
                        }
                    }
                });
                activity.addContentView(screen.view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                screen.listener.onShown();
                // Every ad lasts DURATION_MS here, while real ads run for their own length.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screen.finish(true);
                    }
                }, DURATION_MS);
            }
        });
    }

    /** Taps the ad on screen, if one is shown. */
    public static void clickShowing() {
        if (showing != null && showing.view != null) {
            showing.view.performClick();
        }
    }

    /** Closes the ad on screen before it has played through. */
    public static void closeShowing() {
        if (showing != null) {
            showing.finish(false);
        }
    }

    private void finish(boolean completed) {
        if (done) {
            return;
        }
        done = true;
        if (showing == this) {
            showing = null;
        }
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (completed) {
            listener.onCompleted();
        }
        listener.onClosed();
    }
}
