/*
 * Finds which permissions from a fixed list the app declares in its manifest but has not been
 * granted. It can then request them under RESULT_CODE_PERMISSON or show a hint toast. The list
 * covers reading and writing external storage, and adds phone state when
 * YOnlineConfigUtils.isNeedRequestPermisson() is true. checkPermission's result is meant to be
 * passed to request. A separate helper shows a toast cancelled after a chosen delay.
 */
package com.drateno.android.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;

public class YPermissionUtils {


    /**
     * Replaced by permissionList2 the first time the online flag is true, and it stays that way
     * for the rest of the process.
     */
    private static String[] permissionList = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",};
    private static String[] permissionList2 = {"android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",};
    public static final int RESULT_CODE_PERMISSON = 5014;

    public static final String FLAG = "hint_permisson_flag";

    /**
     * Returns null, not an empty array, when nothing is missing or the package info cannot be
     * read. request treats both null and empty as nothing to do.
     */
    public static String[] checkPermission(Activity activity) {
        String[] requestPermission = null;
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo pack = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissionStrings = pack.requestedPermissions;
            requestPermission = getRequestPermission(activity, permissionStrings);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return requestPermission;
    }

    public static void request(Activity activity, String[] requestPermission) {
        if (requestPermission != null && requestPermission.length > 0) {
            ActivityCompat.requestPermissions(activity, requestPermission, RESULT_CODE_PERMISSON);
        }
    }

    /**
     * Below Android 6.0 this does nothing, since there permissions are granted at install. It only
     * shows the toast and never requests anything.
     */
    public static void check(Context activity) {
        int versionCode = Build.VERSION.SDK_INT;
        if (versionCode >= Build.VERSION_CODES.M) {
            PackageManager pm = activity.getPackageManager();
            try {
                PackageInfo pack = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
                String[] permissionStrings = pack.requestedPermissions;
                String[] requestPermission = getRequestPermission(activity, permissionStrings);
                if (requestPermission != null && requestPermission.length > 0) {
                    Toast.makeText(activity, RR.stringTo(activity, "drateno_string_permisson_hint"), Toast.LENGTH_LONG).show();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks only permissions that are both declared in the manifest and in the list, so an
     * undeclared one is never returned. If the manifest declares READ_EXTERNAL_STORAGE and
     * INTERNET and read is not granted, the result is {READ_EXTERNAL_STORAGE}.
     */
    private static String[] getRequestPermission(Context activity, String[] permissionStrings) {
        if (YOnlineConfigUtils.isNeedRequestPermisson()) {
            permissionList = permissionList2;
        }
        ArrayList<String> lst = new ArrayList<String>();
        for (int i = 0; i < permissionStrings.length; i++) {
            String permission = permissionStrings[i];
            for (int j = 0; j < permissionList.length; j++) {
                if (permission.equals(permissionList[j])) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(activity, permission);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        lst.add(permission);
                        YLog.i("getRequestPermission , add : " + permission);
                    }
                }
            }
        }
        String[] ss = null;
        if (lst.size() > 0) {
            ss = new String[lst.size()];
            ss = lst.toArray(ss);
        }
        return ss;
    }

    /**
     * time is in milliseconds. The toast is shown as LENGTH_LONG and cancelled when the Handler
     * fires, so a delay longer than LENGTH_LONG does not keep it up longer. new Handler() binds to
     * the calling thread's Looper, so the caller must be on a looper thread, such as the main
     * thread.
     */
    public static void setToatBytTime(Context c, String info, int time) {
        final Toast toast = Toast.makeText(c, info, Toast.LENGTH_LONG);
        toast.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                toast.cancel();
            }
        }, time);
    }


}
