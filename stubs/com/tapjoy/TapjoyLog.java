/*
 * Stand-in for the Tapjoy SDK's log switch.
 */
package com.tapjoy;

public class TapjoyLog {
    private static boolean debug;

    public static void setDebugEnabled(boolean enabled) {
        debug = enabled;
    }
}
