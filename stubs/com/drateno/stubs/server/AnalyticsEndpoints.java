/*
 * Stand-in for the analytics (DMP) upload endpoint (part of the OPS stand-in, see OpsServer):
 * takes {"feed","appkey","device_id","events":[...]} (or a JSON object or array of records),
 * keeps each event with its feed and app key in memory and answers how many it took.
 */
package com.drateno.stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnalyticsEndpoints {

    static final int ERROR_EMPTY = 1;

    private static final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());

    /** Copies of the records received so far. */
    public static List<JSONObject> received() {
        synchronized (received) {
            return new ArrayList<JSONObject>(received);
        }
    }

    static void register() {
        OpsServer.serve("/analytics/upload", new OpsServer.Endpoint() {
            @Override
            public JSONObject answer(OpsServer.Call call) throws Exception {
                String body = call.body == null ? "" : call.body.trim();
                List<JSONObject> records = new ArrayList<JSONObject>();
                if (body.startsWith("[")) {
                    JSONArray array = new JSONArray(body);
                    for (int i = 0; i < array.length(); i++) {
                        records.add(array.getJSONObject(i));
                    }
                } else if (body.startsWith("{")) {
                    JSONObject upload = new JSONObject(body);
                    JSONArray events = upload.optJSONArray("events");
                    if (events == null) {
                        records.add(upload);
                    } else {
                        for (int i = 0; i < events.length(); i++) {
                            records.add(events.getJSONObject(i).put("feed", upload.optString("feed"))
                                    .put("appkey", upload.optString("appkey")));
                        }
                    }
                }
                if (records.isEmpty()) {
                    return OpsServer.error(ERROR_EMPTY, "nothing to upload");
                }
                received.addAll(records);
                return OpsServer.ok().put("received", records.size());
            }
        });
    }
}
