/*
 * Stand-in for the AdMob mediation adapter of Vungle interstitials: named in an ad request.
 */
package com.vungle.mediation;

/**
 * Empty here, whereas the real class implements the AdMob mediation adapter interface.
 */
public class VungleInterstitialAdapter {
}
