package com.drateno.advert.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.onlineconfig.Yodo1OnlineConfig;

import java.util.Locale;

/**
 * Ad switches and values of the online config. A switch is on when its parameter is "on"; with no
 * online config every switch is off.
 */
public class YOnlineConfigUtils {

    /**
     * The default "off" makes a missing key read as off; the match ignores case, so "ON" also
     * counts.
     */
    private static boolean isOn(String key) {
        return "on".equalsIgnoreCase(Yodo1OnlineConfig.getInstance().getConfigParam(key, "off"));
    }

    /**
     * Missing, empty or non-numeric values give def; spaces around a number are trimmed first.
     */
    private static long getLong(String key, long def) {
        String value = Yodo1OnlineConfig.getInstance().getConfigParam(key, "");
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * True when ads are limited to Chinese devices ("Platform_AdForChina" on) and this device is
     * not one, so the ad SDKs are not initialised.
     */
    public static boolean isTrunOnAdForChina(Activity activity) {
        if (!isOn("Platform_AdForChina")) {
            return false;
        }
        // Only the language is compared, so zh with any region counts as Chinese.
        Locale locale = activity.getResources().getConfiguration().locale;
        return !"zh".equals(locale.getLanguage());
    }

    /**
     * Answered by the core SDK's class of the same name, not by the online config here.
     */
    public static boolean isNeedRequestPermisson() {
        return com.drateno.android.sdk.utils.YOnlineConfigUtils.isNeedRequestPermisson();
    }

    public static boolean isTrunOnAdvertInterstitial() {
        return isOn("Platform_InterstitialAdSwitch");
    }

    /**
     * Least time between two interstitials, configured in seconds, returned in milliseconds.
     */
    public static long getIntervalAdvertInterstitial() {
        // Example: "45" gives 45000; unset or unparsable gives 0, no gap at all.
        return getLong("Platform_InterstitialAdInterval", 0) * 1000;
    }

    public static boolean isTrunOnAdvertVideo() {
        return isOn("Platform_VideoAdSwitch");
    }

    public static boolean isTrunOnAdvertBanner() {
        return isOn("Platform_BannerAdSwitch");
    }

    /**
     * Time each banner of the rotation stays, configured in seconds (default 30), returned in
     * milliseconds.
     */
    public static long getSwitchingCycle() {
        // Example: unset gives 30000; "10" gives 10000; "0" gives 0.
        return getLong("Platform_BannerSwitchingCycle", 30) * 1000;
    }

    public static boolean isTrunOnAdvertNative() {
        return isOn("Platform_NativeAdSwitch");
    }

    public static boolean isTrunOnAdvertSplash() {
        return isOn("Platform_SplashAdSwitch");
    }
}
