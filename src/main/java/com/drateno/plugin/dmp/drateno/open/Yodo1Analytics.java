/*
 * Static entry points that log each call and forward it to the one shared Yodo1AnalyticsManage;
 * createApp only logs.
 */
package com.drateno.plugin.dmp.drateno.open;

import android.app.Activity;
import android.app.Application;

import com.drateno.plugin.dmp.drateno.helper.Yodo1AnalyticsManage;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;

public class Yodo1Analytics {

    /**
     * Fetched once when the class initializes, so every call reaches the same manager and its
     * shared session state.
     */
    private static Yodo1AnalyticsManage manage = Yodo1AnalyticsManage.getInstance();

    public static void createApp(Application app) {
        YLog.d("call Yodo1Analytics life cycle createApp ...");
    }

    public static void initSDK(Activity activity, String appKey) {
        YLog.i("call Yodo1Analytics life cycle initSDK ..." + appKey);
        manage.initSDK(activity, appKey);
    }

    public static void onResume(Activity activity) {
        YLog.d("call Yodo1Analytics life cycle onResume ...");
        manage.onResume(activity);
    }

    public static void onPause(Activity activity) {
        YLog.d("call Yodo1Analytics life cycle onPause ...");
        manage.onPause(activity);
    }

    public static void onDestroy() {
        manage.onDestroy();
    }

    /**
     * Puts the two strings into a new map under the keys "AdvertCode" and "Result", and the
     * manager hands that map to a background thread.
     */
    public static void onEvent(String eventId, String advertCode, String showResult) {
        YLog.d("call Yodo1Analytics life cycle onEvent ...  " + eventId + "  "+ advertCode + "  " + showResult);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("AdvertCode", advertCode);
        map.put("Result", showResult);
        manage.onEvent(eventId, map);
    }

}
