package com.drateno.android.sdk.utils;

import com.drateno.onlineconfig.Yodo1OnlineConfig;

/**
 * Switches of the SDK read from the online config ("on" turns a switch on; absent means off).
 */
public class YOnlineConfigUtils {

    /**
     * Key names as stored in the online config; renaming one makes the SDK read a different key.
     */
    public static final String KEY_NAME_VERIFIED = "Platform_NameVerified";
    public static final String KEY_REAL_NAME_VERIFIED_PAY = "Platform_RealNameVerifiedPay";
    public static final String KEY_MAX_PRICE_NAME_VERIFIED = "Platform_MaxPriceForNameVerified";
    public static final String KEY_NEED_REQUEST_PERMISSION = "Platform_NeedRequestPermission";

    private static boolean isOn(String key) {
        // Absent keys read as off; "ON" and "On" also count as on.
        return "on".equalsIgnoreCase(Yodo1OnlineConfig.getInstance().getConfigParam(key, "off"));
    }

    /** Name verification prompt at start for players not yet verified. */
    public static boolean isTrunOnNameVerified() {
        return isOn(KEY_NAME_VERIFIED);
    }

    /** Name verification before paying more than maxPriceforNameVerified(). */
    public static boolean isTrunOnRealNameVerified() {
        return isOn(KEY_REAL_NAME_VERIFIED_PAY);
    }

    public static double maxPriceforNameVerified() {
        try {
            // Parses, e.g., "50" to 50.0; an absent key gives 0.
            return Double.parseDouble(Yodo1OnlineConfig.getInstance().getConfigParam(KEY_MAX_PRICE_NAME_VERIFIED, "0"));
        } catch (NumberFormatException e) {
            // A value that is not a number also gives 0.
            return 0;
        }
    }

    /** Ask for READ_PHONE_STATE at start. */
    public static boolean isNeedRequestPermisson() {
        return isOn(KEY_NEED_REQUEST_PERMISSION);
    }
}
