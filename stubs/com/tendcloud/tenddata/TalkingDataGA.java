/* Stand-in for the TalkingData game analytics SDK entry point: records each call it is given in
 * calls ("method:arg|arg"), readable by a test; sends nothing. Its device id is the system's
 * ANDROID_ID where there is one, else an id made once and kept in the app's preferences. */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class TalkingDataGA {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    static String text(Map<String, ?> map) {
        return map == null ? "null" : new TreeMap<String, Object>(map).toString();
    }

    public static void init(Context context, String appId, String channelId) {
        calls.add("init:" + appId + "|" + channelId);
    }

    /** The SDK's id of this device: ANDROID_ID, else one made once and kept for the app. */
    public static String getDeviceId(Context context) {
        calls.add("getDeviceId");
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences prefs = context.getSharedPreferences("talkingdata_device", Context.MODE_PRIVATE);
            id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device_id", id).apply();
            }
        }
        return id;
    }

    public static void onResume(Activity activity) {
        calls.add("onResume");
    }

    public static void onPause(Activity activity) {
        calls.add("onPause");
    }

    public static void onEvent(String eventId, Map<String, Object> params) {
        calls.add("onEvent:" + eventId + "|" + text(params));
    }
}
