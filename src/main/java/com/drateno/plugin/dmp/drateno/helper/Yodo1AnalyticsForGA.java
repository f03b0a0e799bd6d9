/*
 * Records design events and session ends for the ga feed, keyed by device id, with the package
 * name as app key. Events wait in the shared uploader; onDestroy triggers an upload itself, and
 * Update sends on request.
 */
package com.drateno.plugin.dmp.drateno.helper;

import android.app.Activity;

import com.drateno.plugin.dmp.drateno.utils.Yodo1DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The game-analytics feed: each event as a design event "id:AdvertCode:Result" of its session, and
 * the end of the session, which is uploaded at once.
 */
public class Yodo1AnalyticsForGA extends Yodo1AnalyticsUploader {

    private static Yodo1AnalyticsForGA instance;

    public static synchronized Yodo1AnalyticsForGA getInstance() {
        if (instance == null) {
            instance = new Yodo1AnalyticsForGA();
        }
        return instance;
    }

    @Override
    protected String feed() {
        return "ga";
    }

    public void initSDK(Activity activity) {
        this.deviceId = Yodo1DeviceUtils.getDeviceId(activity);
        this.appKey = activity.getPackageName();
    }

    /**
     * Calling initSDK again also resets the app key to the package name.
     */
    public void onResume(Activity activity) {
        if (deviceId.length() == 0) {
            initSDK(activity);
        }
    }

    public void onEvent(String eventId, HashMap<String, Object> params) {
        // Params append AdvertCode and Result: ad_show with A and ok gives ad_show:A:ok, and a
        // missing key adds the text null.
        StringBuilder id = new StringBuilder(eventId);
        if (params != null) {
            id.append(':').append(params.get("AdvertCode")).append(':').append(params.get("Result"));
        }
        JSONObject record = new JSONObject();
        try {
            record.put("category", "design");
            record.put("event_id", id.toString());
            record.put("session_id", Yodo1AnalyticsManage.sessionid);
        } catch (JSONException e) {
        }
        add(record);
    }

    public void onDestroy() {
        JSONObject record = new JSONObject();
        try {
            record.put("category", "session_end");
            record.put("session_id", Yodo1AnalyticsManage.sessionid);
        } catch (JSONException e) {
        }
        add(record);
        // If an upload is already running this call returns, and the session_end record waits for
        // the next upload.
        upload();
    }

    public void Update(Yodo1AnalyticsForGA helper) {
        helper.upload();
    }
}
