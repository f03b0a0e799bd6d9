package com.drateno.plugin.dmp.drateno.utils;

import android.content.Context;
import android.text.TextUtils;

public class Yodo1CommonUtil {

    /**
     * Milliseconds since the epoch (UTC).
     */
    public static long getUTCTime() {
        return System.currentTimeMillis();
    }

    /**
     * Reads a stored number; null, empty or unreadable text gives 0.
     */
    public static long getLongValues(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // The text is trimmed first, so " 42 " reads as 42; a number outside the long range
            // also gives 0.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getPageInfo(Context context) {
        return context.getPackageName();
    }
}
