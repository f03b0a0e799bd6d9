/*
 * Channel code, publish-id config key, and the publish id that AdvertCoreOneway.init stores.
 */
package com.drateno.advert.plugin.oneway;

public class AdConfigOneway {
	public static final String CHANNEL_CODE = "Oneway";
	public static final String KEY_ONEWAY_PUBLISH_ID = "ad_oneway_publish_id";
	
	public static String PUBLISH_ID = "";
}
