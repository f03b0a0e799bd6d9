/* Stand-in for the Umeng game analytics SDK: records each call it is given in calls
 * ("method:arg|arg"), readable by a test; sends nothing. */
package com.umeng.analytics.game;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class UMGameAgent {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Each method here only appends a line to calls; unlike Umeng's SDK, no session, level or
     * payment data is sent.
     */
    public static void init(Context context) {
        calls.add("init");
    }

    /**
     * Umeng's SDK turns on debug logging here; this stub only records the flag.
     */
    public static void setDebugMode(boolean debug) {
        calls.add("setDebugMode:" + debug);
    }

    public static void onResume(Activity activity) {
        calls.add("onResume");
    }

    public static void onPause(Activity activity) {
        calls.add("onPause");
    }

    public static void onKillProcess(Context context) {
        calls.add("onKillProcess");
    }

    public static void onEvent(Context context, String eventId, HashMap<String, String> params) {
        calls.add("onEvent:" + eventId + "|" + new TreeMap<String, String>(params));
    }

    public static void onEvent(Context context, String eventId) {
        calls.add("onEvent:" + eventId);
    }

    public static void startLevel(String level) {
        calls.add("startLevel:" + level);
    }

    public static void finishLevel(String level) {
        calls.add("finishLevel:" + level);
    }

    public static void failLevel(String level) {
        calls.add("failLevel:" + level);
    }

    public static void pay(double money, double coin, int source) {
        calls.add("pay:" + money + "|" + coin + "|" + source);
    }

    public static void bonus(double coin, int trigger) {
        calls.add("bonus:" + coin + "|" + trigger);
    }

    public static void buy(String item, int number, double price) {
        calls.add("buy:" + item + "|" + number + "|" + price);
    }

    public static void use(String item, int number, double price) {
        calls.add("use:" + item + "|" + number + "|" + price);
    }

    public static void onProfileSignIn(String userId) {
        calls.add("onProfileSignIn:" + userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        calls.add("onProfileSignIn:" + provider + "|" + userId);
    }

    public static void onProfileSignOff() {
        calls.add("onProfileSignOff");
    }

    public static void setPlayerLevel(int level) {
        calls.add("setPlayerLevel:" + level);
    }
}
