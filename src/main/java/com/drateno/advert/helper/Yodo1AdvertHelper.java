/*
 * Singleton that drives third-party ad adapters for interstitial, rewarded video, banner, native
 * and splash placements, and forwards activity lifecycle calls to every adapter the factory holds.
 * Startup goes through init, which waits for cached online config or for its broadcast.
 * postInitSDK then queues initSDK on the UI thread, which builds the per-type play lists once and
 * preloads interstitial and video adapters. Each show call walks its play list as a waterfall,
 * moving to the next code on error. Counted plays go through showEnd, which reorders the shared
 * list via sortAdvert, while banners rotate on a timer tied to the latest ShowBanner callback.
 */
package com.drateno.advert.helper;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.drateno.advert.AdLifecycle;
import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.adnative.AdNativeAdapterBase;
import com.drateno.advert.adnative.Yodo1NativeCallback;
import com.drateno.advert.banner.AdBannerAdapterBase;
import com.drateno.advert.banner.Yodo1BannerCallback;
import com.drateno.advert.callback.BannerCallback;
import com.drateno.advert.callback.InterstitialCallback;
import com.drateno.advert.callback.NativeCallback;
import com.drateno.advert.callback.SplashCallback;
import com.drateno.advert.callback.VideoCallback;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.advert.factory.Yodo1AdvertAdapterFactory;
import com.drateno.advert.factory.Yodo1AdvertAdapterFactory.AdvertType;
import com.drateno.advert.interstitial.AdInterstitialAdapterBase;
import com.drateno.advert.interstitial.Yodo1InterstitialCallback;
import com.drateno.advert.interstitial.Yodo1InterstitialReloadCallback;
import com.drateno.advert.onlineconfig.AdsConfigEntity;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.open.Yodo1Advert;
import com.drateno.advert.splash.AdSplashAdapterBase;
import com.drateno.advert.splash.Yodo1SplashCallback;
import com.drateno.advert.utils.AppsflyerUtils;
import com.drateno.advert.utils.YOnlineConfigUtils;
import com.drateno.advert.utils.YPermissonUtils;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.plugin.dmp.drateno.open.Yodo1Analytics;
import com.drateno.sdk.kit.YFileUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements AdLifecycle so a host can forward both application and activity callbacks to one
 * object. All mutable state sits on the single instance: play lists, bean lists, counters and
 * banner flags. Most changes to that state happen inside runnables posted with runOnUiThread or
 * Handler, or inside adapter callbacks.
 */
public class Yodo1AdvertHelper implements AdLifecycle {

    /**
     * Created lazily by getInstance and never reset, so play lists, counters and flags last as
     * long as the process.
     */
    private static Yodo1AdvertHelper instance = null;
    /**
     * Activity from the most recent init call. myReceiver, postInitSDK and initSDK all read it, so
     * init must have run before the broadcast or the queued initSDK fires.
     */
    private Activity activity;
    /**
     * Key given to init; initSDK returns early while it is empty, so adapters get onCreate and
     * preloads only after init has supplied a non-empty key.
     */
    private String gameAppkey = "";
    /**
     * Interstitial codes in show order; index 0 is tried first. sortAdvert clears and refills it
     * in place after each counted play, so callers holding this list see the new order.
     */
    private ArrayList<String> playlist_intersital = new ArrayList<>();
    /**
     * One AdvertBean per configured interstitial code, in config order, carrying its play count,
     * maximum and target share; sortAdvert reads it to rebuild playlist_intersital.
     */
    private ArrayList<AdvertBean> adverts_intersital = new ArrayList<>();
    /**
     * Interstitial plays counted by showEnd since the last initSDK. It is the denominator of each
     * bean's played share in sortAdvert, and it is at least 1 whenever sortAdvert reads it.
     */
    private int playtimes_interstitial = 0;
    /**
     * Wall-clock millis of the last interstitial DISPLAY event. Because it starts at 0, the first
     * show passes the interval check for any configured interval shorter than the current epoch
     * time.
     */
    private long showtimes_interstitial = 0;
    /**
     * Video codes in show order, rebuilt by sortAdvert after each FINISH event counted by showEnd.
     */
    private ArrayList<String> playlist_video = new ArrayList<>();
    private ArrayList<AdvertBean> adverts_video = new ArrayList<>();
    /**
     * Banner codes in rotation order; the rotation callback indexes into this list, and hide,
     * remove and align calls touch only the codes it holds.
     */
    private ArrayList<String> playlist_banner = new ArrayList<>();
    private ArrayList<AdvertBean> adverts_banner = new ArrayList<>();
    /**
     * Splash codes in show order, rebuilt by initSplashAds on each showSplashAd call rather than
     * by showEnd.
     */
    private ArrayList<String> playlist_splash = new ArrayList<>();
    private int playtimes_video = 0;
    private int playtimes_banner = 0;
    /**
     * Set by loadAdvertPlayList so the lists are built once per process. initAdvertList appends to
     * the lists, so a second build would list every code twice.
     */
    private boolean initPlayList = false;
    /**
     * True while myReceiver is registered on an activity; onDestroy clears it before
     * unregistering, so only the first onDestroy tries.
     */
    private boolean hasRegistered = false;
    /**
     * Total splash displays read from preferences in initSplashAds. The display callback writes
     * this value plus one, so it is a snapshot taken when the list was built, not a live counter.
     */
    private int showAllTimes_splash = 0;


    private Yodo1AdvertHelper() {

    }

    /**
     * Synchronized so two threads making the first call still get the same instance.
     */
    public static synchronized Yodo1AdvertHelper getInstance() {
        if (instance == null) {
            instance = new Yodo1AdvertHelper();
        }
        return instance;
    }

    /**
     * Application-level setup. It starts analytics and initialises online config with an empty
     * key. Adapters are created here only when config is already cached, and onCreateApplication
     * is then forwarded to every adapter the factory returns.
     */
    @Override
    public void onCreateApplication(Application application) {

        Yodo1Analytics.createApp(application);

        // Empty key at this stage; init later initialises online config again with the game key.
        Yodo1OnlineConfig.getInstance().init(application,"");

        // Without cached config no adapters are created here; initSDK creates them after config
        // arrives.
        if (Yodo1OnlineConfig.getInstance().hasData()) {
            Yodo1AdvertAdapterFactory.getInstance().initAdvertAdapters(application);
        }
      
        // 遍历所有三方广告
        for (AdvertType advertType : AdvertType.values()) {
            // Walks every AdvertType and every code-to-adapter entry, skipping null values. The
            // same double loop forwards each lifecycle call further down, so an adapter receives a
            // callback only if the factory holds it at that moment.
            for (Map.Entry<String, AdapterAdvertBase> adapterItem : Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet()) {
                AdapterAdvertBase advertPlugin = adapterItem.getValue();
                if (advertPlugin != null) {
                    advertPlugin.onCreateApplication(application);
                }
            }
        }
    }

    /**
     * Entry point from the host activity. Only the first call does any work; later calls just
     * replace the stored activity. With cached config it sets up ads at once, otherwise it
     * registers myReceiver and waits for the online-config broadcast.
     */
    public void init(Activity activity, String appkey) {
        // Stored before the guard so that a repeat call, for example from a recreated activity,
        // still updates the activity used by later callbacks.
        this.activity = activity;
        if (isInit) {
            YLog.i("Yodo1Advert 已初始化完成 ");
            return;
        } else {
            isInit = true;
        }

        this.activity = activity;
        gameAppkey = appkey;

        // The SDK version comes from version.properties in assets and falls back to 1.0.0 when
        // missing; it is only written to the log.
        String sdk_version = Yodo1PropertiesUtils.getInstance().getBasicConfigValueFromAssets(activity, "version.properties", "versionname");
        sdk_version = TextUtils.isEmpty(sdk_version) ? "1.0.0" : sdk_version;
        YLog.v("Yodo1Advert 当前SDK版本号为 ： " + sdk_version);
        Yodo1HttpManage.getInstance().initHttp(activity);
        // SD卡上的.yodo1文件含有开关时，开启调试日志
        String log = YFileUtils.readFilesFromSDCard(".drateno");
        // Debug logging turns on only when the .drateno file read from the SD card is non-empty
        // and contains the marker openYodo1Log.
        if (!TextUtils.isEmpty(log) && log.contains("openYodo1Log")) {
            YLog.setDebugMode(true);
            YLog.setOnLog(true);
            YLog.d("开启Yodo1Log，打开测试模式");
        }
        // Initialises online config again, this time with the game key.
        Yodo1OnlineConfig.getInstance().init(activity,appkey);

        // No cached config yet: ad setup is deferred to myReceiver, registered at the highest
        // priority. hasRegistered lets onDestroy unregister it later.
        if (!Yodo1OnlineConfig.getInstance().hasData()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.drateno.broadcastreceiverregister.OnlineConfig");
            filter.setPriority(Integer.MAX_VALUE);
            activity.registerReceiver(myReceiver, filter);
            hasRegistered = true;
        } else {
            YLog.d("Yodo1OnlineConfig 本地有相关数据，初始化广告");

            // When isTrunOnAdForChina returns true, the SDK is not initialised at all on this
            // path. Otherwise permissions are requested first if the online switch asks for it,
            // then initialisation is queued.
            if (YOnlineConfigUtils.isTrunOnAdForChina(activity)) {
                YLog.i("Yodo1Advert   中文环境下广告打开 非中文不初始化");
            } else {
                if (YOnlineConfigUtils.isNeedRequestPermisson()) {
                    YLog.i("Yodo1Advert   权限开关已经打开  即将请求权限");
                    YPermissonUtils.requestPermisson(activity);
                }
                postInitSDK();
            }
        }
    }



