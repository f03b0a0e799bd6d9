/*
 * Every call goes through the Activity saved by init, so init must run first; the Activity hosts
 * each ad and gives access to the UI thread. The show and hide methods post their work with
 * runOnUiThread and return at once, and each SDK callback later reports an integer code through
 * the matching native method. hasVideo and hasInter return their answer directly. The codes are 0
 * closed, 1 video watched to the end, 2 clicked, 4 shown and -1 failed, so 0, 2 and 4 match the
 * close, click and display values of Yodo1InterstitialCallback.
 */
package com.drateno.advert.cocos;

import android.app.Activity;

import com.drateno.advert.callback.BannerCallback;
import com.drateno.advert.callback.InterstitialCallback;
import com.drateno.advert.callback.VideoCallback;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.advert.open.Yodo1Advert;

/**
 * Static bridge between a Cocos game and the Drateno ad SDK: calls come in from the game side and
 * results go back through the native methods below.
 */
public class CocosYodo1Advert {

    /**
     * Only init sets this; until then it is null and every other method throws a
     * NullPointerException.
     */
    static Activity activity;

    /**
     * Implemented on the native side; the interstitial callback calls it with 0, 2, 4 or -1.
     */
    public static native void showInterstitialAdEvent(int event);

    /**
     * Receives 0, 1, 2, 4 or -1, where 1 and 0 separate a video watched to the end from one closed
     * early.
     */
    public static native void showVideoEvent(int event);
    /**
     * Native receiver for banner events; it shares its name with the Java showBanner() below and
     * differs only by its int parameter.
     */
    public static native void showBanner(int event);


    /**
     * Must be called before any other method; a second call replaces the saved Activity for every
     * later call.
     */
    public static void init(Activity _activity, String appKey) {
        // 初始化用作回调
        activity = _activity;
        // 初始化sdk
        Yodo1Advert.initSDK(activity, appKey);
    }

    // interstitial
    // 展示插屏
    public static void showInterstitial() {
        // The show runs later on the UI thread, so this method returns before anything is
        // displayed and results arrive only through the callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 展示插屏广告,并进行事件回调
                Yodo1Advert.showInterstitial(activity, new InterstitialCallback() {
                            @Override
                            public void onInterstitialClosed() {
                                CocosYodo1Advert.showInterstitialAdEvent(0);
                            }

                            @Override
                            public void onInterstitialShowSucceeded() {
                                CocosYodo1Advert.showInterstitialAdEvent(4);
                            }

                            @Override
                            public void onInterstitialClicked() {
                                CocosYodo1Advert.showInterstitialAdEvent(2);
                            }

                            @Override
                            public void onInterstitialShowFailed(AdErrorCode adErrorCode) {
                                CocosYodo1Advert.showInterstitialAdEvent(-1);
                            }
                        }
                );
            }
        });
    }
  // 展示视频
    public static void showVideo() {
        // When no video is ready nothing is shown and no event is sent back, so a caller waiting
        // for an event gets none.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                 // 判断视频是否准备就绪
                if (Yodo1Advert.videoIsReady(activity)) {
                    Yodo1Advert.showVideo(activity, new VideoCallback() {
                                @Override
                                public void onVideoClosed(boolean isFinished) {
                                    if (isFinished) {
                                        // 视频完整正常结束
                                        CocosYodo1Advert.showVideoEvent(1);
                                    } else {
                                        // 视频中途关闭,没有正常完播异常结束
                                        CocosYodo1Advert.showVideoEvent(0);
                                    }
                                }

                                @Override
                                public void onVideoShow() {
                                    CocosYodo1Advert.showVideoEvent(4);
                                }

                                @Override
                                public void onVideoClicked() {
                                    CocosYodo1Advert.showVideoEvent(2);
                                }

                                @Override
                                public void onVideoShowFailed(AdErrorCode adErrorCode) {
                                    CocosYodo1Advert.showVideoEvent(-1);
                                }
                            }
                    );
                }}
        });
    }

    /**
     * Same pattern as the interstitial: the banner is shown on the UI thread, and 4, 2, 0 and -1
     * go to the native showBanner(int).
     */
    public static void showBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yodo1Advert.ShowBanner(activity, new BannerCallback() {
                    @Override
                    public void onBannerShowFailed(AdErrorCode adErrorCode) {
                        CocosYodo1Advert.showBanner(-1);
                    }

                    @Override
                    public void onBannerShow() {
                        CocosYodo1Advert.showBanner(4);
                    }

                    @Override
                    public void onBannerClosed() {
                        CocosYodo1Advert.showBanner(0);
                    }

                    @Override
                    public void onBannerClicked() {
                        CocosYodo1Advert.showBanner(2);
                    }

                });
            }
        });
    }
    public static void hideBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yodo1Advert.HideBanner(activity);
            }
        });
    }


    /**
     * Asks the SDK on the calling thread instead of posting to the UI thread, so the answer is
     * returned at once.
     */
    public static boolean hasVideo() {
        return Yodo1Advert.videoIsReady(activity);
    }

    public static boolean hasInter() {
        return Yodo1Advert.interstitialIsReady(activity);
    }
}
