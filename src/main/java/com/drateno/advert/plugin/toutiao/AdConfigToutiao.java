/*
 * Holds the Toutiao channel code and the config key names for its app id and its video, splash and
 * full-screen video ad ids.
 */
package com.drateno.advert.plugin.toutiao;

public class AdConfigToutiao {
    public static final String CHANNEL_CODE = "Toutiao";
    public static final String KEY_APPID = "ad_toutiao_appid";
    public static final String KEY_VIDEO_ID = "ad_toutiao_video_id";
    public static final String KEY_SPLASH_ID = "ad_toutiao_splash_id";
    public static final String KEY_INTERSTITIAL_ID = "ad_toutiao_fullscreenvideo_id";
}
