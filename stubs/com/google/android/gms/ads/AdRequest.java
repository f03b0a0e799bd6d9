/*
 * Stand-in for Google Mobile Ads' AdRequest: an ad request with the extras for each mediation
 * network, and the load error codes the stand-in ads report.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    /** Why a load with this request fails, or -1 when it can be filled. */
    int checkLoad(String adUnitId) {
        // This stub never reports network error or no fill, which real loads can.
        if (!MobileAds.isInitialized()) {
            return ERROR_CODE_INTERNAL_ERROR;
        }
        if (adUnitId == null || adUnitId.length() == 0) {
            return ERROR_CODE_INVALID_REQUEST;
        }
        return -1;
    }

    public static final class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<Class<?>, Bundle>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            this.networkExtras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(networkExtras);
        }
    }
}
