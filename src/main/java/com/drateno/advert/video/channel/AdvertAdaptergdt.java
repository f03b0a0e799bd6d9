/*
 * Wraps a GDT rewarded video for the video ad layer. reloadVideoAdvert builds and loads a new
 * RewardVideoAD, and one shared listener records load and cache progress in flags. showVideoAdvert
 * plays the ad only when it is loaded, not yet shown and not near expiry. The app and video ids
 * are read in onCreate, so a reload before that fails at once. Load outcomes go to the latest
 * reload callback and playback events go to the latest show callback.
 */
package com.drateno.advert.video.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.sdk.kit.YLog;

public class AdvertAdaptergdt extends AdVideoAdapterBase {


    /**
     * Replaced on each reload; the previous instance is dropped.
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * Set by onADLoad and cleared at each reload; showVideoAdvert requires it.
     */
    private boolean adLoaded;
    /**
     * Set by onVideoCached; videoAdvertIsLoaded needs both this flag and adLoaded.
     */
    private boolean videoCached;
    /**
     * Kept from the latest show so that listener events, which arrive later, reach it.
     */
    private Yodo1VideoCallback videoCallback;
    private Yodo1VideoReloadCallback reloadCallback;
    String appid = "";
    String videoid = "";

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onCreate(Activity activity) {

        // If either id is empty here, every later reload reports failure without contacting the
        // SDK.
        videoid = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, "gdt", "ad_gdt_video_id");
        appid = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, "gdt", "ad_gdt_app_id");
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
    public void showVideoAdvert(Activity activity, Yodo1VideoCallback callback) {
        videoCallback = callback;
        YLog.i("GDT showVideoAdvert ");
        if(adLoaded && rewardVideoAD != null){
            if(!rewardVideoAD.hasShown()){
                long delta = 1000;//给广告过期时间加个buffer，单位ms
                // With an expiry of 60000 ms on the elapsed-realtime clock, the ad shows only
                // before 59000 ms; at 59500 it counts as expired.
                if(SystemClock.elapsedRealtime() < rewardVideoAD.getExpireTimestamp() - delta){
                    rewardVideoAD.showAD();
                }else {
                    videoCallback.onAdError(Yodo1VideoCallback.ADVERT_ERROR_LOADED_FAILED, "激励视频广告已过期，请再次请求广告后进行广告展示！",getAdvertCode());
                }
            }else {
                videoCallback.onAdError(Yodo1VideoCallback.ADVERT_ERROR_LOADED_FAILED, "此条广告已经展示过，请再次请求广告后进行广告展示！",getAdvertCode());
            }
        }else {
            videoCallback.onAdError(Yodo1VideoCallback.ADVERT_ERROR_LOADED_FAILED, "成功加载广告后再进行广告展示",getAdvertCode());
        }
    }

    @Override
    public String getAdvertCode() {
        return "gdt";
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        // True only after both the load and the cache callbacks have fired since the last reload.
        return videoCached && adLoaded;
    }

    @Override
    public void reloadVideoAdvert(Activity activity, Yodo1VideoReloadCallback reloadCallback) {
        this.reloadCallback = reloadCallback;
        if (TextUtils.isEmpty(videoid) || TextUtils.isEmpty(appid)){
            YLog.i("GDT appid或者视频ID为空 ");
            reloadCallback.onReload(Yodo1VideoReloadCallback.ADVERT_VIDEO_RELOAD_FAILED, getAdvertCode());
            return;
        }
        YLog.i("GDT reloadVideoAdvert ");
        // The new instance is assigned before loadAD so that onError's hasShown check looks at
        // this ad, and the flags are reset so the ad reads as not ready until its callbacks fire.
        rewardVideoAD = new RewardVideoAD(activity, appid, videoid, adListener);
        adLoaded = false;
        videoCached = false;
        rewardVideoAD.loadAD();

    }

    private RewardVideoADListener adListener = new RewardVideoADListener() {
        @Override
        public void onADLoad() {
            // A load alone does not finish the reload; the caller hears about it only once the
            // video is cached.
            adLoaded = true;
            YLog.i("GDT onADLoad ");
        }

        @Override
        public void onVideoCached() {
            videoCached = true;
            YLog.i("GDT onVideoCached ");
            if(reloadCallback != null){
                reloadCallback.onReload(Yodo1VideoReloadCallback.ADVERT_VIDEO_RELOAD_FINISH, getAdvertCode());
            }

        }

        @Override
        public void onADShow() {

            YLog.i("GDT onADShow ");

            if(videoCallback != null){
                videoCallback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_DISPLAY, getAdvertCode());
            }
        }

        @Override
        public void onADExpose() {
            YLog.i("GDT onADExpose ");
        }

        @Override
        public void onReward() {
            YLog.i("GDT onReward ");
            if(videoCallback != null){
                // The reward is reported as the FINISH event, while onVideoComplete only logs.
                videoCallback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_FINISH, getAdvertCode());
            }

        }

        @Override
        public void onADClick() {
            YLog.i("GDT onADClick ");
            if(videoCallback != null){
                videoCallback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_CLICK, getAdvertCode());
            }

        }


        @Override
        public void onVideoComplete() {
            YLog.i("GDT onVideoComplete ");

        }


        @Override
        public void onADClose() {
            YLog.i("GDT onADClose ");
            if(videoCallback != null){
                videoCallback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_CLOSE, getAdvertCode());
            }

        }


        @Override
        public void onError(AdError adError) {
            String errorMessage = adError.getErrorMsg();
            YLog.e("GDT Error = "+errorMessage);
            // An ad already shown failed while playing; otherwise the load failed.
            if(rewardVideoAD != null && rewardVideoAD.hasShown()){
                if(videoCallback != null){
                    videoCallback.onAdError(Yodo1VideoCallback.ADVERT_ERROR_LOADED_FAILED, errorMessage,getAdvertCode());
                }
            }else if(reloadCallback != null){
                reloadCallback.onReload(Yodo1VideoReloadCallback.ADVERT_VIDEO_RELOAD_FAILED, getAdvertCode());
            }
        }


    };
}
