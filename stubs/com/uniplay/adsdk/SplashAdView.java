/*
 * Stand-in for the Uniplay SDK's splash view: with a splash id it adds itself, a plain "AD" box
 * filling the container, reports shown, a tap as a click, and after StandInAdScreen.DURATION_MS
 * removes itself and reports dismissed; with no id it reports a failure.
 */
package com.uniplay.adsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drateno.stubs.ads.StandInAdScreen;

public class SplashAdView extends TextView {

    public SplashAdView(Activity activity, final FrameLayout container, String splashId, final SplashAdListener listener) {
        super(activity);
        final Handler handler = new Handler(Looper.getMainLooper());
        if (splashId == null || splashId.length() == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSplashAdFailed("no splash id");
                }
            });
            return;
        }
        setText("AD");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x1A, 0x23, 0x7E));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSplashAdClick();
            }
        });
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdShow();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(SplashAdView.this);
                listener.onSplashAdDismiss();
            }
        }, StandInAdScreen.DURATION_MS);
    }
}
