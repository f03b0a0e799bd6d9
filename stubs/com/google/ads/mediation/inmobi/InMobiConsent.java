/*
 * Stand-in for the GDPR consent holder of the AdMob mediation adapter of InMobi.
 */
package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

public class InMobiConsent {
    private static JSONObject consent;

    public static void updateGDPRConsent(JSONObject consentObject) {
        consent = consentObject;
    }
}
