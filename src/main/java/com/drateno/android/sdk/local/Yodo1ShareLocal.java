/*
 * Static forwarders to the Yodo1ShareHelper singleton, which does the work. This class holds no
 * state of its own.
 */
package com.drateno.android.sdk.local;

import android.app.Activity;

import com.drateno.android.sdk.helper.Yodo1ShareHelper;
import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;

/**
 * Share entry of the local line: the share itself and the composite poster, both from
 * Yodo1ShareHelper.
 */
public class Yodo1ShareLocal {

	/**
	 * Makes the same call as Yodo1Share.share, so both entries reach one helper instance.
	 */
	public static void share(Activity activity, ChannelShareInfo shareInfo, Yodo1ShareCallback callback) {
		Yodo1ShareHelper.getInstance().share(activity, shareInfo, callback);
	}

	/**
	 * Passes every argument through in the same order and returns whatever the helper returns.
	 */
	public static String getYodo1Poster(Activity activity, String localPicName, String pngName, String codePngName, String url,
			String description, Yodo1SNSType type) {
		return Yodo1ShareHelper.getInstance().getYodo1Poster(activity, localPicName, pngName, codePngName, url, description, type);
	}
}
