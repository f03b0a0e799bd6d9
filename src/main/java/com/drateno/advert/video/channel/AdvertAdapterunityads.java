/*
 * Adapts Unity Ads to the shared video-ad adapter interface. onCreate reads the app id from online
 * config and registers the listener, reloadVideoAdvert reports a start and calls the SDK's
 * initialize, and showVideoAdvert plays when the SDK says it is ready. A local isReaday flag
 * answers videoAdvertIsLoaded; it is set when any placement becomes ready and cleared on every
 * show attempt. The listener forwards SDK events to the latest stored reload and show callbacks.
 */
package com.drateno.advert.video.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.plugin.unityads.AdConfigUnityads;
import com.drateno.advert.plugin.unityads.AdvertCoreUnityads;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.sdk.kit.YLog;

public class AdvertAdapterunityads extends AdVideoAdapterBase {

    private Yodo1VideoReloadCallback reloadCallback; // 加载回调结果
    private Yodo1VideoCallback videoCallback; // 显示回调结果

    /**
     * Cleared by every showVideoAdvert call, whether or not it plays, so after a show it stays
     * false until onUnityAdsReady fires again.
     */
    private boolean isReaday = false;

    @Override
    public void onCreateApplication(Application application) {
        
    }

    @Override
    public void validateAdsAdapter(Activity activity) {
    	AdvertCoreUnityads.getInstance().validateAdsAdapter(activity);
    }

    @Override
    public String getAdvertCode() {
        return "Unityads";
    }

    @Override
    public void onCreate(Activity activity) {
        // 获取AppKey
        AdConfigUnityads.APP_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(
                Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, "Unityads",
                "ad_unityads_app_id");
        // With no app id the listener is never registered, and reload and show fail on the same
        // check.
        if (TextUtils.isEmpty(AdConfigUnityads.APP_ID)) {
            YLog.e(getAdvertCode() + "  APPID  is null");
            return;
        }
        YLog.i("Advert , Unityads  onCreate  ： " + AdConfigUnityads.APP_ID);
        UnityAds.setDebugMode(false);
        // 设置监听
        UnityAds.setListener(unityAdsListener);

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

    /*
     * 加载视频，加载结果通过回调解受
     */
    @Override
    public void reloadVideoAdvert(final Activity activity, Yodo1VideoReloadCallback callback) {
        this.reloadCallback = callback;
        YLog.i("Advert , Unityads  reloadVideoAdvert");
        if (TextUtils.isEmpty(AdConfigUnityads.APP_ID)) {
            YLog.e(getAdvertCode() + "  APPID  is null");
            // Returns before the start notice, so the caller gets no result at all when the id is
            // empty.
            return;
        }
        // START is sent at once, before the SDK is contacted. FINISH or FAILED follows later from
        // the listener through onResult.
        callback.onReload(Yodo1VideoReloadCallback.ADVERT_VIDEO_RELOAD_START, getAdvertCode());
        // 开始加载广告
        UnityAds.initialize(activity, AdConfigUnityads.APP_ID, unityAdsListener,
                false);
    }

    @Override
    public void showVideoAdvert(final Activity activity, final Yodo1VideoCallback callback) {
        this.videoCallback = callback;
        YLog.i("Advert , Unityads  showVideoAdvert");
        if (TextUtils.isEmpty(AdConfigUnityads.APP_ID)) {
            YLog.e(getAdvertCode() + "  APPID  is null");
            videoCallback.onAdError(Yodo1VideoCallback.ADVERT_ERROR_LOADED_FAILED, "未成功预加载", getAdvertCode());
            return;
        }
        // The SDK's own readiness decides whether to play, not the local flag that
        // videoAdvertIsLoaded returns.
        if (UnityAds.isReady()) {
            UnityAds.show(activity);
        } else {
            videoCallback.onAdError(Yodo1VideoCallback.ADVERT_ERROR_LOADED_FAILED, "未成功预加载", getAdvertCode());
        }

        // Reached on both the played path and the error path.
        isReaday = false;
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        // Can disagree with UnityAds.isReady(), which showVideoAdvert uses instead.
        return isReaday;
    }

    /**
     * iunty 视频监听
     */
    private IUnityAdsListener unityAdsListener = new IUnityAdsListener() {

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            // A completed video gets FINISH and then CLOSE; any other finish state gets only
            // CLOSE.
            if (finishState == UnityAds.FinishState.COMPLETED) {
                YLog.e("Advert , Unityads  Video Completed!");
                if (videoCallback != null) {
                    videoCallback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_FINISH, getAdvertCode());
                }
            }
            YLog.e("Advert , Unityads  Video  onUnityAdsFinish!");
            if (videoCallback != null) {
                videoCallback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_CLOSE, getAdvertCode());
            }

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            YLog.e("Advert , Unityads UnityAdsError ：" + error + "  " + message);
            if (reloadCallback != null) {
                // Code 2 means failure. Every SDK error is reported as a load failure; one that
                // happens during playback also reaches the show callback.
                reloadCallback.onResult(Yodo1VideoReloadCallback.ADVERT_VIDEO_RELOAD_FAILED, getAdvertCode());
            }
            // Only SHOW_ERROR is also sent to the show callback, carrying the SDK's message; other
            // errors reach just the reload callback.
            if (error == UnityAds.UnityAdsError.SHOW_ERROR && videoCallback != null) {
                videoCallback.onAdError(Yodo1VideoCallback.ADVERT_ERROR_LOADED_FAILED, message, getAdvertCode());
            }
        }

        @Override
        public void onUnityAdsReady(String placementId) {
            // The placement id is ignored, so readiness of any placement sets the flag and reports
            // FINISH.
            isReaday = true;
            if (reloadCallback != null) {
                reloadCallback.onResult(Yodo1VideoReloadCallback.ADVERT_VIDEO_RELOAD_FINISH, getAdvertCode());
            }
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            YLog.e("Advert , Unityads  Video Started!");
            // Start is reported as DISPLAY, and only when a show has stored a callback.
            if (videoCallback != null) {
                videoCallback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_DISPLAY, getAdvertCode());
            }
        }

    };

}
