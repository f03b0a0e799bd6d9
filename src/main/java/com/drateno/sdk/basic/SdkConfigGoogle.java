package com.drateno.sdk.basic;

/**
 * Google Play settings of the game. GOOGLE_PUBLISH_KEY is the game's base64 licence key from the
 * Play Console, which the billing helper checks purchase signatures with; this build has none.
 */
public class SdkConfigGoogle {
	/**
	 * The field isn't final, so code can assign the key before it is used.
	 */
	public static String GOOGLE_PUBLISH_KEY = "";
}