    /**
     * Runs when the online-config broadcast arrives. It applies the same gate as init and queues
     * initSDK, then resumes adapters and analytics 500 ms later. That resume is needed because
     * onResume skipped it while no config was cached. The receiver stays registered, so every
     * matching broadcast repeats these steps, while loadAdvertPlayList still builds the lists only
     * once.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            YLog.d("Yodo1OnlineConfig  接收到广播，初始化广告");
            YLog.i("Yodo1AdvertHelper  在线参数已经获取，初始化广告");
            if (YOnlineConfigUtils.isTrunOnAdForChina(activity)) {
                YLog.i("Yodo1Advert   中文环境下广告打开 非中文不初始化");
            } else {
                if (YOnlineConfigUtils.isNeedRequestPermisson()) {
                    YLog.i("Yodo1Advert   权限开关已经打开  即将请求权限");
                    YPermissonUtils.requestPermisson(activity);
                }
                postInitSDK();

                // A Handler built with no arguments binds to the looper of the current thread,
                // here the main thread on which a receiver registered this way is called.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onAdvertResume(activity);
                        Yodo1Analytics.onResume(activity);
                    }
                }, 500);
            }
        }
    };

    /**
     * Starts a thread whose only job is to post initSDK to the UI thread. initSDK therefore runs
     * after the current UI work, such as init or onReceive, has returned, and never inside it.
     */
    private void postInitSDK(){
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initSDK();
                    }
                });
            }
        });
        t.start();
    }
    /**
     * Creates adapters, builds play lists and starts preloading, all on the UI thread. The three
     * play totals are reset to zero, but bean play counts survive because loadAdvertPlayList
     * builds the bean lists only once.
     */
    private void initSDK() {
        if (TextUtils.isEmpty(gameAppkey)) {
            YLog.e("gameAppkey is null...");
            return;
        }

        // Analytics is initialised with the game key before any of the ad events below are logged.
        Yodo1Analytics.initSDK(activity, gameAppkey);


        // 初始化广告对象
        Yodo1AdvertAdapterFactory.getInstance().initAdvertAdapters(activity);

        // One init event per type is logged here, before any per-adapter channel events in the
        // loop.
        Yodo1Analytics.onEvent("InterstitialAdInit", "", "");
        Yodo1Analytics.onEvent("VideoAdInit", "", "");
        Yodo1Analytics.onEvent("BannerAdInit", "", "");

        // Resetting the totals while keeping bean counts means later shares in sortAdvert are
        // computed against a smaller total until plays catch up.
        playtimes_interstitial = 0;
        playtimes_video = 0;
        playtimes_banner = 0;
        // 加载广告列表
        loadAdvertPlayList(activity);
        // Each adapter gets onCreate. Interstitial and video adapters are then preloaded at once
        // under their map key; banner adapters are only reported, and ShowBanner later requires
        // hasLoadBanner before showing one.
        for (AdvertType advertType : AdvertType.values()) {

            for (Map.Entry<String, AdapterAdvertBase> adapterItem : Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet()) {
                AdapterAdvertBase advertPlugin = adapterItem.getValue();
                if (advertPlugin != null) {

                    advertPlugin.onCreate(activity);
                    YLog.d("Yodo1AdvertHelper  初始化广告  : " + advertType.name() + "  " + advertPlugin.getAdvertCode());
                    if (advertPlugin instanceof AdInterstitialAdapterBase) {
                        Yodo1Analytics.onEvent("InterstitialAdInitChannel", adapterItem.getKey(), "");
                        // 预加载广告
                        reloadInterstitialAdvert((AdInterstitialAdapterBase) advertPlugin, activity, adapterItem.getKey());
                    } else if (advertPlugin instanceof AdVideoAdapterBase) {
                        Yodo1Analytics.onEvent("VideoAdInitChannel", adapterItem.getKey(), "");
                        // 预加载广告
                        reloadVideoAdvert((AdVideoAdapterBase) advertPlugin, activity, adapterItem.getKey());
                    } else if (advertPlugin instanceof AdBannerAdapterBase) {
                        Yodo1Analytics.onEvent("BannerAdInitChannel", adapterItem.getKey(), "");
                    }
                }
            }

        }

        // 如果开启调试模式，则进行广告SDK校验
        if (Yodo1Advert.openLog) {
            // Adapter validation runs on a separate thread, only when the openLog flag is set, and
            // does not hold up the rest of initSDK.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    validateAdsAdapter(activity);
                }
            });
            t.start();
        }

    }


    /**
     * Calls validateAdsAdapter on every non-null adapter of every type; a null context skips all
     * of them.
     */
    public void validateAdsAdapter(Activity context) {

        for (AdvertType advertType : AdvertType.values()) {

            for (Map.Entry<String, AdapterAdvertBase> adapterItem : Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet()) {
                AdapterAdvertBase advertPlugin = adapterItem.getValue();
                if (advertPlugin != null && context != null) {
                    advertPlugin.validateAdsAdapter(context);
                }
            }

        }
    }


    /**
     * Adapters receive onCreate from initSDK instead, once config and key are available.
     */
    @Override
    public void onCreate(Activity activity) {
    }

    /**
     * Forwards onStart to every adapter of every type, on the caller's thread.
     */
    @Override
    public void onStart(Activity activity) {

        // 遍历所有定义的广告

        for (AdvertType advertType : AdvertType.values()) {

            for (Map.Entry<String, AdapterAdvertBase> adapterItem : Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet()) {
                AdapterAdvertBase advertPlugin = adapterItem.getValue();
                if (advertPlugin != null) {
                    advertPlugin.onStart(activity);
                }
            }
        }
    }


    /**
     * Adapters and analytics are resumed only when config is cached. The online config is
     * requested on every resume, whether or not data is cached.
     */
    @Override
    public void onResume(Activity activity) {
        if (Yodo1OnlineConfig.getInstance().hasData()) {
            onAdvertResume(activity);
            Yodo1Analytics.onResume(activity);
        }

        Yodo1OnlineConfig.getInstance().getOnlineConfig(activity);
    }

    /**
     * Posts the resume to the UI thread, so adapters receive onResume there whether the caller is
     * onResume or myReceiver's delayed runnable.
     */
    public void onAdvertResume(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 遍历所有定义的广告
                for (AdvertType advertType : AdvertType.values()) {
                    for (Map.Entry<String, AdapterAdvertBase> adapterItem : Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet()) {
                        AdapterAdvertBase advertPlugin = adapterItem.getValue();
                        if (advertPlugin != null) {
                            advertPlugin.onResume(activity);
                        }
                    }
                }
            }
        });

    }

    /**
     * Forwards onPause to every adapter, then pauses analytics after all adapters have been
     * notified.
     */
    @Override
    public void onPause(Activity activity) {
        // 遍历所有定义的广告

        for (AdvertType advertType : AdvertType.values()) {

            for (Map.Entry<String, AdapterAdvertBase> adapterItem : Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet()) {
                AdapterAdvertBase advertPlugin = adapterItem.getValue();
                if (advertPlugin != null) {
                    advertPlugin.onPause(activity);
                }
            }
        }
        Yodo1Analytics.onPause(activity);
    }

    /**
     * Forwards onRestart to every adapter of every type.
     */
    @Override
    public void onRestart(Activity activity) {
        // 遍历所有定义的广告

        for (AdvertType advertType : AdvertType.values()) {

            for (Map.Entry<String, AdapterAdvertBase> adapterItem : Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet()) {
                AdapterAdvertBase advertPlugin = adapterItem.getValue();
                if (advertPlugin != null) {
                    advertPlugin.onRestart(activity);
                }
            }
        }
    }

    /**
     * Forwards onStop to every adapter of every type.
     */
    @Override
    public void onStop(Activity activity) {
        // 遍历所有定义的广告

        for (AdvertType advertType : AdvertType.values()) {

            for (Map.Entry<String, AdapterAdvertBase> adapterItem : Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet()) {
                AdapterAdvertBase advertPlugin = adapterItem.getValue();
                if (advertPlugin != null) {
                    advertPlugin.onStop(activity);
                }
            }
        }
    }

    /**
     * Forwards onDestroy to all adapters, unregisters the config receiver if still registered,
     * then shuts down analytics and the HTTP layer, in that order.
     */
    @Override
    public void onDestroy(Activity activity) {
        // 遍历所有定义的广告

        for (AdvertType advertType : AdvertType.values()) {

            for (Map.Entry<String, AdapterAdvertBase> adapterItem : Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet()) {
                AdapterAdvertBase advertPlugin = adapterItem.getValue();
                if (advertPlugin != null) {
                    advertPlugin.onDestroy(activity);
                }
            }
        }
        if (hasRegistered) {
            hasRegistered = false;
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered with this activity, for example when onDestroy comes from a different
            // activity than the one given to init; the exception is logged and ignored.
            try {
                activity.unregisterReceiver(myReceiver);
            } catch (IllegalArgumentException e) {
                YLog.e("onDestroy出现异常： " + e.getMessage());
            }
        }
        Yodo1Analytics.onDestroy();
        Yodo1HttpManage.getInstance().onDestroy();
    }

    /**
     * Forwards activity results to every adapter, so an adapter that started its own activity can
     * see the outcome.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // 遍历所有定义的广告

        for (AdvertType advertType : AdvertType.values()) {

            for (Map.Entry<String, AdapterAdvertBase> adapterItem : Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet()) {
                AdapterAdvertBase advertPlugin = adapterItem.getValue();
                if (advertPlugin != null) {
                    advertPlugin.onActivityResult(activity, requestCode, resultCode, data);
                }
            }
        }

    }

    /**
     * Forwards new intents to every adapter of every type.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // 遍历所有定义的广告

        for (AdvertType advertType : AdvertType.values()) {

            for (Map.Entry<String, AdapterAdvertBase> adapterItem : Yodo1AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet()) {
                AdapterAdvertBase advertPlugin = adapterItem.getValue();
                if (advertPlugin != null) {
                    advertPlugin.onNewIntent(activity, intent);
                }
            }
        }
    }

    /**
     * Builds the interstitial, video and banner lists the first time only. The flag is set before
     * building, so a type whose switch is off at that moment stays empty for the rest of the
     * process even if config turns it on later.
     */
    public void loadAdvertPlayList(Context context) {
        YLog.d("Yodo1AdvertHelper, loadAdvertPlayList call ...");
        if (initPlayList) {
            YLog.d("Yodo1AdvertHelper, loadAdvertPlayList 确保广告列表只初始化一次");
        } else {
            initPlayList = true;
            initAdvertList(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd);
            initAdvertList(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd);
            initAdvertList(Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd);
        }

    }

    /**
     * 插屏广告
     *
     * @param activity
     * @return 广告开关打开 并且播放列表不为空 返回true  否则为 false
     */
    public boolean showInterstitialAd(final Activity activity, final InterstitialCallback callback) {
        // Checks run in order: network, adapter presence, online switch, minimum interval since
        // the last display, then a non-empty play list, and each failure reports its own
        // AdErrorCode. The return value is true once a show is dispatched, even though later
        // errors in the waterfall may still end in onInterstitialShowFailed.
        boolean isPlaying = false;
        YLog.d("Yodo1AdvertHelper, showInterstitialAd call ...");
        Yodo1Analytics.onEvent("InterstitialAdShow", "", "");
        if (!isNetworkConnected(activity)) {
            YLog.v("Yodo1AdvertHelper, 当前网络不可用");
            Yodo1Analytics.onEvent("InterstitialAdShow", "", "fail");
            callback.onInterstitialShowFailed(AdErrorCode.ADVERT_ERROR_NETWORK);

            return false;
        }

        // A null or empty adapter map means no interstitial adapter is linked into the build.
        if (Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Interstitial) == null || Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Interstitial).size() == 0) {
            YLog.v("Yodo1AdvertHelper, 播放中断， 请检查本地引用");
            Yodo1Analytics.onEvent("InterstitialAdShow", "", "fail");
            callback.onInterstitialShowFailed(AdErrorCode.ADVERT_ERROR_NO_SUPPORT);
            return false;
        }

        // 判断广告总的开关
        if (!YOnlineConfigUtils.isTrunOnAdvertInterstitial()) {
            // The switch-off branch reports through the callback and falls through to return
            // false.
            YLog.v("Yodo1AdvertHelper, 播放中断， 在线参数开关关闭");
            Yodo1Analytics.onEvent("InterstitialAdShow", "", "fail");
            callback.onInterstitialShowFailed(AdErrorCode.ADVERT_ERROR_SWITCHCLOSE);

        } else {
            // 播放时间间隔
            long interval = YOnlineConfigUtils.getIntervalAdvertInterstitial();
            // Example: with an interval of 30000 ms and the last display 12000 ms ago, 12000 <
            // 30000, so the show fails with ADVERT_ERROR_MISS_INTERVAL. The timestamp moves only
            // on a DISPLAY event, so failed shows do not restart the wait.
            if (System.currentTimeMillis() - showtimes_interstitial < interval) {
                YLog.v("Yodo1AdvertHelper, 播放中断, 未达到指定的时间间隔");
                Yodo1Analytics.onEvent("InterstitialAdShow", "", "fail");
                callback.onInterstitialShowFailed(AdErrorCode.ADVERT_ERROR_MISS_INTERVAL);

            } else {
                if (playlist_intersital != null && playlist_intersital.size() > 0) {
                    // The waterfall starts at the head of the list as left by sortAdvert:
                    // zero-share codes first, then codes below their share, then codes at or over
                    // it.
                    final String firstCode = playlist_intersital.get(0);
                    Yodo1Analytics.onEvent("InterstitialAdShowChannel", firstCode, "");

                    YLog.i("Yodo1AdvertHelper, playlist_intersital  " + playlist_intersital.toString() + "   " + firstCode);
                    // 调用广告
                    showInterstitialAdByChannel(activity, firstCode, new Yodo1InterstitialCallback() {
                        // index is the list position of the code being tried. The same callback
                        // object is passed to each next attempt, so index carries over from one
                        // code to the next.
                        private int index = 0;
                        private boolean isFinish = false;

                        @Override
                        public void onEvent(int eventCode, String advertCode) {
                            YLog.d("Yodo1AdvertHelper, showInterstitialAd callback, event = " + eventCode + ", advertCode = " + advertCode);
                            switch (eventCode) {
                                // A close is reported to the host, then to analytics and the
                                // AF_Event helper. The play count and the next preload happen one
                                // level down, in showInterstitialAdByChannel.
                                case Yodo1InterstitialCallback.ADVERT_EVENT_CLOSE:
                                    sendMsg(activity, "Close", advertCode);
                                    callback.onInterstitialClosed();

                                    Yodo1Analytics.onEvent("InterstitialAdShowResultChannel", advertCode, "close");
                                    Yodo1Analytics.onEvent("InterstitialAdShow", advertCode, "close");
                                    AppsflyerUtils.AF_Event(activity, "APPSFLYER_INTERSTITIAL", advertCode, "close");
                                    break;
                                case Yodo1InterstitialCallback.ADVERT_EVENT_DISPLAY:
                                    // Recording the display time here arms the interval check for
                                    // the next showInterstitialAd call.
                                    showtimes_interstitial = System.currentTimeMillis();
                                    callback.onInterstitialShowSucceeded();
                                    YLog.v("Yodo1AdvertHelper, showInterstitialAd " + advertCode + "   插屏广告展示成功");
                                    sendMsg(activity, "DisPlay", advertCode);
                                    break;
                                case Yodo1InterstitialCallback.ADVERT_EVENT_CLICK:
                                    sendMsg(activity, "Click", advertCode);
                                    callback.onInterstitialClicked();
                                    Yodo1Analytics.onEvent("InterstitialAdShowResultChannel", advertCode, "click");
                                    break;
                            }
                        }

                        @Override
                        public void onAdError(int errorCode, String errorMsg, String advertCode) {
                            sendMsg(activity, "ShowFailed", advertCode);
                            Yodo1Analytics.onEvent("InterstitialAdShowResultChannel", advertCode, "fail");

                            // Example with three codes: errors at index 0 and 1 move on to 1 and
                            // 2, and an error at index 2 fails the whole show with
                            // ADVERT_ERROR_LOADED_FAILED. Positions are read from the shared field
                            // each time, so any reorder by showEnd in between changes which code
                            // sits at each index.
                            if (index < playlist_intersital.size() - 1) {
                                ++index;
                                String nextCode = playlist_intersital.get(index);
                                YLog.d("Yodo1AdvertHelper, nextCode == " + nextCode);
                                Yodo1Analytics.onEvent("InterstitialAdShowChannel", nextCode, "");
                                // 尝试播放下一个
                                showInterstitialAdByChannel(activity, nextCode, this);
                            } else {

                                YLog.d("Yodo1AdvertHelper, 插屏广告展示失败 ...");
                                if (callback != null) {
                                    callback.onInterstitialShowFailed(AdErrorCode.ADVERT_ERROR_LOADED_FAILED);
                                }
                            }
                        }
                    });
                    isPlaying = true;
                } else {
                    YLog.d("Yodo1AdvertHelper, 播放失败, 播放列表为空");
                    callback.onInterstitialShowFailed(AdErrorCode.ADVERT_ERROR_NO_ADLIST);
                }
            }
        }

        return isPlaying;
    }

    /**
     * Finds the adapter by its configured code and shows it on the UI thread. The caller's
     * callback is wrapped: a close counts the play through showEnd and preloads again, and an
     * error also preloads again. A code with no adapter is reported at once as error 11, so the
     * waterfall moves on without waiting.
     */
    private void showInterstitialAdByChannel(final Activity activity, final String advertCode, final Yodo1InterstitialCallback callback) {
        YLog.d("Yodo1AdvertHelper, showInterstitialAdByChannel call ...");
        final AdInterstitialAdapterBase advertPlugin = (AdInterstitialAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Interstitial).get(advertCode);
        if (advertPlugin != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    advertPlugin.showIntersititalAdvert(activity, new Yodo1InterstitialCallback() {
                        @Override
                        public void onEvent(int eventCode, String advertCode) {
                            YLog.d("Yodo1AdvertHelper, showInterstitialAdByChannel callback, event = " + eventCode + ", advertCode = " + advertCode);
                            callback.onEvent(eventCode, advertCode);
                            // showEnd runs only after the caller's callback has handled the close,
                            // so the host sees the close before the list is reordered and the
                            // adapter reloads.
                            if (eventCode == Yodo1InterstitialCallback.ADVERT_EVENT_CLOSE) {
                                YLog.d("Yodo1AdvertHelper,   播放完成，预加载下一次  当前展示广告为： " + advertCode);
                                showEnd(AdvertType.Interstitial, advertCode);
                                // 预加载下一次
                                reloadInterstitialAdvert(advertPlugin, activity, advertCode);
                            }
                        }

                        @Override
                        public void onAdError(int errorCode, String errorMsg, String advertCode) {
                            YLog.v("Yodo1AdvertHelper, " + advertCode + "的插屏广告展示失败, 错误原因可能为: " + errorMsg + ", errorCode = " + errorCode);
                            callback.onAdError(errorCode, errorMsg, advertCode);
                            // 尝试预加载
                            reloadInterstitialAdvert(advertPlugin, activity, advertCode);
                        }
                    });
                }
            });
        } else {
            YLog.v("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
            callback.onAdError(11, "advertPlugin is null", advertCode);
        }
    }

    /**
     * Asks the adapter to preload on the UI thread and records success or failure in analytics.
     * Without network it returns after logging the reload event, so nothing is preloaded and no
     * result is recorded.
     */
    public void reloadInterstitialAdvert(final AdInterstitialAdapterBase adapterBase, final Activity activity, final String advertCode) {
        Yodo1Analytics.onEvent("InterstitialAdReloadChannel", advertCode, "");
        YLog.d("Yodo1AdvertHelper, reloadInterstitialAdvert ： " + advertCode);

        if (!isNetworkConnected(activity)) {
            YLog.v("Yodo1AdvertHelper, 当前网络不可用");
            return;
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapterBase.reloadInterstitialAdvert(activity, new Yodo1InterstitialReloadCallback() {
                        @Override
                        public void onResult(int resultCode, String advertCode) {
                            // Result codes other than finish and failed are ignored; the method
                            // reports nothing back to its caller in any case.
                            switch (resultCode) {
                                case Yodo1InterstitialReloadCallback.ADVERT_INTERSTITIAL_RELOAD_FINISH:
                                    Yodo1Analytics.onEvent("InterstitialAdReloadResultChannel", advertCode, "success");
                                    YLog.d("Yodo1AdvertHelper, reloadInterstitialAdvert 预加载完毕, callback, resultCode = " + resultCode + ", advertCode = " + advertCode);
                                    break;
                                case Yodo1InterstitialReloadCallback.ADVERT_INTERSTITIAL_RELOAD_FAILED:
                                    Yodo1Analytics.onEvent("InterstitialAdReloadResultChannel", advertCode, "fail");
                                    YLog.i("Yodo1AdvertHelper, reloadInterstitialAdvert 预加载失败, callback, resultCo " + resultCode + ", advertCode = " + advertCode);
                                    break;
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * 插屏播放列表 判断播放列表中是否有广告加载完成
     *
     * @param activity
     * @return
     */
    public boolean interstitialAdIsLoaded(final Activity activity) {
        // 判断广告总的开关
        boolean adIsCacheSuccess = false;
        // With the switch off it returns false without touching any adapter.
        if (!YOnlineConfigUtils.isTrunOnAdvertInterstitial()) {

            return adIsCacheSuccess;
        }
        // Returns true if any listed interstitial is loaded. The loop does not stop at the first
        // hit: every listed adapter that is not loaded gets a reload, so the call also works as a
        // preload sweep. Codes with no adapter are skipped.
        if (playlist_intersital != null && playlist_intersital.size() > 0) {
            for (int i = 0; i < playlist_intersital.size(); i++) {
                String advertCode = playlist_intersital.get(i);
                YLog.d("Yodo1AdvertHelper, adverts_interstitial advertCode  ： " + advertCode);
                final AdInterstitialAdapterBase advertPlugin = (AdInterstitialAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Interstitial).get(advertCode);
                if (advertPlugin != null) {
                    if (advertPlugin.interstitialAdvertIsLoaded(activity)) {
                        YLog.d("Yodo1AdvertHelper,interstitial 预加载完成 " + advertCode);
                        adIsCacheSuccess = true;
                    } else {
                        YLog.d("Yodo1AdvertHelper,interstitial 预加载失败 " + advertCode);
                        reloadInterstitialAdvert(advertPlugin, activity, advertCode);
                    }

                }

            }
        } else {
            // An empty list returns false and triggers no reloads.
            YLog.v("Yodo1AdvertHelper,插屏广告列表为空");
            adIsCacheSuccess = false;
        }
        return adIsCacheSuccess;
    }

    /**
     * 视频广告
     *
     * @param activity
     * @return 广告开关打开，并且播放列表不为空
     */
    public boolean showVideoAd(final Activity activity, final VideoCallback callback) {
        // Same order of checks as showInterstitialAd, but with no network check and no interval.
        // The result is true once the first code is dispatched, even if the waterfall later ends
        // in onVideoShowFailed.
        boolean isPlaying = false;
        Yodo1Analytics.onEvent("VideoAdShow", "", "");
        YLog.d("Yodo1AdvertHelper, showVideoAd call ...");
        if (Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Video) == null || Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Video).size() == 0) {
            YLog.v("Yodo1AdvertHelper, 播放中断， 请检查本地引用");
            Yodo1Analytics.onEvent("VideoAdShow", "", "fail");
            callback.onVideoShowFailed(AdErrorCode.ADVERT_ERROR_NO_SUPPORT);

            return isPlaying;
        }

        // 判断广告总的开关
        if (!YOnlineConfigUtils.isTrunOnAdvertVideo()) {
            YLog.v("Yodo1AdvertHelper, 播放中断， 在线参数开关关闭");
            Yodo1Analytics.onEvent("VideoAdShow", "", "fail");
            callback.onVideoShowFailed(AdErrorCode.ADVERT_ERROR_SWITCHCLOSE);
        } else {
            if (playlist_video != null && playlist_video.size() > 0) {
                // The first attempt uses the head of the list as ordered by sortAdvert after the
                // last counted FINISH.
                final String firstCode = playlist_video.get(0);
                Yodo1Analytics.onEvent("VideoAdShowChannel", firstCode, "");
                YLog.d("Yodo1AdvertHelper, playlist_video  " + playlist_video.toString() + "   " + firstCode);
                // 调用广告
                showVideoAdByChannel(activity, firstCode, new Yodo1VideoCallback() {
                    // index walks playlist_video across attempts, because this one callback object
                    // is passed on to each next code.
                    private int index = 0;
                    // isFinish belongs to this callback object, which the whole waterfall shares,
                    // so a FINISH event from any attempt marks the show as rewarded.
                    private boolean isFinish = false;

                    @Override
                    public void onEvent(final int eventCode, final String advertCode) {
                        YLog.d("Yodo1AdvertHelper, showVideoAd callback, event = " + eventCode + ", advertCode = " + advertCode);
                        switch (eventCode) {
                            // When the delayed check runs, a recorded FINISH gives
                            // onVideoClosed(true) and a Finish broadcast; otherwise the host gets
                            // onVideoClosed(false) and a Close broadcast. Each branch also logs
                            // its matching analytics events.
                            case Yodo1VideoCallback.ADVERT_EVENT_CLOSE:
                                YLog.d("Video  ad  close ");
                                // 延迟处理，等待可能随后到达的完成事件
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFinish) {
                                            callback.onVideoClosed(true);
                                            sendMsg(activity, "Finish", advertCode);
                                            YLog.d("Yodo1AdvertHelper video  统计  finish ");
                                            YLog.v("Yodo1AdvertHelper, " + advertCode + "   广告播放完成");
                                            Yodo1Analytics.onEvent("VideoAdShowResultChannel", advertCode, "finish");
                                            Yodo1Analytics.onEvent("VideoAdShow", advertCode, "finish");
                                            AppsflyerUtils.AF_Event(activity, "APPSFLYER_VIDEO", advertCode, "finish");
                                        } else {
                                            callback.onVideoClosed(false);
                                            sendMsg(activity, "Close", advertCode);
                                            YLog.d("Yodo1AdvertHelper video  统计  close ");
                                            YLog.v("Yodo1AdvertHelper, " + advertCode + "   广告关闭  播放未完成");
                                            Yodo1Analytics.onEvent("VideoAdShowResultChannel", advertCode, "close");
                                            Yodo1Analytics.onEvent("VideoAdShow", advertCode, "close");
                                            AppsflyerUtils.AF_Event(activity, "APPSFLYER_VIDEO", advertCode, "close");
                                        }
                                    }
                                }, 500);
                                break;
                            case Yodo1VideoCallback.ADVERT_EVENT_DISPLAY:
                                sendMsg(activity, "DisPlay", advertCode);
                                callback.onVideoShow();
                                YLog.v("Yodo1AdvertHelper, showVideoAd " + advertCode + "   视频广告展示成功");
                                break;
                            case Yodo1VideoCallback.ADVERT_EVENT_CLICK:
                                sendMsg(activity, "Click", advertCode);
                                Yodo1Analytics.onEvent("VideoAdShowResultChannel", advertCode, "click");
                                callback.onVideoClicked();
                                break;
                            // FINISH only sets the flag; the reward is decided when CLOSE is
                            // handled.
                            case Yodo1VideoCallback.ADVERT_EVENT_FINISH:
                                isFinish = true;
                                YLog.d("Video  ad  finish ");
                                break;
                        }
                    }

                    @Override
                    public void onAdError(int errorCode, String errorMsg, String advertCode) {
                        sendMsg(activity, "ShowFailed", advertCode);
                        Yodo1Analytics.onEvent("VideoAdShowResultChannel", advertCode, "fail");
                        // Same waterfall as interstitials: advance while codes remain, otherwise
                        // report ADVERT_ERROR_LOADED_FAILED.
                        if (index < playlist_video.size() - 1) {
                            ++index;
                            String nextCode = playlist_video.get(index);
                            YLog.d("Yodo1AdvertHelper, nextCode : " + nextCode);
                            // 尝试播放下一个
                            showVideoAdByChannel(activity, nextCode, this);
                        } else {
                            YLog.v("Yodo1AdvertHelper, 视频广告展示失败 ...");
                            if (callback != null) {
                                callback.onVideoShowFailed(AdErrorCode.ADVERT_ERROR_LOADED_FAILED);
                            }
                        }
                    }
                });

                isPlaying = true;
            } else {
                YLog.v("Yodo1AdvertHelper, 播放失败, 播放列表为空");
                callback.onVideoShowFailed(AdErrorCode.ADVERT_ERROR_NO_ADLIST);
            }
        }


        return isPlaying;
    }

    /**
     * 播放指定渠道的视频广告
     *
     * @param activity
     * @param advertCode
     * @param callback
     */
    private void showVideoAdByChannel(final Activity activity, final String advertCode, final Yodo1VideoCallback callback) {
        // Shows one video code on the UI thread. Unlike interstitials, the play is counted on
        // FINISH, so a video closed early changes neither play counts nor order. The next preload
        // happens on CLOSE and on error, and a missing adapter is reported at once as error 11.
        YLog.d("Yodo1AdvertHelper, showVideoAdByChannel call ...");
        final AdVideoAdapterBase advertPlugin = (AdVideoAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Video).get(advertCode);
        if (advertPlugin != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    YLog.d("Yodo1AdvertHelper, showVideoAdByChannel showVideoAdvert ： " + advertCode);
                    advertPlugin.showVideoAdvert(activity, new Yodo1VideoCallback() {
                        @Override
                        public void onEvent(int eventCode, String advertCode) {
                            YLog.d("Yodo1AdvertHelper, showVideoAdByChannel callback, event = " + eventCode + ", advertCode = " + advertCode);
                            // The caller's callback sees each event before any counting or
                            // preloading here.
                            callback.onEvent(eventCode, advertCode);
                            if (eventCode == Yodo1VideoCallback.ADVERT_EVENT_FINISH) {
                                showEnd(AdvertType.Video, advertCode);
                            } else if (eventCode == Yodo1VideoCallback.ADVERT_EVENT_CLOSE) {
                                // 预加载下一次
                                reloadVideoAdvert(advertPlugin, activity, advertCode);
                            }
                        }

                        @Override
                        public void onAdError(int errorCode, String errorMsg, String advertCode) {
                            YLog.v("Yodo1AdvertHelper, " + advertCode + "的视频广告展示失败, 错误原因可能为: " + errorMsg + ", errorCode = " + errorCode);
                            callback.onAdError(errorCode, errorMsg, advertCode);
                            // 尝试预加载
                            reloadVideoAdvert(advertPlugin, activity, advertCode);
                        }
                    });
                }
            });
        } else {
            YLog.v("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
            callback.onAdError(11, "advertPlugin is null", advertCode);
        }
    }

    /**
     * Preloads on the UI thread with no network check. onReload only logs, and onResult records
     * success or failure in analytics.
     */
    public void reloadVideoAdvert(final AdVideoAdapterBase adapterBase, final Activity activity, final String advertCode) {
        Yodo1Analytics.onEvent("VideoAdReloadChannel", advertCode, "");
        YLog.d("Yodo1AdvertHelper, reloadVideoAdvert ： " + advertCode);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapterBase.reloadVideoAdvert(activity, new Yodo1VideoReloadCallback() {
                    @Override
                    public void onReload(int eventCode, String advertCode) {
                        YLog.d("Yodo1AdvertHelper, reloadVideoAdvert 开始预加载, callback, eventCode = " + eventCode + ", advertCode = " + advertCode);
                    }

                    @Override
                    public void onResult(int resultCode, String advertCode) {
                        switch (resultCode) {
                            case Yodo1VideoReloadCallback.ADVERT_VIDEO_RELOAD_FINISH:
                                Yodo1Analytics.onEvent("VideoAdReloadResultChannel", advertCode, "success");
                                YLog.d("Yodo1AdvertHelper, reloadVideoAdvert 预加载完毕, callback, resultCode = " + resultCode + ", advertCode = " + advertCode);
                                break;
                            case Yodo1VideoReloadCallback.ADVERT_VIDEO_RELOAD_FAILED:
                                Yodo1Analytics.onEvent("VideoAdReloadResultChannel", advertCode, "fail");
                                YLog.d("Yodo1AdvertHelper, reloadVideoAdvert 预加载失败, callback, resultCode = " + resultCode + ", advertCode = " + advertCode);
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * 视频播放列表 判断播放列表中是否有广告加载完成
     *
     * @param activity
     * @return 视频广告加载成功
     */
    public boolean videoAdIsLoaded(final Activity activity) {
        // Returns false at once without network. Otherwise it behaves like interstitialAdIsLoaded:
        // true if any listed video is loaded, with a reload for every listed adapter that is not.
        boolean videoAdisLoading = false;
        YLog.d("Yodo1AdvertHelper, videoAdIsLoaded call ...");
        if (!isNetworkConnected(activity)) {
            YLog.v("Yodo1AdvertHelper, 当前网络不可用");
            return false;
        }

        // 判断广告总的开关
        if (!YOnlineConfigUtils.isTrunOnAdvertVideo()) {

            return videoAdisLoading;
        }
        if (playlist_video != null && playlist_video.size() > 0) {
            for (int i = 0; i < playlist_video.size(); i++) {
                String advertCode = playlist_video.get(i);
                YLog.d("Yodo1AdvertHelper, adverts_video advertCode :  " + advertCode);
                final AdVideoAdapterBase advertPlugin = (AdVideoAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Video).get(advertCode);
                if (advertPlugin != null) {
                    if (advertPlugin.videoAdvertIsLoaded(activity)) {
                        YLog.d("Yodo1AdvertHelper, Video 预加载完成 " + advertCode);
                        videoAdisLoading = true;
                        YLog.v("Yodo1AdvertHelper, " + advertCode + "   广告已缓存");
                    } else {
                        YLog.v("Yodo1AdvertHelper, " + advertCode + "   尚未缓存完成");
                        YLog.d("Yodo1AdvertHelper, Video 预加载失败 " + advertCode);
                        reloadVideoAdvert(advertPlugin, activity, advertCode);
                    }

                }


            }
        } else {
            YLog.v("Yodo1AdvertHelper,广告列表为空");

            videoAdisLoading = false;
        }

        return videoAdisLoading;
    }

    /**
     * 预加载指定广告id的视频广告
     *
     * @param activity
     * @return
     */
    private void preloadVideoAd(Activity activity, String advertCode) {
        // Preloads a single video code. An empty code returns without reloading, and a code with
        // no adapter is only logged.
        YLog.d("Yodo1AdvertHelper, preloadVideoAd call ...");

        if (TextUtils.isEmpty(advertCode)) {
            YLog.v("Yodo1AdvertHelper, preload error, 传入的advertCode为空");
            return;
        }
        AdVideoAdapterBase advertPlugin = (AdVideoAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Video).get(advertCode);
        if (advertPlugin != null) {
            reloadVideoAdvert(advertPlugin, activity, advertCode);
        } else {
            YLog.v("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
        }
    }

    /**
     * 预加载指定广告id的插屏广告
     *
     * @param activity
     * @return
     */
    private void preloadInterstitialAd(Activity activity, String advertCode) {
        // Preloads a single interstitial code, checking network first and then the code. A code
        // with no adapter is only logged.
        YLog.d("Yodo1AdvertHelper, preloadInterstitialAd call ...");
        if (!isNetworkConnected(activity)) {
            YLog.v("Yodo1AdvertHelper, 当前网络不可用");
            return;
        }
        if (TextUtils.isEmpty(advertCode)) {
            YLog.d("Yodo1AdvertHelper, preload error, 传入的advertCode为空");
            return;
        }
        AdInterstitialAdapterBase advertPlugin = (AdInterstitialAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Interstitial).get(advertCode);
        if (advertPlugin != null) {
            reloadInterstitialAdvert(advertPlugin, activity, advertCode);
        } else {
            YLog.d("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
        }
    }

    /**
     * 设置Banner广告的位置
     *
     * @param activity
     * @param gravity
     */
    public void SetBannerAlign(final Activity activity, final int gravity) {

        // Sets the same gravity on every banner adapter in the current play list, each on the UI
        // thread, so every listed banner shares it. Codes no longer in the list are not updated.
        if (Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner) == null || Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner).size() == 0) {
            YLog.v("Yodo1AdvertHelper, 播放中断， 请检查本地引用");
            return;
        }
        YLog.d("Yodo1AdvertHelper, SetBannerAlign call ...");
        for (int i = 0; i < playlist_banner.size(); i++) {
            String advertCode = playlist_banner.get(i);
            final AdBannerAdapterBase advertPlugin = (AdBannerAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner).get(advertCode);
            if (advertPlugin != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        advertPlugin.setBannerAlign(activity, gravity);
                    }
                });

            } else {
                YLog.d("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
            }
        }

    }

    /**
     * Banner广告,按播放列表的顺序,循环播放banner广告
     *
     * @param activity
     */
    public void ShowBanner(final Activity activity, final BannerCallback callback) {
        // Hides any current banner, clears the dismiss flag and starts a new rotation at the head
        // of the list. Failure paths report through the callback and return without starting a
        // rotation.
        YLog.d("Yodo1AdvertHelper, showBannerAd call ...");
        HideBanner(activity);
        Yodo1Analytics.onEvent("BannerAdShow", "", "");
        isDismissBanner = false;
        if (Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner) == null || Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner).size() == 0) {
            YLog.v("Yodo1AdvertHelper, 播放中断， 请检查本地引用");
            callback.onBannerShowFailed(AdErrorCode.ADVERT_ERROR_NO_SUPPORT);
            return;
        }

        if (!YOnlineConfigUtils.isTrunOnAdvertBanner()) {
            YLog.d("Yodo1AdvertHelper, 播放中断， 在线参数开关关闭");
            callback.onBannerShowFailed(AdErrorCode.ADVERT_ERROR_SWITCHCLOSE);
            return;
        }

        // Switching cycle in milliseconds, used as the postDelayed delay between rotation ticks.
        // It is read once per ShowBanner, so a config change takes effect from the next ShowBanner
        // call.
        final long interval = YOnlineConfigUtils.getSwitchingCycle();
        if (playlist_banner == null || playlist_banner.size() <= 0) {
            // 播放中断, 没有广告列表
            callback.onBannerShowFailed(AdErrorCode.ADVERT_ERROR_NO_ADLIST);
            return;
        }

        YLog.d("Yodo1AdvertHelper, playlist_banner = " + playlist_banner.toString());

        // The rotation starts at index 0, the code sortAdvert left first after the last counted
        // banner display.
        final String advertCode = playlist_banner.get(0);

        // Assigning bannerRotation inside the call stores the new callback before the first show
        // starts, so this rotation's own ticks pass the identity check.
        showBannerAdByChannel(activity, advertCode, interval, bannerRotation = new Yodo1BannerCallback() {
            // index is the list position being shown and time is only logged. disPlaySuccessful
            // records that a tick has run since the last restart; it decides whether running past
            // the end of the list on errors restarts or fails.
            private int index = 0;
            private long time = 0;
            private boolean disPlaySuccessful = false;

            @Override
            public void onEvent(int eventCode, final String advertCode) {
                YLog.d("Yodo1AdvertHelper, ShowBanner , eventCode = " + eventCode + ", advertCode = " + advertCode);

                switch (eventCode) {
                    // The adapter's own display arrives here as DISPLAYSUCCESS, translated by
                    // showBannerAdByChannel. The host gets onBannerShow and a DisPlay broadcast.
                    case Yodo1BannerCallback.ADVERT_EVENT_DISPLAYSUCCESS:

                        Yodo1Analytics.onEvent("BannerAdShowChannel", advertCode, "success");
                        Yodo1Analytics.onEvent("BannerAdShow", advertCode, "success");
                        // 记录本次开始播放banner的时间
                        time = System.currentTimeMillis();
                        YLog.d("Yodo1AdvertHelper，Time1 == " + time + "   " + advertCode);
                        callback.onBannerShow();
                        YLog.v("Yodo1AdvertHelper, showBannerAd " + advertCode + "   Banner广告展示成功");
                        sendMsg(activity, "DisPlay", advertCode);
                        break;
                    // An adapter close stops the rotation until the next ShowBanner, because
                    // HideBannerAndStopRotation sets isDismissBanner.
                    case Yodo1BannerCallback.ADVERT_EVENT_CLOSE:
                        callback.onBannerClosed();
                        HideBannerAndStopRotation(activity);
                        sendMsg(activity, "Close", advertCode);
                        break;
                    case Yodo1BannerCallback.ADVERT_EVENT_CLICK:
                        Yodo1Analytics.onEvent("BannerAdClickChannel", advertCode, "");
                        callback.onBannerClicked();
                        sendMsg(activity, "Click", advertCode);
                        break;
                    // DISPLAY here is the timer tick posted by showBannerAdByChannel one interval
                    // after a successful display, not an adapter event.
                    case Yodo1BannerCallback.ADVERT_EVENT_DISPLAY:
                        // 播放中断，banner的隐藏和关闭  取消循环; a tick of an earlier ShowBanner's
                        // rotation stops as well.
                        if (isDismissBanner || bannerRotation != this) {
                            YLog.d("Yodo1AdvertHelper,Banner 广告隐藏或者关闭  中止循环");
                            break;
                        }
                        disPlaySuccessful = true;
                        YLog.d("Yodo1AdvertHelper，Time2 == " + System.currentTimeMillis() + "   " + advertCode);
                        YLog.d("Yodo1AdvertHelper，Time3 == " + (System.currentTimeMillis() - time) + "   " + advertCode);
                        YLog.d("Yodo1AdvertHelper，正常播放  advertCode == " + advertCode);
                        String nextCode;
                        // Example with list [A, B, C]: after A at index 0 the tick moves to B at
                        // 1, then C at 2, then wraps back to A at 0. The current banner is hidden
                        // before the next one is shown.
                        if (index < playlist_banner.size() - 1) {
                            ++index;
                            nextCode = playlist_banner.get(index);
                            YLog.d("Yodo1AdvertHelper,正常播放,播放下一顺位的广告  nextCode == " + nextCode);
                        } else {
                            index = 0;
                            nextCode = playlist_banner.get(index);
                            YLog.d("Yodo1AdvertHelper,正常播放, 全部播放完毕, 重新开始播 nextCode == " + nextCode);
                        }
                        HideBanner(activity);
                        showBannerAdByChannel(activity, nextCode, interval, this);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAdError(int errorCode, String errorMsg, String advertCode) {
                sendMsg(activity, "ShowFailed", advertCode);
                Yodo1Analytics.onEvent("BannerAdShowChannel", advertCode, "fail");
                // Errors advance without wrapping. At the last code the rotation restarts from
                // index 0 only if a tick has run since the last restart. disPlaySuccessful is
                // cleared on that restart, so a full round of errors after it ends in
                // onBannerShowFailed instead of looping.
                if (index < playlist_banner.size() - 1) {
                    ++index;
                    String nextCode = playlist_banner.get(index);
                    YLog.d("Yodo1AdvertHelper, 播放异常  nextCode == " + nextCode);
                    showBannerAdByChannel(activity, nextCode, interval, this);
                } else {
                    YLog.v("Yodo1AdvertHelper, 播放异常  banner展示失败 ...");
                    if (disPlaySuccessful) {
                        disPlaySuccessful = false;
                        // 重新开始全部播放
                        index = 0;
                        String nextCode = playlist_banner.get(index);
                        HideBanner(activity);
                        YLog.d("Yodo1AdvertHelper, 播放异常  重头开始播 ");
                        showBannerAdByChannel(activity, nextCode, interval, this);
                    } else {
                        callback.onBannerShowFailed(AdErrorCode.ADVERT_ERROR_LOADED_FAILED);
                    }

                }
            }
        });
    }

    /**
     * Shows one banner code if its adapter reports a loaded banner. It translates adapter events
     * for the rotation callback: close and click pass straight through, while an adapter DISPLAY
     * counts the play via showEnd, is forwarded as DISPLAYSUCCESS and schedules a DISPLAY tick.
     * Empty codes, unloaded banners and missing adapters all become ADVERT_ERROR_COMMON errors,
     * which move the rotation on.
     */
    private void showBannerAdByChannel(final Activity activity, final String advertCode, final long interval, final Yodo1BannerCallback callback) {
        YLog.d("Yodo1AdvertHelper, showBannerAdByChannel call ..." + advertCode);

        if (TextUtils.isEmpty(advertCode)) {
            YLog.v("Yodo1AdvertHelper, show error, 传入的advertCode为空");
            callback.onAdError(Yodo1BannerCallback.ADVERT_ERROR_COMMON, "advertCode为空", "");
            return;
        }
        Yodo1Analytics.onEvent("BannerAdShowChannel", advertCode, "");
        // bannerIsIsLoaded also returns false for a code with no adapter, so such codes fail here
        // as a preload failure.
        if (!bannerIsIsLoaded(advertCode)) {
            YLog.v("Yodo1AdvertHelper, " + advertCode + "的Banner广告展示失败, 错误原因为预加载失败 ");
            callback.onAdError(Yodo1BannerCallback.ADVERT_ERROR_COMMON, "预加载失败", advertCode);
        } else {
            final AdBannerAdapterBase advertPlugin = (AdBannerAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner).get(advertCode);
            if (advertPlugin != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        advertPlugin.showBanner(activity, new Yodo1BannerCallback() {

                            @Override
                            public void onEvent(int eventCode, String advertCode) {
                                YLog.d("Yodo1AdvertHelper, showBannerAdByChannel callback, eventCode = " + eventCode + ", advertCode = " + advertCode);

                                switch (eventCode) {
                                    case Yodo1BannerCallback.ADVERT_EVENT_CLOSE:
                                        callback.onEvent(Yodo1BannerCallback.ADVERT_EVENT_CLOSE, advertCode);
                                        break;
                                    case Yodo1BannerCallback.ADVERT_EVENT_CLICK:
                                        callback.onEvent(Yodo1BannerCallback.ADVERT_EVENT_CLICK, advertCode);
                                        break;
                                    case Yodo1BannerCallback.ADVERT_EVENT_DISPLAY:
                                        // The play is counted before the rotation callback hears
                                        // of the display, so the list is already reordered when
                                        // the rotation later reads its next index.
                                        showEnd(AdvertType.Banner, advertCode);

                                        callback.onEvent(Yodo1BannerCallback.ADVERT_EVENT_DISPLAYSUCCESS, advertCode);
                                        // 定时循环播放
                                        YLog.d("Yodo1AdvertHelper, showBannerAdByChannel 切换时间 = " + interval);
                                        // The tick Handler binds to the looper of the thread
                                        // delivering the adapter callback. It fires even after
                                        // HideBanner, and the rotation callback decides on that
                                        // tick whether to continue.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onEvent(Yodo1BannerCallback.ADVERT_EVENT_DISPLAY, advertCode);
                                            }
                                        }, interval);

                                        break;
                                }
                            }

                            @Override
                            public void onAdError(int errorCode, String errorMsg, String advertCode) {
                                YLog.v("Yodo1AdvertHelper, " + advertCode + "的Banner广告展示失败, 错误原因可能为: " + errorMsg + ", errorCode = " + errorCode);
                                // Adapter errors are passed on as ADVERT_ERROR_COMMON whatever
                                // code the adapter reported; only the message is kept.
                                callback.onAdError(Yodo1BannerCallback.ADVERT_ERROR_COMMON, errorMsg, advertCode);
                            }
                        });
                    }
                });

            } else {
                YLog.v("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
                callback.onAdError(Yodo1BannerCallback.ADVERT_ERROR_COMMON, "广告没有引入", advertCode);
            }
        }
    }


    /**
     * True only when an adapter exists for the code and hasLoadBanner reports a loaded banner.
     */
    public boolean bannerIsIsLoaded(String advertCode) {

        final AdBannerAdapterBase advertPlugin = (AdBannerAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner).get(advertCode);
        if (advertPlugin != null && advertPlugin.hasLoadBanner()) {
            return true;
        }
        return false;
    }


    /**
     * Set by the two StopRotation methods and cleared by ShowBanner. The rotation checks it at
     * each tick, so a stop takes hold at the next interval, while the hide or remove itself
     * happens at once.
     */
    private boolean isDismissBanner = false;
    // The rotation callback of the latest ShowBanner; ticks of an earlier one stop.
    private Yodo1BannerCallback bannerRotation;

    /**
     * Removes banners and marks the rotation to stop. Plain RemoveBanner leaves the flag clear, so
     * the rotation's next tick would show the next code again.
     */
    public void RemoveBannerAndStopRotation(final Activity activity) {
        isDismissBanner = true;
        RemoveBanner(activity);
    }

    /**
     * Hides banners and marks the rotation to stop. Plain HideBanner leaves the rotation running,
     * and its next tick shows the following code.
     */
    public void HideBannerAndStopRotation(final Activity activity) {
        isDismissBanner = true;
        HideBanner(activity);
    }

    /**
     * 移除Banner广告
     *
     * @param activity
     */
    public void RemoveBanner(final Activity activity) {
        // Calls removeBanner on every adapter in the banner play list, on the caller's thread. A
        // missing or empty adapter map returns at once.
        YLog.d("Yodo1AdvertHelper, removeBannerAd call ...");
        if (Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner) == null || Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner).size() == 0) {
            YLog.v("Yodo1AdvertHelper, 播放异常, banner广告插件引入列表为空, 请检查项目引用");
            return;
        }
        for (int i = 0; i < playlist_banner.size(); i++) {
            String advertCode = playlist_banner.get(i);
            AdBannerAdapterBase advertPlugin = (AdBannerAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner).get(advertCode);
            if (advertPlugin != null) {
                advertPlugin.removeBanner(activity);
            }
        }
    }

    /**
     * 隐藏Banner广告
     *
     * @param activity
     */
    public void HideBanner(final Activity activity) {
        // Calls hideBanner on every adapter in the banner play list, on the caller's thread.
        // ShowBanner and each rotation step use it so only one banner shows at a time.
        YLog.d("Yodo1AdvertHelper, HideBanner call ...");
        if (Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner) == null || Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner).size() == 0) {
            YLog.v("Yodo1AdvertHelper, 播放异常, banner广告插件引入列表为空, 请检查项目引用");
            return;
        }
        for (int i = 0; i < playlist_banner.size(); i++) {
            String advertCode = playlist_banner.get(i);
            AdBannerAdapterBase advertPlugin = (AdBannerAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner).get(advertCode);
            if (advertPlugin != null) {
                advertPlugin.hideBanner(activity);
            }
        }
    }

    /**
     * Native广告
     *
     * @param activity
     * @param px
     * @param py
     * @param pw
     * @param ph
     */
    public boolean showNativeAd(final Activity activity, final float px, final float py, final float pw, final float ph, final NativeCallback callback) {
        // Show and remove both look up the native adapter as "Ny" (map lookups are case-sensitive).
        String advertCode = "Ny";
        // With the switch off it returns false and the callback is not called. Once the adapter is
        // found, the return value is true before the adapter reports anything, and later errors
        // arrive as onNativeShowFailed.
        if (!YOnlineConfigUtils.isTrunOnAdvertNative()) {
            YLog.w("Yodo1AdvertHelper, 播放中断， 检查到在线参数开关关闭或者没有获取到在线参数");
            return false;
        }

        // A missing adapter is reported as ADVERT_ERROR_NO_ADLIST and false.
        final AdNativeAdapterBase advertPlugin = (AdNativeAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Native).get(advertCode);
        if (advertPlugin != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    advertPlugin.showNativeAdvert(activity, px, py, pw, ph, new Yodo1NativeCallback() {
                        @Override
                        public void onEvent(int eventCode, String advertCode) {
                            YLog.i("Yodo1AdvertHelper, showNativeAd callback, event = " + eventCode);
                            // Adapter events map one-to-one onto NativeCallback methods; native
                            // shows are not counted and send no broadcasts.
                            switch (eventCode) {
                                case Yodo1NativeCallback.ADVERT_EVENT_CLOSE:
                                    callback.onNativeClosed();
                                    break;
                                case Yodo1NativeCallback.ADVERT_EVENT_DISPLAY:
                                    callback.onNativeShow();
                                    break;
                                case Yodo1NativeCallback.ADVERT_EVENT_CLICK:
                                    callback.onNativeClicked();
                                    break;
                            }
                        }

                        @Override
                        public void onAdError(int errorCode, String errorMsg, String advertCode) {
                            YLog.w("Yodo1AdvertHelper, " + advertCode + "的原生广告展示失败, 错误原因可能为: " + errorMsg + ", errorCode = " + errorCode);
                            callback.onNativeShowFailed(AdErrorCode.ADVERT_ERROR_LOADED_FAILED);
                        }
                    });
                }
            });

            return true;
        } else {
            YLog.e("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
            callback.onNativeShowFailed(AdErrorCode.ADVERT_ERROR_NO_ADLIST);
            return false;
        }
    }

    /**
     * 移除Native广告
     *
     * @param activity
     */
    public boolean removeNativeAd(Activity activity) {
        // Always returns false, whether or not an adapter was found and asked to remove its view.
        String advertCode = "Ny";
        YLog.i("Yodo1AdvertHelper, removeNativeAd call ...");
        AdNativeAdapterBase advertPlugin = (AdNativeAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Native).get(advertCode);

        if (advertPlugin != null) {
            advertPlugin.removeNativeAdvert(activity);
        } else {
            YLog.e("Yodo1AdvertHelper, 播放异常,Ny  native广告未引入");
        }

        return false;
    }
    /**
     * Prepares playlist_splash for showSplashAd. It counts calls in preferences and builds the
     * list only once that count reaches the configured first-show value. Codes whose local share
     * of past displays is below their configured share come first.
     */
    private void initSplashAds(Activity activity){
        // Online config is initialised with an empty key; splash adapters are created only when
        // config is already cached.
        Yodo1OnlineConfig.getInstance().init(activity,"");
        if (Yodo1OnlineConfig.getInstance().hasData()) {
            Yodo1AdvertAdapterFactory.getInstance().initSplashAdvertAdapters(activity);
        }
        // Example with the config value 3: the stored count goes from 0 to 1 on the first call,
        // and 3 > 1, so no list is built. On the third call the count is 3, 3 > 3 is false, and
        // the list is built. When no list is built, playlist_splash keeps whatever it already
        // held.
        int save_time = Yodo1SharedPreferences.getInt(activity, "Platform_SplashAdShowFirstTimes");
        save_time = save_time + 1;

        // Integer.valueOf throws NumberFormatException for a non-numeric value. With the default
        // of 1, the first call already builds the list.
        String showFirstTime = Yodo1OnlineConfig.getInstance().getConfigParam("Platform_SplashAdShowFirstTimes", "1");
        // 如果启动次数小于在线参数配置的次数，停止加载开屏广告
        int time = Integer.valueOf(showFirstTime);
        // The count is saved before the comparison, so every call counts, whether or not a list is
        // built.
        Yodo1SharedPreferences.put(activity, "Platform_SplashAdShowFirstTimes", save_time);
        if (time>save_time) {
            YLog.v("Yodo1AdvertHelper, 第" +time+ "次启动开始展示开屏广告");
            // 停止加载开屏广告
        }else {
            // 获取开屏广告的渠道列表配置
            List<AdsConfigEntity> adList = Yodo1OnlineConfigAgent.getAdsControl(Yodo1OnlineConfigAgent.AdvertType.Platform_SplashAd);
            // A missing or empty splash config returns before the list is cleared.
            if(adList==null || adList.size()==0){
                YLog.w("Yodo1AdvertHelper, 播放中断， 检查到Splash广告播放列表为空");
                return;
            }
            List<String> priorityList = new ArrayList<>();// 优先播放广告次数低的广告
            List<String> behindList = new ArrayList<>();// 次优先播放广告次数高的广告
            // 获取本地开屏广告总的展示次数
            showAllTimes_splash = Yodo1SharedPreferences.getInt(activity,"Platform_SplashAdShowAllTimes");
            // Sum of the configured ratios for all splash entries; it is the denominator of each
            // code's online share.
            int splash_total = 0;
            for (int i = 0; i < adList.size(); i++) {
                int tempRatio = Integer.valueOf(adList.get(i).getRatio());// 获取在线配置比值;
                splash_total = splash_total+tempRatio;
            }
            for (int i = 0; i < adList.size(); i++) {

                // With no recorded displays, every code goes to the priority list in config order.
                if (showAllTimes_splash==0) {
                    priorityList.add(adList.get(i).getAdvertCode());
                }else{
                    // 依次取出  广告名称：在线比值，本地次数
                    String adCode = adList.get(i).getAdvertCode();
                    // 先取本地  根据key获取次数
                    int showTimes_local = Yodo1SharedPreferences.getInt(activity,adList.get(i).getAdvertCode().toLowerCase()); // local times
                    // Example: ratios A=2 and B=1 give online shares 0.67 and 0.33. After 6
                    // displays, A shown 5 times and B once, A's local 0.83 is not below 0.67 so A
                    // goes behind, while B's 0.17 is below 0.33. The list becomes [B, A]. Per-code
                    // counts are keyed by the lower-cased code.
                    float ratio_local = (float)showTimes_local / showAllTimes_splash; // initialize the local ratio
                    // 再取在线配置比值
                    int showTimes_online = Integer.valueOf(adList.get(i).getRatio());
                    float ratio_online = (float) showTimes_online/splash_total;
                    if (ratio_local<ratio_online) {
                        priorityList.add(adCode);
                    }else{
                        behindList.add(adCode);
                    }
                }
            }




            // 初始化展示列表
            playlist_splash.clear();
            // Codes below their share come first and the rest follow, each group in config order.
            playlist_splash.addAll(priorityList);
            playlist_splash.addAll(behindList);
            YLog.v("Yodo1AdvertHelper,Splash广告播放列表为: " + playlist_splash.toString());
        }
    }
    /**
     * Always returns false; the outcome arrives only through the callback. Both a closed switch
     * and an empty list report ADVERT_ERROR_NO_SUPPORT, and errors walk the splash list like the
     * other waterfalls.
     */
    public boolean showSplashAd(final Activity activity, final SplashCallback callback) {
        // The list is rebuilt, and the call counter bumped, on every call before the switch is
        // checked.
        initSplashAds(activity);
        YLog.d("Yodo1AdvertHelper, showSplashAd call ...");
        if (!YOnlineConfigUtils.isTrunOnAdvertSplash()) {
            YLog.w("Yodo1AdvertHelper, 播放中断， 检查到在线参数开关关闭或者没有获取到在线参数");
            callback.onSplashShowFailed(AdErrorCode.ADVERT_ERROR_NO_SUPPORT);
        }else{

            if(playlist_splash==null || playlist_splash.size()<=0){
                // 播放中断, 没有广告列表
                callback.onSplashShowFailed(AdErrorCode.ADVERT_ERROR_NO_SUPPORT);
            }else{
                String advertCode = playlist_splash.get(0);
                YLog.d("Yodo1AdvertHelper, showSplashAdByChannel : " + advertCode);
                // 调用广告
                showSplashAdByChannel(activity, advertCode, new Yodo1SplashCallback() {
                    private int index = 0;

                    @Override
                    public void onEvent(int eventCode, String advertCode) {
                        switch (eventCode) {
                            case Yodo1SplashCallback.ADVERT_EVENT_CLOSE:
                                callback.onSplashClosed();
                                break;
                            // Counts are updated on DISPLAY: the per-code count is read and
                            // incremented, while the total is written as showAllTimes_splash plus
                            // one, the snapshot taken by initSplashAds.
                            case Yodo1SplashCallback.ADVERT_EVENT_DISPLAY:
                                callback.onSplashShow();
                                YLog.d("Yodo1AdvertHelper, showSplashAd " + advertCode + "   插屏广告展示成功");
                                // 根据key获取次数
                                int showTimes_local = Yodo1SharedPreferences.getInt(activity,advertCode.toLowerCase()); // local times
                                Yodo1SharedPreferences.put(activity,advertCode.toLowerCase(),showTimes_local+1);
                                // 实时更改广告次数
                                Yodo1SharedPreferences.put(activity, "Platform_SplashAdShowAllTimes", showAllTimes_splash+1);
                                break;
                            case Yodo1SplashCallback.ADVERT_EVENT_CLICK:
                                callback.onSplashClicked();
                                break;
                        }
                    }

                    @Override
                    public void onAdError(int errorCode, String errorMsg, String advertCode) {
                        // Advances through playlist_splash on each error and reports
                        // ADVERT_ERROR_LOADED_FAILED once the last code has failed.
                        if (index < playlist_splash.size() - 1) {
                            ++index;
                            String nextCode = playlist_splash.get(index);
                            YLog.d("Yodo1AdvertHelper, 播放异常  nextCode == " + nextCode);
                            // 尝试播放下一个
                            showSplashAdByChannel(activity, nextCode, this);
                        } else {
                            YLog.v("Yodo1AdvertHelper, 播放异常  Splash展示失败 ...");
                            callback.onSplashShowFailed(AdErrorCode.ADVERT_ERROR_LOADED_FAILED);
                        }
                    }
                });
            }

        }


        return false;
    }

    /**
     * Unlike the interstitial and video versions, it neither counts plays nor preloads; it only
     * forwards events and errors. A missing adapter is reported at once as error 11.
     */
    private void showSplashAdByChannel(final Activity activity, final String advertCode, final Yodo1SplashCallback callback) {
        YLog.d("Yodo1AdvertHelper, showInterstitialAdByChannel call ...");
        final AdSplashAdapterBase advertPlugin = (AdSplashAdapterBase) Yodo1AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Splash).get(advertCode);
        if (advertPlugin != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    advertPlugin.showSplashAdvert(activity, new Yodo1SplashCallback() {
                        @Override
                        public void onEvent(int eventCode, String advertCode) {
                            YLog.d("Yodo1AdvertHelper, showSplashAd callback, event = " + eventCode + ", advertCode = " + advertCode);
                            callback.onEvent(eventCode, advertCode);

                        }

                        @Override
                        public void onAdError(int errorCode, String errorMsg, String advertCode) {
                            YLog.v("Yodo1AdvertHelper, " + advertCode + "的闪屏广告展示失败, 错误原因可能为: " + errorMsg + ", errorCode = " + errorCode);
                            callback.onAdError(errorCode, errorMsg, advertCode);

                        }
                    });
                }
            });
        } else {
            YLog.e("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
            callback.onAdError(11, "advertPlugin is null", advertCode);
        }
    }

    /**
     * 广告播放结束，更新播放次数并重新排序播放列表
     *
     * @param advertType
     * @param advertCode
     */
    private void showEnd(AdvertType advertType, String advertCode) {
        // Increments the type's total, adds one play to each bean whose code equals advertCode,
        // then rebuilds that type's play list through sortAdvert. Other types are ignored. The
        // total is incremented first, so sortAdvert always sees at least 1.
        YLog.d("Yodo1AdvertHelper, showEnd call ...");
        // Play counts are matched on the configured code, the key the adapters are found by.
        if (advertType == AdvertType.Interstitial) {
            playtimes_interstitial = playtimes_interstitial + 1;
            YLog.d("Yodo1AdvertHelper, Interstitial总共播放了" + playtimes_interstitial + "次");
            for (int i = 0; i < adverts_intersital.size(); i++) {
                if (!TextUtils.isEmpty(adverts_intersital.get(i).advertCode) && adverts_intersital.get(i).advertCode.equals(advertCode)) {
                    adverts_intersital.get(i).played += 1;
                    YLog.d("Yodo1AdvertHelper, 当前" + advertCode + "播放了" + adverts_intersital.get(i).played + "次");
                }
            }
            sortAdvert(adverts_intersital, playlist_intersital, playtimes_interstitial);
        } else if (advertType == AdvertType.Video) {
            playtimes_video = playtimes_video + 1;
            YLog.d("Yodo1AdvertHelper, Video总共播放了" + playtimes_video + "次");

            for (int i = 0; i < adverts_video.size(); i++) {
                if (!TextUtils.isEmpty(adverts_video.get(i).advertCode) && adverts_video.get(i).advertCode.equals(advertCode)) {
                    adverts_video.get(i).played += 1;
                    YLog.d("Yodo1AdvertHelper, 当前" + advertCode + "播放了" + adverts_video.get(i).played + "次");
                }
            }
            sortAdvert(adverts_video, playlist_video, playtimes_video);
        } else if (advertType == AdvertType.Banner) {
            playtimes_banner = playtimes_banner + 1;
            YLog.d("Yodo1AdvertHelper, Banner总共播放了" + playtimes_banner + "次");
            for (int i = 0; i < adverts_banner.size(); i++) {
                if (adverts_banner.get(i).advertCode.equals(advertCode)) {
                    adverts_banner.get(i).played += 1;
                    YLog.d("Yodo1AdvertHelper, 当前" + advertCode + "播放了" + adverts_banner.get(i).played + "次");
                }
            }
            sortAdvert(adverts_banner, playlist_banner, playtimes_banner);
        }
    }


    /**
     * 判断单个广告排序之后，放入对应的播放列表
     *
     * @param advertsLst  广告列表
     * @param playList    播放列表
     * @param playTimes   播放次数
     */
    private void sortAdvert(ArrayList<AdvertBean> advertsLst, ArrayList<String> playList, int playTimes) {

        // Rebuilds playList in place in three groups, each in bean order: codes with a zero share,
        // then codes whose played share is below their target, then codes at or above it. Codes
        // that reached a maximum other than -1 are left out, so they are not shown again in this
        // process. Because the list is cleared in place, the field the caller passed sees the new
        // order.
        YLog.d("Yodo1AdvertHelper, sortAdvert call ...");
        if (playList != null) {
            playList.clear();
        } else {
            playList = new ArrayList<String>();
        }
        // 已达到播放比例的广告列表
        List<String> overAdvert = new ArrayList<String>();
        // 已播放至最大播放次数的广告列表
        List<String> overMaxAdvert = new ArrayList<String>();
        // 按照百分比播放的广告
        List<AdvertBean> fixAdvert = new ArrayList<AdvertBean>();
        // 归类广告列表
        for (int i = 0; i < advertsLst.size(); i++) {
            AdvertBean bean = advertsLst.get(i);
            YLog.d("Yodo1AdvertHelper, " + bean.advertCode + "   播放次数为 : " + bean.played);
            YLog.d("Yodo1AdvertHelper, " + bean.advertCode + "   最大播放次数为 : " + bean.maxPlayeTimes);
            // -1 means no maximum. Example: maxPlayeTimes 5 with played 5 drops the code from the
            // list.
            if (bean.maxPlayeTimes != -1 && bean.played >= bean.maxPlayeTimes) {
                overMaxAdvert.add(bean.advertCode);
                YLog.d("Yodo1AdvertHelper, " + bean.advertCode + " 已播放至最大播放次数  播放次数为 : " + bean.maxPlayeTimes);
            } else {
                // A zero share comes from a configured ratio of 0 against a positive total; such
                // codes always go first.
                if (bean.percentage == 0) {
                    playList.add(bean.advertCode);
                    YLog.d("Yodo1AdvertHelper, " + bean.advertCode + " 放入对首 ");
                } else {
                    YLog.d("Yodo1AdvertHelper, " + bean.advertCode + " 需进入排序队列 ");
                    fixAdvert.add(bean);
                }
            }
        }

        // Example with 4 plays in total: a bean with share 0.3 that played once has 0.25 < 0.3 and
        // is queued. A bean with share 0.7 that played 3 times has 0.75 >= 0.7 and goes to
        // overAdvert. A bean with share -1 always lands in overAdvert, because a played share is
        // never negative.
        for (int i = 0; i < fixAdvert.size(); i++) {
            AdvertBean bean = fixAdvert.get(i);
            // 已播放广告百分比
            float percentage_played = (float) bean.played / playTimes;
            YLog.d("Yodo1AdvertHelper, " + bean.advertCode + " percentage_played : " + percentage_played);
            YLog.d("Yodo1AdvertHelper, " + bean.advertCode + " bean.percentage : " + bean.percentage);
            if (percentage_played < bean.percentage) {
                playList.add(bean.advertCode);// 未达到要求 放入播放列表
            } else {
                overAdvert.add(bean.advertCode);// 已到播放比例  放入List
            }

        }
        // Codes at or over their share are appended last, so they stay playable and are tried
        // after all others in the waterfall.
        if (overAdvert.size() > 0) {
            playList.addAll(overAdvert);
        }
        if (overMaxAdvert.size() > 0) {
            YLog.d("Yodo1AdvertHelper,  超过最大播放次数的广告列表 : " + overMaxAdvert.toString());
        }
        YLog.d("Yodo1AdvertHelper,  排序后 playList : " + playList.toString());
    }

    /**
     * 初始化广告列表, 并根据配置设置播放要求
     *
     * @param advertType
     */
    private void initAdvertList(Yodo1OnlineConfigAgent.AdvertType advertType) {
        // Fills one type's bean list and play list from the online ad config, in config order.
        // Each ratio other than -1 becomes a share of the sum of those ratios, and -1 stays -1.
        // Both lists are appended to; the playList.get(i) log relies on them starting empty, which
        // the once-only guard in loadAdvertPlayList keeps true.
        YLog.d("Yodo1AdvertHelper, initAdvertList call ...");

        // A type whose switch is off returns before touching its lists, leaving them empty.
        if (advertType == Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd && !YOnlineConfigUtils.isTrunOnAdvertInterstitial()) {
            YLog.d("Yodo1AdvertHelper 插屏广告开关关闭  不再初始化");
            //检测到开关后直接返回,不再被初始化
            return;
        }

        if (advertType == Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd && !YOnlineConfigUtils.isTrunOnAdvertVideo()) {
            YLog.d("Yodo1AdvertHelper 视屏广告开关关闭  不再初始化");
            return;
        }
        if (advertType == Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd && !YOnlineConfigUtils.isTrunOnAdvertBanner()) {
            YLog.d("Yodo1AdvertHelper Banner开关关闭  不再初始化");
            return;
        }
        List<AdsConfigEntity> adList = Yodo1OnlineConfigAgent.getAdsControl(advertType);
        ArrayList<AdvertBean> advertsLst;
        ArrayList<String> playList;
        // Only interstitial, video and banner have lists here; any other type is logged and
        // ignored.
        switch (advertType) {
            case Platform_InterstitialAd:
                advertsLst = adverts_intersital;
                playList = playlist_intersital;
                break;
            case Platform_VideoAd:
                advertsLst = adverts_video;
                playList = playlist_video;
                break;
            case Platform_BannerAd:
                advertsLst = adverts_banner;
                playList = playlist_banner;
                break;
            default:
                YLog.v("Yodo1AdvertHelper, 初始化播放列表异常， 传入的AdvertType不正确, advertType=" + advertType);
                return;
        }
        // Example: ratios "30", "70" and "-1" give a total of 100 and shares 0.3, 0.7 and -1.
        // Empty ratios are skipped only when summing; the per-bean parse below uses Float.valueOf
        // and Integer.valueOf, which throw NumberFormatException on empty or non-numeric text.
        float total = 0;
        for (int i = 0; i < adList.size(); i++) {
            String ratio = adList.get(i).getRatio();
            if (!TextUtils.isEmpty(ratio) && !ratio.equals("-1")) {
                total += Float.valueOf(ratio);
            }
        }

        for (int i = 0; i < adList.size(); i++) {

            AdvertBean bean = new AdvertBean();
            bean.advertCode = adList.get(i).getAdvertCode();
            // weight records the config position, starting at 1.
            bean.weight = i + 1;
            bean.maxPlayeTimes = Integer.valueOf(adList.get(i).getMaxShowTimes());
            float ratio = Float.valueOf(adList.get(i).getRatio());
            if (ratio != -1) {
                bean.percentage = ratio / total;

                YLog.d("Yodo1AdvertHelper,  ratio : " + ratio + "   total :" + total);
            } else {
                bean.percentage = -1;
            }
            YLog.d("Yodo1AdvertHelper,  bean : " + bean.advertCode + "   " + bean.percentage);
            advertsLst.add(bean);
            playList.add(advertsLst.get(i).advertCode);
            YLog.d("Yodo1AdvertHelper, 初始化" + advertType + "的播放列表, 序列" + (i + 1) + ":" + playList.get(i));

        }

        YLog.i("Yodo1AdvertHelper, 初始化" + advertType + "播放列表：" + playList.toString());
    }

    /**
     * 判断网络是否可用
     *
     * @param context
     */
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network; otherwise it
        // returns NetworkInfo.isAvailable for the active network.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 广告实体类
     */
    public class AdvertBean {
        public String advertCode;   //!< 广告code
        public int weight;          //!< 权重
        /**
         * Play count added by showEnd and never reset, because the bean lists are built once.
         * AdvertBean is a non-static inner class, so each bean holds a reference to the helper.
         */
        public int played = 0;      //!< 已播放次数
        /**
         * -1 means no limit; once played reaches any other value, sortAdvert drops the code.
         */
        public int maxPlayeTimes;   //!< 最大播放次数
        /**
         * Configured ratio divided by the sum of the type's ratios, or -1 when the ratio is -1;
         * sortAdvert compares it with played divided by the type's total.
         */
        public float percentage;    //!< 百分比
    }

    /**
     * Set on the first init call, before setup succeeds, so a call that then waits for config or
     * skips setup is not retried by later init calls.
     */
    private boolean isInit = false;

    /**
     * Sends each show outcome as a broadcast with action com.drateno.advert.broadcast. The intent
     * names no component, so any receiver registered for that action gets it.
     */
    private void sendMsg(final Context context, final String event, final String advertCode) {
        Intent intent = new Intent();
        intent.setAction("com.drateno.advert.broadcast");
        intent.putExtra("event", event);// 事件  Click=点击 DisPlay=展示  Close=关闭   Finish=激励视频完成  ShowFailed=展示失败
        intent.putExtra("advertCode", advertCode);// 广告渠道
        // 发送广播
        context.sendBroadcast(intent);

    }


}
