/*
 * Stand-in for the AdMob mediation adapter of InMobi: named in an ad request with its extras.
 */
package com.google.ads.mediation.inmobi;

public class InMobiAdapter {
}
