/*
 * Reads two facts about the running app from platform services: the name of a process by pid, and
 * the raw bytes of the app's first signing certificate, which SHAUtils.getSHA can turn into a
 * fingerprint. Both return null instead of throwing when the service or the data is not available.
 */
package com.drateno.sdk.kit;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.util.List;

public class SysUtils {

    /** Name of the process with this pid, or null when it is not found. */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        // This list can be null when no processes are reported, hence the check.
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    /** The app's first signing certificate, or null. */
    public static byte[] getSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // Only the first certificate is used; an app signed with several keys reports just
            // that one.
            if (signatures != null && signatures.length > 0) {
                return signatures[0].toByteArray();
            }
        } catch (Exception e) {
            YLog.e("SysUtils, getSignature failed: " + e.getMessage());
        }
        return null;
    }
}
