package com.drateno.advert.plugin.unityads;

/**
 * Unity Ads config key; APP_ID is filled in by the video adapter.
 */
public class AdConfigUnityads {
	public static final String CHANNEL_CODE = "Unityads";

	/**
	 * Name of the online config entry under CHANNEL_CODE that holds the app id.
	 */
	public static final String KEY_APP_ID = "ad_unityads_app_id";

	public static String APP_ID = "";
}
