package com.drateno.android.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id sent to the servers: the system's ANDROID_ID, or, where there is none, a random
 * id kept in the app's preferences so it stays the same between runs.
 */
public class YDeviceIDUtils {
	private static final String PREFS = "drateno_device";
	private static final String KEY_ID = "device_id";

	public YDeviceIDUtils() {
	}

	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// ANDROID_ID wins whenever present; the stored id is used only when it is missing.
		if (!TextUtils.isEmpty(id)) {
			return id;
		}
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		id = sp.getString(KEY_ID, null);
		if (TextUtils.isEmpty(id)) {
			// 32 hex characters; apply writes in the background, so the id is returned before it
			// reaches disk.
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString(KEY_ID, id).apply();
		}
		return id;
	}
}
