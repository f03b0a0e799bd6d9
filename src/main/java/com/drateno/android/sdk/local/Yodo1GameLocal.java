/*
 * Logs and passes the activity, app key and region code straight to the Yodo1CoreHelper singleton,
 * which is fetched once when the class loads.
 */
package com.drateno.android.sdk.local;

import android.app.Activity;

import com.drateno.android.sdk.helper.Yodo1CoreHelper;
import com.drateno.sdk.kit.YLog;

public class Yodo1GameLocal {

	private static Yodo1CoreHelper helper = Yodo1CoreHelper.getInstance();

	public static void initSDK(Activity activity, String appKey,
			String regionCode) {
		YLog.i("call Yodo1GameLocal life cycle initSDK ...");
		helper.initSDK(activity, appKey, regionCode);
	}

	
}
