/*
 * Stand-in for Google Mobile Ads' AdView: a banner view; a load fills at once (or fails when the
 * SDK has no app id or the view has no unit id) and shows a plain "AD" box of the ad size; a tap
 * on it reports clicked, opened and left application.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize adSize = AdSize.BANNER;
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getChildCount() > 0) {
                    adListener.onAdClicked();
                    adListener.onAdOpened();
                    adListener.onAdLeftApplication();
                }
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // A missing unit id fails through the listener here; the real AdView throws
        // IllegalStateException.
        final int error = adRequest.checkLoad(adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error >= 0) {
                    adListener.onAdFailedToLoad(error);
                    return;
                }
                removeAllViews();
                float density = getResources().getDisplayMetrics().density;
                TextView ad = new TextView(getContext());
                ad.setText("AD");
                ad.setGravity(Gravity.CENTER);
                ad.setTextColor(Color.WHITE);
                ad.setBackgroundColor(Color.rgb(0x1A, 0x23, 0x7E));
                addView(ad, new FrameLayout.LayoutParams((int) (adSize.getWidth() * density),
                        (int) (adSize.getHeight() * density)));
                adListener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
