/*
 * Receives one reload outcome, FAILED or FINISH, with the adapter's channel name.
 */
package com.drateno.advert.interstitial;

public interface Yodo1InterstitialReloadCallback {

    int ADVERT_INTERSTITIAL_RELOAD_FAILED  = 0;       // failed
    int ADVERT_INTERSTITIAL_RELOAD_FINISH  = 1;       // ready

    void onResult(int result,String channel);

}
