/*
 * Wraps PackageManager.checkPermission so callers get a boolean for a permission such as
 * READ_PHONE_STATE.
 */
package com.drateno.plugin.dmp.drateno.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Yodo1PermissonUtils {

    /**
     * Android needs this permission for telephony reads such as getSubscriberId and getDeviceId.
     */
    public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";

    /**
     * Checks a permission against the package name supplied by getPageInfo.
     */
    public static boolean hasPermission(Context ctx, String permission) {
        PackageManager pkgManager = ctx.getPackageManager();
        return pkgManager.checkPermission(permission,
                        Yodo1CommonUtil.getPageInfo(ctx)) == PackageManager.PERMISSION_GRANTED;
    }
}
