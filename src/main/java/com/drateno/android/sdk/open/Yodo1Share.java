/*
 * Single static forwarder. share passes the activity, share info and callback unchanged to the
 * Yodo1ShareHelper singleton, and no state is held here.
 */
package com.drateno.android.sdk.open;

import android.app.Activity;

import com.drateno.android.sdk.helper.Yodo1ShareHelper;
import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.entry.ChannelShareInfo;

/**
 * Share entry for games: hands the share to Yodo1ShareHelper.
 */
public class Yodo1Share {

	public static void share(Activity activity, ChannelShareInfo shareInfo, Yodo1ShareCallback callback) {
		Yodo1ShareHelper.getInstance().share(activity, shareInfo, callback);
	}
}
