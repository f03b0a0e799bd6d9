/*
 * Keeps one process-wide JSON object of online parameters and answers getConfigParam lookups from
 * it. init fills it from the copy saved in shared preferences if nothing is loaded yet, then
 * starts a fetch. An accepted fetch replaces the object, saves its text and sends an ordered
 * broadcast limited to the app's own package. The loading flag lets only one fetch run at a time,
 * and both callbacks clear it.
 */
package com.drateno.onlineconfig;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drateno.android.ops.net.HttpListener;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import org.json.JSONObject;

/**
 * The game's online parameters. init loads the copy saved from the last fetch, then fetches them
 * from the OPS server for the game's app key; each fetched set is saved and announced with the
 * broadcast ACTION_ONLINE_CONFIG.
 */
public class Yodo1OnlineConfig {

    public static final String ACTION_ONLINE_CONFIG = "cn.drateno.broadcastreceiverregister.OnlineConfig";
    private static final String PREFS_KEY = "drateno_online_config";

    private static Yodo1OnlineConfig instance;

    private Context context;
    private String appKey;
    /**
     * Null until a saved or fetched set exists; each accepted fetch replaces it whole rather than
     * merging.
     */
    private JSONObject params;
    // one fetch at a time, so init and the resume that follows it announce one set
    private boolean loading = false;

    private Yodo1OnlineConfig() {
    }

    public static synchronized Yodo1OnlineConfig getInstance() {
        if (instance == null) {
            instance = new Yodo1OnlineConfig();
        }
        return instance;
    }

    /** An empty appKey keeps the one given before; nothing is fetched until one is known. */
    public void init(Context context, String appKey) {
        if (this.context != context.getApplicationContext()) {
            // a new process start: nothing is being fetched for it yet
            loading = false;
        }
        this.context = context.getApplicationContext();
        Yodo1PropertiesUtils.getInstance().initProperties(this.context);
        // The saved copy is read only while nothing is in memory, so a set fetched earlier in the
        // process is not replaced by an older saved one.
        if (params == null) {
            params = parse(Yodo1SharedPreferences.getString(this.context, PREFS_KEY));
        }
        if (!TextUtils.isEmpty(appKey)) {
            this.appKey = appKey;
        }
        // The fetch does not read the passed context; its callbacks use the stored application
        // context.
        getOnlineConfig(context);
    }

    public boolean hasData() {
        return params != null && params.length() > 0;
    }

    public void getOnlineConfig(Context context) {
        // With no app key yet or a fetch in flight it returns without a request, and this call is
        // not queued.
        if (TextUtils.isEmpty(appKey) || loading) {
            YLog.d("Yodo1OnlineConfig, no fetch: appKey = " + appKey + ", loading = " + loading);
            return;
        }
        loading = true;
        Request<String> request = NoHttp.createStringRequest(
                Yodo1OPSBuilder.getInstance().getOnlineConfigUrl() + "?game_appkey=" + appKey);
        Yodo1HttpManage.getInstance().connect(0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                loading = false;
                JSONObject data = null;
                JSONObject json = parse(response.get());
                // Accepted only when error_code is 0 and data is an object; a missing code counts
                // as -1. For example {"error_code":0,"data":{"a":1}} makes params {"a":1}.
                if (json != null && json.optInt("error_code", -1) == 0) {
                    data = json.optJSONObject("data");
                }
                // A refused answer keeps the current params and sends no broadcast.
                if (data == null) {
                    YLog.e("Yodo1OnlineConfig, refused: " + response.get());
                    return;
                }
                params = data;
                Yodo1SharedPreferences.put(Yodo1OnlineConfig.this.context, PREFS_KEY, data.toString());
                YLog.d("Yodo1OnlineConfig, got " + data.length() + " params, sending broadcast");
                Intent intent = new Intent(ACTION_ONLINE_CONFIG);
                intent.setPackage(Yodo1OnlineConfig.this.context.getPackageName());
                Yodo1OnlineConfig.this.context.sendOrderedBroadcast(intent, null);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                loading = false;
                YLog.e("Yodo1OnlineConfig, fetch failed: " + response.getException());
            }
        }, false);
    }

    /**
     * Any stored value comes back as its toString, so a number 3 gives "3"; a missing key or JSON
     * null gives defaultValue.
     */
    public String getConfigParam(String key, String defaultValue) {
        Object value = params == null ? null : params.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return defaultValue;
        }
        return value.toString();
    }

    /**
     * Null for empty or malformed text, so callers treat both as no data.
     */
    private static JSONObject parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
