package com.drateno.advert.plugin.uniplay;

/**
 * Uniplay config keys; the ids are filled in by the interstitial and video adapters.
 */
public class AdConfigUniplay {
	public static final String CHANNEL_CODE = "Uniplay";

	public static final String KEY_INTERSTITIAL_ID = "ad_uniplay_interstitial_id";
	public static final String KEY_VIDEO_ID = "ad_uniplay_video_id";
	/**
	 * Unlike the other two keys, KEY_SPLASH_ID has no value field in this class.
	 */
	public static final String KEY_SPLASH_ID = "ad_uniplay_splash_id";

	/**
	 * Both stay "" until the adapters assign them.
	 */
	public static String INTERSTITIAL_ID = "";
	public static String VIDEO_ID = "";
}
