/* Stand-in for the TalkingData game analytics SDK entry point: records each call it is given in
 * calls ("method:arg|arg"), readable by a test; sends nothing. */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TalkingDataGA {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    static String text(Map<String, ?> map) {
        return map == null ? "null" : new TreeMap<String, Object>(map).toString();
    }

    public static void init(Context context, String appId, String channelId) {
        calls.add("init:" + appId + "|" + channelId);
    }

    /** The SDK's id of this device (here the system's ANDROID_ID). */
    public static String getDeviceId(Context context) {
        calls.add("getDeviceId");
        return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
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
