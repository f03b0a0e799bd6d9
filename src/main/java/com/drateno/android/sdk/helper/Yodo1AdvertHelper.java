/*
 * Forwards the Activity onCreate to every ad adapter the factory holds, and shows or removes
 * native and splash ads through the adapter registered under one fixed code. Each show first
 * checks an online-config switch, then records an aggregate "call" analytics event, looks up the
 * adapter and posts the display to the UI thread. Integer adapter events are mapped to AdEvent
 * values before they reach the caller's callback. A true result only means the display was
 * dispatched; the real outcome arrives later through the callback. The singleton instance is the
 * only state the class keeps.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.adnative.AdNativeAdapterBase;
import com.drateno.advert.adnative.Yodo1NativeCallback;
import com.drateno.advert.splash.AdSplashAdapterBase;
import com.drateno.advert.splash.Yodo1SplashCallback;
import com.drateno.android.sdk.callback.Yodo1AdvertCallback;
import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;
import com.drateno.android.sdk.factory.Yodo1AdvertAdapterFactory;
import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.android.sdk.utils.YOnlineConfigUtils;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The type Yodo 1 advert helper.
 */
public class Yodo1AdvertHelper {
    /**
     * The constant instance.
     */
    private static Yodo1AdvertHelper instance;

    /**
     * Instantiates a new Yodo 1 advert helper.
     */
    private Yodo1AdvertHelper() {
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static synchronized Yodo1AdvertHelper getInstance() {
        // The check runs under the method's class lock, so concurrent first calls create one
        // instance and every later call returns that same object.
        if (instance == null) {
            instance = new Yodo1AdvertHelper();
        }
        return instance;
    }


    /**
     * 生命周期 onCreate 接口
     */
    public void onCreate(Activity activity) {

        // Walks every inner advert type so that adapters of all kinds, not only native and splash,
        // receive the lifecycle call.
        for (Yodo1AdvertAdapterFactory.AdvertType_Inner type : Yodo1AdvertAdapterFactory.AdvertType_Inner.values()) {
            Map<String, AdapterAdvertBase> adapterMaps = Yodo1AdvertAdapterFactory
                    .getInstance().getAdapters(type);
            for (Map.Entry<String, AdapterAdvertBase> entry : adapterMaps
                    .entrySet()) {
                AdapterAdvertBase mAdapter = entry.getValue();
                // Entries registered with a null adapter are skipped instead of being called.
                if (mAdapter != null)
                    mAdapter.onCreate(activity);
            }
        }
    }

    /**
     * 显示原生信息流广告
     *
     * @param activity 展示所在Activity
     * @param px       相对展示所在Activity的x轴坐标
     * @param py       相对展示所在Activity的y轴坐标
     * @param pw       展示宽
     * @param ph       展示高
     * @param callback 回调接口
     * @return boolean 是否正常展示
     */
    public boolean showNativeAd(final Activity activity, final float px,
                                final float py, final float pw, final float ph,
                                final Yodo1AdvertCallback callback) {

        // Key used both to find the adapter in the Native map and to build the channel analytics
        // key, giving "From_" followed by this code.
        final String advertCode = "Ny";

        // When the switch is off or no online config was fetched, the method returns false before
        // any analytics is recorded and without calling the callback.
        if (!YOnlineConfigUtils.isTrunOnAdvertNative(activity)) {
            YLog.w("Yodo1AdvertHelper, 播放中断， 检查到在线参数开关关闭或者没有获取到在线参数");
            return false;
        }

        // Recorded under "From_All" before the adapter lookup, so it counts calls even when no
        // adapter is registered.
        Yodo1Analytics.eventAnalytics("Native_Show_Call",
                getDMPEventMap("From_All", "call"));

        AdNativeAdapterBase adapter;
        // The registered value is cast to the native base type, so an adapter of another class
        // stored under this code would throw ClassCastException here.
        adapter = (AdNativeAdapterBase) Yodo1AdvertAdapterFactory.getInstance()
                .getAdapters(Yodo1AdvertAdapterFactory.AdvertType_Inner.Native).get(advertCode);
        if (adapter != null) {

            // Same event name as the aggregate call, told apart only by the "From_<code>" key.
            Yodo1Analytics.eventAnalytics("Native_Show_Call",
                    getDMPEventMap("From_" + advertCode, "call"));

            // Posted to the UI thread, so the adapter runs later while this method returns true at
            // once.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.showNativeAdvert(activity, px, py, pw, ph, new Yodo1NativeCallback() {
                        @Override
                        public void onEvent(int event, String advertCode) {
                            YLog.i("Yodo1AdvertHelper, showNativeAd callback, event = " + event);
                            // ERROR is the default for unmapped codes. For example, event 1
                            // matches no case, stays ERROR and is only logged, because the check
                            // below filters it out.
                            AdEvent adEvent = AdEvent.ERROR;

                            switch (event) {
                                case 0:
                                    adEvent = AdEvent.CLOSE;
                                    break;
                                case 2:
                                    adEvent = AdEvent.CLICK;
                                    // Native click and display results are recorded under the
                                    // "Native_Show_Result_Channel" event name, with the
                                    // channel code in the key, for example "From_Ny" mapped to
                                    // "click".
                                    Yodo1Analytics.eventAnalytics("Native_Show_Result_Channel",
                                            getDMPEventMap("From_" + advertCode, "click"));
                                    break;

                                case 4:
                                    adEvent = AdEvent.DISPLAY;
                                    Yodo1Analytics.eventAnalytics("Native_Show_Result_Channel",
                                            getDMPEventMap("From_" + advertCode, "display"));
                                    break;
                            }

                            // A null callback is allowed, and only CLOSE, CLICK and DISPLAY are
                            // forwarded.
                            if (callback != null && adEvent != AdEvent.ERROR) {
                                callback.onEvent(adEvent, advertCode);
                            }
                        }

                        @Override
                        public void onAdError(int errorCode, String errorMsg, String advertCode) {
                            YLog.w("Yodo1AdvertHelper, " + advertCode + "的原生广告展示失败, 错误原因可能为: " + errorMsg + ", errorCode = " + errorCode);

                            if (callback != null) {

                                // The integer code and message are turned into an AdError by
                                // AdError.getEntry and forwarded along with the code the adapter
                                // reported.
                                callback.onAdError(AdError.getEntry(errorCode, errorMsg), advertCode);

                            }

                            // Only error code 2 records a "failed" channel result; other codes are
                            // logged and forwarded with no analytics.
                            if (errorCode == 2) {
                                Yodo1Analytics.eventAnalytics("Native_Show_Result_Channel",
                                        getDMPEventMap("From_" + advertCode, "failed"));
                            }
                        }
                    });
                }
            });
            return true;
        } else {
            // With no adapter, the callback is told synchronously on the calling thread and false
            // is returned, so the caller gets both signals.
            YLog.e("Yodo1AdvertHelper, error, advertCode为" + advertCode
                    + "的广告没有引入");
            if (callback != null) {
                callback.onAdError(new AdError(
                        AdError.ErrorType.ERROR, advertCode + "广告插件没有引入"), advertCode);
            }
            return false;
        }

    }

    /**
     * 移除原生信息流广告
     * @param activity 所在Activity
     * @return boolean
     */
    public boolean removeNativeAd(final Activity activity) {
        final String advertCode = "Ny";
        YLog.i("Yodo1AdvertHelper, removeNativeAd call ...");
        AdNativeAdapterBase adapter = null;

        // Looked up in the same Native map and under the same code that showNativeAd uses.
        adapter = (AdNativeAdapterBase) Yodo1AdvertAdapterFactory
                .getInstance().getAdapters(Yodo1AdvertAdapterFactory.AdvertType_Inner.Native)
                .get(advertCode);
        if (adapter != null) {

            // Both analytics events use "From_All" and are recorded only when an adapter exists.
            Yodo1Analytics.eventAnalytics("Native_Close_Call",
                    getDMPEventMap("From_All", "call"));

            // Called directly on the calling thread, unlike showNativeAd, which posts to the UI
            // thread.
            adapter.removeNativeAdvert(activity);

            Yodo1Analytics.eventAnalytics("Native_Close_Result",
                    getDMPEventMap("From_All", "finish"));
        } else {
            YLog.e("Yodo1AdvertHelper, 播放异常,Ny  native广告未引入");
        }

        // Both branches reach this return, so the result is false whether or not an adapter was
        // found.
        return false;
    }

    /**
     * 显示开屏广告
     *
     * @param activity 开屏所在Activity
     * @param callback 广告事件回调接口
     * @return boolean 是否正常播放
     */
    public boolean showSplashAd(final Activity activity,
                                final Yodo1AdvertCallback callback) {

        final String advertCode = "Ny";

        YLog.i("Yodo1AdvertHelper, showSplashAd call ...");

        // Same gate as the native path, using the splash switch instead.
        if (!YOnlineConfigUtils.isTrunOnAdvertSplash(activity)) {
            YLog.w("Yodo1AdvertHelper, 播放中断， 检查到在线参数开关关闭或者没有获取到在线参数");
            return false;
        }

        Yodo1Analytics.eventAnalytics("Splash_Show_Call",
                getDMPEventMap("From_All", "call"));

        AdSplashAdapterBase adapter;
        adapter = (AdSplashAdapterBase) Yodo1AdvertAdapterFactory.getInstance()
                .getAdapters(Yodo1AdvertAdapterFactory.AdvertType_Inner.Splash).get(advertCode);
        if (adapter != null) {

            // The splash channel call uses its own event name, "Splash_Show_Call_Channel", unlike
            // the native path.
            Yodo1Analytics.eventAnalytics("Splash_Show_Call_Channel",
                    getDMPEventMap("From_" + advertCode, "call"));

            // As with native ads, display happens later on the UI thread and the true result only
            // confirms dispatch.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.showSplashAdvert(activity, new Yodo1SplashCallback() {
                        @Override
                        public void onEvent(int event, String advertCode) {
                            YLog.i("Yodo1AdvertHelper, showSplashAd callback, event = " + event + ", advertCode = " + advertCode);
                            AdEvent adEvent = AdEvent.ERROR;

                            // Uses the same code mapping as native: 0 is CLOSE, 2 is CLICK with
                            // analytics, 4 is DISPLAY with analytics, and anything else is
                            // dropped.
                            switch (event) {
                                case 0:
                                    adEvent = AdEvent.CLOSE;
                                    break;
                                case 2:
                                    adEvent = AdEvent.CLICK;
                                    Yodo1Analytics.eventAnalytics("Splash_Show_Result_Channel",
                                            getDMPEventMap("From_" + advertCode, "click"));
                                    break;
                                case 4:
                                    adEvent = AdEvent.DISPLAY;
                                    Yodo1Analytics.eventAnalytics("Splash_Show_Result_Channel",
                                            getDMPEventMap("From_" + advertCode, "display"));
                                    break;
                            }

                            if (callback != null && adEvent != AdEvent.ERROR) {
                                callback.onEvent(adEvent, advertCode);
                            }
                        }

                        @Override
                        public void onAdError(int errorCode, String errorMsg, String advertCode) {
                            YLog.e("Yodo1AdvertHelper, error, advertCode为" + advertCode
                                    + "的广告没有引入");

                            if (callback != null) {
                                // The message is the code joined directly to errorMsg, so the
                                // integer errorCode is not passed on and no failure analytics is
                                // recorded here.
                                callback.onAdError(new AdError(

                                        AdError.ErrorType.ERROR, advertCode + errorMsg), advertCode);
                            }
                        }
                    });
                }
            });
            return true;
        } else {
            // A missing splash adapter reports an ERROR through the callback synchronously and
            // returns false.
            YLog.e("Yodo1AdvertHelper, error, advertCode为" + advertCode
                    + "的广告没有引入");

            if (callback != null) {
                callback.onAdError(new AdError(

                        AdError.ErrorType.ERROR, advertCode + "广告插件没有引入"), advertCode);
            }
            return false;
        }
    }

    /**
     * Builds a new single-entry map on each call, so no event shares or changes another's payload.
     * For example, ("From_Ny", "click") yields {From_Ny=click}.
     */
    private Map<String, Object> getDMPEventMap(String key, String value) {
        YLog.i("Yodo1AdvertHelper, getDMPEventMap call ...");

        Map<String, Object> Map = new HashMap<>();
        Map.put(key, value);
        return Map;
    }

}
