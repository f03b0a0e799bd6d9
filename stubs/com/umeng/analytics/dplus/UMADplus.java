/* Stand-in for Umeng's DPlus event tracking: keeps super properties in memory (register,
 * unregister, get, clear) and records each track in calls, readable by a test; sends nothing. */
package com.umeng.analytics.dplus;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UMADplus {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Super properties live only in this in-memory map for the life of the process.
     */
    private static final Map<String, Object> superProperties = new LinkedHashMap<String, Object>();

    /**
     * Both track overloads only append to calls; unlike Umeng's SDK, no event is sent.
     */
    public static void track(Context context, String eventName) {
        calls.add("track:" + eventName);
    }

    public static void track(Context context, String eventName, Map<String, Object> properties) {
        calls.add("track:" + eventName + "|" + new TreeMap<String, Object>(properties));
    }

    public static synchronized void registerSuperProperty(Context context, String key, Object value) {
        calls.add("registerSuperProperty:" + key + "|" + value);
        superProperties.put(key, value);
    }

    public static synchronized void unregisterSuperProperty(Context context, String key) {
        calls.add("unregisterSuperProperty:" + key);
        superProperties.remove(key);
    }

    public static synchronized Object getSuperProperty(Context context, String key) {
        return superProperties.get(key);
    }

    public static synchronized String getSuperProperties(Context context) {
        return new JSONObject(superProperties).toString();
    }

    public static synchronized void clearSuperProperties(Context context) {
        calls.add("clearSuperProperties");
        superProperties.clear();
    }
}
