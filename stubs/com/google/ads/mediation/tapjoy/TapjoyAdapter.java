/*
 * Stand-in for the AdMob mediation adapter of Tapjoy: named in an ad request with its extras
 * bundle.
 */
package com.google.ads.mediation.tapjoy;

import android.os.Bundle;

public class TapjoyAdapter {

    public static class TapjoyExtrasBundleBuilder {
        private boolean debug;

        public TapjoyExtrasBundleBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Bundle build() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("debug", debug);
            return bundle;
        }
    }
}
