package com.drateno.advert.onlineconfig;

import java.util.HashMap;
import java.util.Map;

/**
 * One channel entry of an ad-control list in the online config: the channel code, its share of
 * the plays ("-1" = fallback only), its cap per session ("-1" = no cap) and its own keys (unit
 * ids, app ids).
 */
public class AdsConfigEntity {
    private String advertCode;
    private String ratio;
    private String maxShowTimes;
    /**
     * Package-private so Yodo1OnlineConfigAgent can fill it. It holds every member of the entry,
     * advertCode, ratio and maxShowTimes included.
     */
    Map<String, String> keyConfig = new HashMap<String, String>();

    /**
     * Values stay as text; nothing parses ratio or maxShowTimes here.
     */
    AdsConfigEntity(String advertCode, String ratio, String maxShowTimes) {
        this.advertCode = advertCode;
        this.ratio = ratio;
        this.maxShowTimes = maxShowTimes;
    }

    public String getAdvertCode() {
        return advertCode;
    }

    public String getRatio() {
        return ratio;
    }

    public String getMaxShowTimes() {
        return maxShowTimes;
    }
}
