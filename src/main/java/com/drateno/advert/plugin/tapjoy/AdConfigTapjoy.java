/*
 * Channel code, config key names, and the app key and placement ids that AdvertCoreTapjoy.init
 * overwrites from online config on every call.
 */
package com.drateno.advert.plugin.tapjoy;

public class AdConfigTapjoy {
	public static final String CHANNEL_CODE = "Tapjoy";
	
	public static final String KEY_APPKEY = "ad_tapjoy_appkey";
	public static final String KEY_PLACEMENT_VIDEO = "ad_tapjoy_placement_video";
	public static final String KEY_PLACEMENT_INTERSTITIAL = "ad_tapjoy_placement_interstitial";
	
	public static String appkey = "";
	public static String placementVideo = "";
	public static String placementInterstitial = "";
}
