/*
 * Stand-in for the Oneway SDK: it is configured with the publish id.
 */
package mobi.oneway.sdk;

import android.app.Activity;

public class OnewaySdk {
    private static String publishId;

    public static void configure(Activity activity, String id) {
        publishId = id;
    }
}
