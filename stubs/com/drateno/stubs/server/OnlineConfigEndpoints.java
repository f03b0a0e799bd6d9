/*
 * Stand-in for the online-config server (part of the OPS stand-in, see OpsServer): answers the
 * game's parameters, read from onlineconfig.json beside this file (from the classpath, or from
 * stubs/ under the project directory), with the values a test sets on top.
 * Reply: {"error_code":0,"data":{key:value,...}}.
 */
package com.drateno.stubs.server;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

public class OnlineConfigEndpoints {

    static final int ERROR_MISSING = 1;
    static final String DATA_FILE = "com/drateno/stubs/server/onlineconfig.json";

    private static final Map<String, Object> overrides = new ConcurrentHashMap<String, Object>();

    /** Sets a parameter over the data file's value (a test's own call); null drops it again. */
    public static void set(String key, Object value) {
        if (value == null) {
            overrides.remove(key);
        } else {
            overrides.put(key, value);
        }
    }

    static void register() {
        OpsServer.serve("/onlineconfig/params", new OpsServer.Endpoint() {
            @Override
            public JSONObject answer(OpsServer.Call call) throws Exception {
                if (OpsServer.empty(call.query.get("game_appkey"))) {
                    return OpsServer.error(ERROR_MISSING, "game_appkey is required");
                }
                JSONObject params = new JSONObject(readDataFile());
                for (Map.Entry<String, Object> e : overrides.entrySet()) {
                    params.put(e.getKey(), e.getValue());
                }
                return OpsServer.ok().put("data", params);
            }
        });
    }

    private static String readDataFile() throws Exception {
        InputStream in = OnlineConfigEndpoints.class.getClassLoader().getResourceAsStream(DATA_FILE);
        if (in == null) {
            String base = System.getProperty("basedir", System.getProperty("user.dir"));
            in = new java.io.FileInputStream(new File(base, "stubs/" + DATA_FILE));
        }
        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String text = s.hasNext() ? s.next() : "{}";
        s.close();
        return text;
    }
}
