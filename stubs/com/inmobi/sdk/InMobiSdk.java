/*
 * Stand-in for the InMobi SDK entry: initialising with an account id lets ads load.
 */
package com.inmobi.sdk;

import android.content.Context;

public class InMobiSdk {
    public enum LogLevel {
        NONE, ERROR, DEBUG
    }

    private static String accountId;
    private static LogLevel logLevel = LogLevel.NONE;

    public static void init(Context context, String accountId) {
        InMobiSdk.accountId = accountId;
    }

    public static void setLogLevel(LogLevel logLevel) {
        InMobiSdk.logLevel = logLevel;
    }

    public static boolean isInitialized() {
        return accountId != null && accountId.length() > 0;
    }
}
