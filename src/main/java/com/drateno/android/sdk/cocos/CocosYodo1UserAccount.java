package com.drateno.android.sdk.cocos;

import android.app.Activity;

/**
 * Account part of the Cocos layer; init stores the activity the account calls run on.
 */
public class CocosYodo1UserAccount {
	/**
	 * Package-private so the other Cocos classes here can read it.
	 */
	static Activity mainactivity;

	public static void init(Activity activity) {
		mainactivity = activity;
	}
}
