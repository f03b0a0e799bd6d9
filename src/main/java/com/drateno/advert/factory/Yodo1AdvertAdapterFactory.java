package com.drateno.advert.factory;

import android.content.Context;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.onlineconfig.AdsConfigEntity;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton that creates the channel adapters named in the online ad config and keeps them per
 * advert type, keyed by the configured channel code. The class of an adapter is the type's
 * package prefix followed by the code in lower case, e.g. "AdMob" for interstitials is
 * com.drateno.advert.interstitial.channel.AdvertAdapteradmob.
 */
public class Yodo1AdvertAdapterFactory {

    public enum AdvertType {
        /**
         * The first value is a class-name prefix, not a package. The channel code in lower case is
         * appended to it.
         */
        Interstitial("com.drateno.advert.interstitial.channel.AdvertAdapter", Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd),
        Video("com.drateno.advert.video.channel.AdvertAdapter", Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd),
        Banner("com.drateno.advert.banner.channel.AdvertAdapter", Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd),
        Native("com.drateno.advert.adnative.channel.AdvertAdapter", Yodo1OnlineConfigAgent.AdvertType.Platform_NativeAd),
        Splash("com.drateno.advert.splash.channel.AdvertAdapter", Yodo1OnlineConfigAgent.AdvertType.Platform_SplashAd);

        private final String packageName;
        private final Yodo1OnlineConfigAgent.AdvertType configType;

        AdvertType(String packageName, Yodo1OnlineConfigAgent.AdvertType configType) {
            this.packageName = packageName;
            this.configType = configType;
        }
    }

    private static Yodo1AdvertAdapterFactory instance;
    private Map<AdvertType, Map<String, AdapterAdvertBase>> adapters = new HashMap<AdvertType, Map<String, AdapterAdvertBase>>();

    public static synchronized Yodo1AdvertAdapterFactory getInstance() {
        if (instance == null) {
            instance = new Yodo1AdvertAdapterFactory();
        }
        return instance;
    }

    /**
     * Every type gets a map from the start, so getAdapters never returns null for a non-null type.
     */
    private Yodo1AdvertAdapterFactory() {
        for (AdvertType type : AdvertType.values()) {
            adapters.put(type, new HashMap<String, AdapterAdvertBase>());
        }
    }

    /**
     * Returns the factory's own map, so a change to it changes the kept adapters.
     */
    public Map<String, AdapterAdvertBase> getAdapters(AdvertType advertType) {
        return adapters.get(advertType);
    }

    /**
     * Creates the interstitial, video, banner and native adapters of the online config. Adapters
     * created before are kept, so a second call only adds new codes.
     */
    public void initAdvertAdapters(Context context) {
        for (AdvertType type : AdvertType.values()) {
            // Splash is left out; initSplashAdvertAdapters creates those adapters.
            if (type != AdvertType.Splash) {
                initAdapters(type);
            }
        }
    }

    /**
     * Splash adapters are created on their own, because the splash runs before the SDK init.
     */
    public void initSplashAdvertAdapters(Context context) {
        initAdapters(AdvertType.Splash);
    }

    private void initAdapters(AdvertType type) {
        List<AdsConfigEntity> list = Yodo1OnlineConfigAgent.getAdsControl(type.configType);
        Map<String, AdapterAdvertBase> map = adapters.get(type);
        for (AdsConfigEntity entity : list) {
            String code = entity.getAdvertCode();
            // Empty codes are skipped. So is a code already present: a code listed twice creates
            // one adapter, and a second call adds only new codes.
            if (code == null || code.length() == 0 || map.containsKey(code)) {
                continue;
            }
            // "AdMob" for banners becomes com.drateno.advert.banner.channel.AdvertAdapteradmob.
            String className = type.packageName + code.toLowerCase();
            try {
                // Needs an accessible no-argument constructor. A missing class, a failing
                // constructor or a wrong type is only logged, and the code is tried again on the
                // next call.
                Class<?> clz = Class.forName(className);
                map.put(code, (AdapterAdvertBase) clz.newInstance());
                YLog.i("AdvertAdapterFactory --- 实例化" + type + "广告插件" + code + ", 地址 = " + className);
            } catch (Exception e) {
                YLog.w("AdvertAdapterFactory --- " + type + "广告插件" + code + "没有引入: " + className);
            }
        }
    }
}
