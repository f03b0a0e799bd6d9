/*
 * Adapts the Uniplay video SDK to the shared adapter interface. onCreate reads the video id from
 * online config into a static field and initializes the SDK singleton with a listener.
 * reloadVideoAdvert and showVideoAdvert both check that same field before loading or playing.
 * Readiness is always asked of the SDK rather than kept locally, and listener events go to the
 * most recently stored reload or show callback.
 */
package com.drateno.advert.video.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.uniplay.adsdk.VideoAd;
import com.uniplay.adsdk.VideoAdListener;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.plugin.uniplay.AdConfigUniplay;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.sdk.kit.YLog;

public class AdvertAdapteruniplay extends AdVideoAdapterBase {

    /**
     * These hold only the latest callbacks from showVideoAdvert and reloadVideoAdvert, so SDK
     * events go to them and not to the callers of earlier requests.
     */
    private Yodo1VideoCallback callback;
    private Yodo1VideoReloadCallback reloadCallback;

    @Override
    public String getAdvertCode() {
        return "Uniplay";
    }

    @Override
    public void onCreate(Activity activity) {
        // 获取id
        AdConfigUniplay.VIDEO_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, "Uniplay", "ad_uniplay_video_id");
        // An empty id stops here without initializing the SDK, and later reload and show calls
        // fail on the same check.
        if (TextUtils.isEmpty(AdConfigUniplay.VIDEO_ID)) {
            YLog.e(getAdvertCode() + " VideoId  null");
            return;
        }
        // 初始化
        VideoAd.getInstance().init(activity, AdConfigUniplay.VIDEO_ID, videoAdListener);

    }

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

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

    @Override
    public void reloadVideoAdvert(Activity activity, Yodo1VideoReloadCallback callback) {
        this.reloadCallback = callback;
        YLog.i(getAdvertCode() + ",   reloadVideoAdvert...");
        // With an empty id the reload callback gets no result, only a log line. Otherwise the
        // outcome arrives through onVideoAdReady or onVideoAdFailed.
        if (TextUtils.isEmpty(AdConfigUniplay.VIDEO_ID)) {
            YLog.e(getAdvertCode() + " VideoId  null");
        } else {
            // 加载视频广告
            VideoAd.getInstance().loadVideoAd();
        }
    }

    @Override
    public void showVideoAdvert(final Activity activity, final Yodo1VideoCallback callback) {
        YLog.i(getAdvertCode() + ",   showVideoAdvert...");
        this.callback = callback;
        // An empty id and a video not yet loaded both give the caller the same preload-failed
        // error.
        if (TextUtils.isEmpty(AdConfigUniplay.VIDEO_ID)) {
            callback.onAdError(Yodo1VideoCallback.ADVERT_ERROR_LOADED_FAILED, "未成功预加载", getAdvertCode());
            YLog.e(getAdvertCode() + " VideoId  null");
        } else {
            boolean isReady = VideoAd.getInstance().isVideoReady(); // 判断视频广告是否准备好
            if (isReady) {
                // Display, finish and close events for this play come back through videoAdListener
                // to the stored callback.
                VideoAd.getInstance().playVideoAd();
            } else {
                callback.onAdError(Yodo1VideoCallback.ADVERT_ERROR_LOADED_FAILED, "未成功预加载", getAdvertCode());
            }
        }
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        // Asks the SDK each time, so the answer follows its state after plays and failed loads.
        return VideoAd.getInstance().isVideoReady(); // 判断视频广告是否准备好
    }

    /**
     * Created with the instance, so the listener is non-null when onCreate hands it to init.
     */
    private VideoAdListener videoAdListener = new VideoAdListener() {
        @Override
        public void onVideoAdReady() {
            YLog.d("Uniplay" + "  onVideoAdReady");
            if (null != reloadCallback) {
                reloadCallback.onReload(Yodo1VideoReloadCallback.ADVERT_VIDEO_RELOAD_FINISH, getAdvertCode());
            }
        }

        @Override
        public void onVideoAdFailed(String message) {
            YLog.i("Uniplay" + ",   onVideoAdFailed. : " + message);
            if (reloadCallback != null) {
                reloadCallback.onReload(Yodo1VideoReloadCallback.ADVERT_VIDEO_RELOAD_FAILED, getAdvertCode());
            }
        }

        // Close maps to CLOSE, start to DISPLAY and complete to FINISH. Each event is dropped if
        // no show has stored a callback.
        @Override
        public void onVideoAdClose() {
            if (null != callback) {
                callback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_CLOSE, getAdvertCode());
            }
        }

        @Override
        public void onVideoAdStart() {
            if (null != callback) {
                callback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_DISPLAY, getAdvertCode());
            }
        }

        @Override
        public void onVideoAdComplete() {
            if (null != callback) {
                callback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_FINISH, getAdvertCode());
            }
        }

        // Progress updates are ignored.
        @Override
        public void onVideoAdProgress(int current, int total) {

        }
    };
}
