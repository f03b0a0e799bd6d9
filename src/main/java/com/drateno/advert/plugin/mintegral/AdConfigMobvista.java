/*
 * Constants naming the channel and the online-config keys for its app id, app key, reward and
 * interstitial units, plus two public mutable static fields for reward ids that start as empty
 * strings.
 */
package com.drateno.advert.plugin.mintegral;

public class AdConfigMobvista {
    public static final String CHANNEL_CODE = "mintegral";

    public static final String KEY_MOBVISTA_APP_ID = "ad_mintegral_appid";
    public static final String KEY_MOBVISTA_APP_KEY = "ad_mintegral_appkey";
    public static final String KEY_MOBVISTA_RewardUnitId = "ad_mintegral_rewardUnitId";
    public static final String KEY_MOBVISTA_RewardId = "ad_mintegral_rewardId";
    public static final String KEY_MOBVISTA_InterstitialUnitId = "ad_mintegral_interstitialUnitId";

    public static String RewardUnitId = "";
    public static String RewardId = "";
}
