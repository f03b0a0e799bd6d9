/*
 * Reports an ad result to an optional Appsflyer analytics class found by reflection, packing the
 * channel code and the result into a map under the keys "AdvertCode" and "Result".
 */
package com.drateno.advert.utils;

import android.content.Context;

import com.drateno.sdk.kit.YLog;

import java.lang.reflect.Method;
import java.util.HashMap;

public class AppsflyerUtils {
    public static final String AF_INTERSTITIAL_EVENT_NAME = "APPSFLYER_INTERSTITIAL";
    public static final String AF_VIDEO_EVENT_NAME = "APPSFLYER_VIDEO";

    public static void AF_Event(Context context,String eventType, String advertCode,String result){
        YLog.d("Yodo1AnalyticsForAppsflyer  AF_Event");
        HashMap<String, Object> eventValue = new HashMap<>();
        eventValue.put("AdvertCode",advertCode);
        eventValue.put("Result",result);
        Class<?> clz;
        try {
            clz = Class.forName("com.drateno.plugin.dmp.appsflyer.Yodo1AnalyticsForAppsflyer");
            Method method = clz.getMethod("appflyerEvent",Context.class,String.class,HashMap.class);
            method.invoke(clz.newInstance(),context,eventType,eventValue);
        } catch (Exception e) {
            // Any failure, from a missing class or method to an exception inside the call, is
            // swallowed and only logged at debug level.
            YLog.d("Drateno 没有引入Appsflyer统计");
        }
    }
}
