package com.drateno.android.sdk.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegexUtils {

	/**
	 * True when the text is a JSON object.
	 */
	public static boolean isJson(String text) {
		if (TextUtils.isEmpty(text)) {
			return false;
		}
		try {
			// Only an object passes; a JSON array or a bare value returns false.
			new JSONObject(text);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}
}
