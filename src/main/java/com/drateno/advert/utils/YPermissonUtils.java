/*
 * Checks whether the app holds the phone-state and external-storage write permissions, and on
 * Android 6.0 and later asks for them when any is missing.
 */
package com.drateno.advert.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

public  class YPermissonUtils {

    private static String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The result comes back to the activity's onRequestPermissionsResult with this code.
     */
    private static int requestCode = 10086;

    public static void requestPermisson(Activity activity){
        // Below API 23 nothing is requested, because runtime permission prompts start at that
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //处理广告弹窗  开启权限。

                    boolean leagal = hasPermission(activity, permissions);
                    if (!leagal) {
                        // The whole array is requested, not just the entries that are missing.
                        ActivityCompat.requestPermissions(activity, permissions, requestCode);
                    }

        }
    }

    public static boolean hasPermission(Context cxt, String[] permissions) {
        // Stops at the first permission that is not granted; an empty array returns true.
        boolean isSuccess = true;
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(cxt, permission) != PackageManager.PERMISSION_GRANTED) {
                isSuccess = false;
                break;
            }
        }
        return isSuccess;
    }

    /**
     * 判断manifest文件有没有注册权限
     */
    public static boolean hasPermissionForManifest(Context cxt, String[] permissions) {
        boolean isSuccess = true;
        for (String permission : permissions) {
            // Asks the PackageManager about the app's own package name rather than going through
            // ActivityCompat, with the same early exit and the same result for an empty array.
            if (cxt.getPackageManager().checkPermission(permission,
                    cxt.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                isSuccess = false;
                break;
            }
        }
        return isSuccess;
    }
}
