/*
 * Stand-in for the IronSource mediation SDK: it is told when the app's activity resumes and
 * pauses.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    private static Activity resumedActivity;

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }
}
