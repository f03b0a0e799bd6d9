/*
 * Writes SDK log lines to logcat under one tag, behind a static switch that starts off, so nothing
 * is logged until setOnLog(true). Debug mode prefixes each line with the caller's file name and
 * line.
 */
package com.drateno.sdk.kit;

import android.util.Log;

/**
 * SDK log: lines go to logcat under one tag while logging is on; debug mode adds the
 * calling class and line.
 */
public class YLog {

    private static final String TAG = "Drateno";
    /**
     * Both flags are plain statics, read on every log call.
     */
    private static boolean onLog = false;
    private static boolean debugMode = false;

    public static void setOnLog(boolean on) {
        onLog = on;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    private static String msg(String msg) {
        if (!debugMode) {
            return msg;
        }
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // Index 4 is the caller of v/d/i/w/e, past the stack-reading frames, msg and the level
        // method; a shallower stack keeps the bare message.
        if (stack.length > 4) {
            StackTraceElement e = stack[4];
            return "[" + e.getFileName() + ":" + e.getLineNumber() + "] " + msg;
        }
        return msg;
    }

    public static void v(String msg) {
        if (onLog) Log.v(TAG, msg(msg));
    }

    public static void d(String msg) {
        if (onLog) Log.d(TAG, msg(msg));
    }

    public static void i(String msg) {
        if (onLog) Log.i(TAG, msg(msg));
    }

    public static void w(String msg) {
        if (onLog) Log.w(TAG, msg(msg));
    }

    public static void e(String msg) {
        if (onLog) Log.e(TAG, msg(msg));
    }
}
