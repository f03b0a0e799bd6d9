/*
 * Holds one feed's pending records and sends them all in one JSON POST with the feed name, app key
 * and device id. The record list and the uploading flag are guarded by this object's monitor, in
 * the HTTP callbacks too, so at most one upload per feed is in flight.
 */
package com.drateno.plugin.dmp.drateno.helper;

import com.drateno.android.ops.net.HttpListener;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;
import com.drateno.sdk.kit.YLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the records of one DMP feed until they are uploaded; an upload that fails keeps them for
 * the next one.
 */
abstract class Yodo1AnalyticsUploader {

    private final List<JSONObject> records = new ArrayList<JSONObject>();
    private boolean uploading = false;
    protected String appKey = "";
    protected String deviceId = "";

    /** Name of this feed, sent with each upload. */
    protected abstract String feed();

    /**
     * Adds a time field in milliseconds, replacing any time the caller set.
     */
    protected synchronized void add(JSONObject record) {
        try {
            record.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
        }
        records.add(record);
    }

    protected synchronized void upload() {
        if (uploading || records.isEmpty()) {
            return;
        }
        // Snapshot of what this upload carries; records added while it runs stay for the next one.
        final List<JSONObject> sent = new ArrayList<JSONObject>(records);
        JSONObject body = new JSONObject();
        try {
            body.put("feed", feed());
            body.put("appkey", appKey);
            body.put("device_id", deviceId);
            body.put("events", new JSONArray(sent));
        } catch (JSONException e) {
            // If the body can't be built, nothing is sent and every record stays.
            return;
        }
        uploading = true;
        Request<String> request = NoHttp.createStringRequest(
                Yodo1OPSBuilder.getInstance().getAnalyticsUploadUrl(), RequestMethod.POST);
        request.setDefineRequestBody(body.toString(), "application/json;charset=UTF-8");
        Yodo1HttpManage.getInstance().connect(0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                synchronized (Yodo1AnalyticsUploader.this) {
                    // JSONObject compares by identity, so exactly the sent objects are removed and
                    // later ones remain.
                    records.removeAll(sent);
                    uploading = false;
                }
                YLog.d("Yodo1Analytics upload " + feed() + ", " + sent.size() + " records");
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                synchronized (Yodo1AnalyticsUploader.this) {
                    // Failure only clears the flag; the next upload resends the same records plus
                    // any new ones.
                    uploading = false;
                }
                YLog.d("Yodo1Analytics upload " + feed() + " failed, kept for the next upload");
            }
        }, false);
    }
}
