package com.drateno.advert.plugin.inmobi;

/**
 * InMobi config keys; PLACEMENT_ID is filled in by the video adapter.
 */
public class AdConfigInmobi {
	public static final String CHANNEL_CODE = "Inmobi";

	/**
	 * KEY_ constants name online config entries under CHANNEL_CODE; the mutable fields hold their
	 * values.
	 */
	public static final String KEY_ACCOUNT_ID = "ad_inmobi_account_id";
	public static final String KEY_PLACEMENT_ID = "ad_inmobi_placement_id";

	public static String ACCOUNT_ID = "";
	public static String PLACEMENT_ID = "";
}
