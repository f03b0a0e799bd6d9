/*
 * Holds the Vungle channel code, the config key names for its app id and its video and
 * interstitial placement ids, and mutable static fields for those values.
 */
package com.drateno.advert.plugin.vungle;

public class AdConfigVungle {

    public static final String CHANNEL_CODE = "Vungle";
    public static final String  KEY_VUNGLE_APP_ID = "ad_vungle_app_id";
    public static final String VUNGLE_PLACEMENTID = "ad_vungle_video_placementid";
    public static final String VUNGLE_INTERSTITIAL_PLACEMENTID = "ad_vungle_inter_placementid";

    public static String APP_ID = "";
    public static String PLACEMENTID = "";
    public static String INTERSTITIAL_PLACEMENTID = "";
}
