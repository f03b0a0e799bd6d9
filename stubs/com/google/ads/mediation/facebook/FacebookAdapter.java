/*
 * Stand-in for the AdMob mediation adapter of Facebook Audience Network: named in an ad request
 * with its extras bundle.
 */
package com.google.ads.mediation.facebook;

import android.os.Bundle;

public class FacebookAdapter {

    public static class FacebookExtrasBundleBuilder {
        private boolean nativeAdChoicesIconExpandable = true;

        public FacebookExtrasBundleBuilder setNativeAdChoicesIconExpandable(boolean expandable) {
            this.nativeAdChoicesIconExpandable = expandable;
            return this;
        }

        public Bundle build() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("nativeAdChoicesIconExpandable", nativeAdChoicesIconExpandable);
            return bundle;
        }
    }
}
