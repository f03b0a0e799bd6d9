/*
 * Turns launches and game events into records stamped with the current session id and queues them
 * in the shared uploader, which sends them with the game's app key and this device's id. initSDK
 * sets both, and onResume retries the device id if it came back empty.
 */
package com.drateno.plugin.dmp.drateno.helper;

import android.app.Activity;

import com.drateno.plugin.dmp.drateno.utils.Yodo1DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The DMP's own feed: session launches and the advert events, uploaded with the game's app key.
 */
public class Yodo1AnalyticsForDrateno extends Yodo1AnalyticsUploader {

    private static Yodo1AnalyticsForDrateno instance;

    public static synchronized Yodo1AnalyticsForDrateno getInstance() {
        if (instance == null) {
            instance = new Yodo1AnalyticsForDrateno();
        }
        return instance;
    }

    @Override
    protected String feed() {
        return "drateno";
    }

    public void initSDK(Activity activity, String appKey) {
        this.appKey = appKey == null ? "" : appKey;
        this.deviceId = Yodo1DeviceUtils.getDeviceId(activity);
    }

    public void onResume(Activity activity) {
        if (deviceId.length() == 0) {
            deviceId = Yodo1DeviceUtils.getDeviceId(activity);
        }
    }

    /**
     * A missing previous session becomes an empty id and a duration of "0".
     */
    public void saveLaunchEvent(Activity activity, String sessionId, String lastSessionId, String lastDuration) {
        JSONObject record = new JSONObject();
        try {
            record.put("event", "launch");
            record.put("session_id", sessionId);
            record.put("last_session_id", lastSessionId == null ? "" : lastSessionId);
            record.put("last_duration", lastDuration == null ? "0" : lastDuration);
        } catch (JSONException e) {
        }
        add(record);
    }

    public void onEvent(String eventId, HashMap<String, Object> params) {
        JSONObject record = new JSONObject();
        try {
            record.put("event", eventId);
            // The session id is read when the event is recorded, not when it is uploaded.
            record.put("session_id", Yodo1AnalyticsManage.sessionid);
            // A null params map gives an empty params object.
            record.put("params", new JSONObject(params == null ? new HashMap<String, Object>() : params));
        } catch (JSONException e) {
        }
        add(record);
    }

    /**
     * Sends the pending records of the feed passed in; nothing in this class uploads on its own.
     */
    public void Update(Yodo1AnalyticsForDrateno helper) {
        helper.upload();
    }
}
