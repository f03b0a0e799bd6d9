package com.drateno.android.sdk.cocos;

import android.app.Activity;

/**
 * UI part of the Cocos layer; keeps the game's activity.
 */
public class CocosYodo1UI {
	private static Activity mActivity;

	/**
	 * Static, so each call replaces the activity kept before.
	 */
	public static void init(Activity activity) {
		mActivity = activity;
	}
}
