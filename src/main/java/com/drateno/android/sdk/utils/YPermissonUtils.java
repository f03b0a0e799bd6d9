/*
 * Requests READ_PHONE_STATE under request code 0x12 when it is denied on Android 6.0 or later.
 * Earlier versions and a null activity count as lacking nothing.
 */
package com.drateno.android.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.drateno.sdk.kit.YLog;

public class YPermissonUtils {
    public static String[] PERMISSION = new String[]{Manifest.permission.READ_PHONE_STATE};

    public static void requestReadPhoneState(Activity context) {
        if (isLacksOfPermission(context, PERMISSION[0])) {
            ActivityCompat.requestPermissions(context, PERMISSION, 0x12);
        }
    }

    /**
     * Returns true only when the check returns PERMISSION_DENIED on Android 6.0 or later.
     */
    public static boolean isLacksOfPermission(Activity context, String permission) {
        if (null != context && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        } else {
            YLog.e("nulllllllll");
        }
        return false;
    }
}
