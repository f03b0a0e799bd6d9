/*
 * Stand-in for the "Ny" native ad plugin (module drateno_libs_advert_navite, not in the repo):
 * showNativeAdvert places a plain "AD" box at (x, y) with the given width and height, in pixels,
 * over the activity's content and reports it shown; a tap on it reports a click;
 * removeNativeAdvert takes it away and reports it closed.
 */
package com.drateno.advert.adnative.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drateno.advert.adnative.AdNativeAdapterBase;
import com.drateno.advert.adnative.Yodo1NativeCallback;
import com.drateno.advert.adnative.Yodo1NativeReloadCallback;

public class AdvertAdapterny extends AdNativeAdapterBase {

    private TextView nativeView;
    private Yodo1NativeCallback callback;

    @Override
    public String getAdvertCode() {
        return "Ny";
    }

    @Override
    public void showNativeAdvert(Activity activity, float x, float y, float width, float height, Yodo1NativeCallback callback) {
        removeView();
        this.callback = callback;
        nativeView = new TextView(activity);
        nativeView.setText("AD");
        nativeView.setGravity(Gravity.CENTER);
        nativeView.setTextColor(Color.WHITE);
        nativeView.setBackgroundColor(Color.rgb(0x1A, 0x23, 0x7E));
        nativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertAdapterny.this.callback.onEvent(Yodo1NativeCallback.ADVERT_EVENT_CLICK, getAdvertCode());
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) width, (int) height);
        params.leftMargin = (int) x;
        params.topMargin = (int) y;
        activity.addContentView(nativeView, params);
        callback.onEvent(Yodo1NativeCallback.ADVERT_EVENT_DISPLAY, getAdvertCode());
    }

    @Override
    public boolean nativeAdvertIsLoaded(Activity activity) {
        return true;
    }

    @Override
    public void reloadNativeAdvert(Activity activity, Yodo1NativeReloadCallback nativeCallback) {
        nativeCallback.onResult(Yodo1NativeReloadCallback.ADVERT_NATIVE_RELOAD_FINISH, getAdvertCode());
    }

    @Override
    public void removeNativeAdvert(Activity activity) {
        if (removeView() && callback != null) {
            callback.onEvent(Yodo1NativeCallback.ADVERT_EVENT_CLOSE, getAdvertCode());
        }
    }

    private boolean removeView() {
        if (nativeView != null && nativeView.getParent() != null) {
            ((ViewGroup) nativeView.getParent()).removeView(nativeView);
            nativeView = null;
            return true;
        }
        return false;
    }

    @Override
    public void onCreateApplication(Application application) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }
}
