package com.drateno.sdk.kit;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import java.util.List;

public class ValidateUtils {

    /** Logs each activity an ad SDK needs that the manifest does not declare; false if any is missing. */
    public static boolean validateActivities(Activity activity, List<String> activities) {
        boolean ok = true;
        PackageManager pm = activity.getPackageManager();
        // The loop keeps checking after a miss, so every undeclared activity is logged in one
        // pass; activities must not be null.
        for (String name : activities) {
            try {
                // The name is resolved in this app's package, so it must be the fully qualified
                // class name.
                pm.getActivityInfo(new ComponentName(activity, name), 0);
            } catch (PackageManager.NameNotFoundException e) {
                ok = false;
                YLog.e("ValidateUtils, activity is not declared in AndroidManifest.xml: " + name);
            }
        }
        return ok;
    }
}
