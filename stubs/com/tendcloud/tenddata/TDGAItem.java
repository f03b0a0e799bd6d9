/* Stand-in for TalkingData's item reporting: records each call in TalkingDataGA.calls. */
package com.tendcloud.tenddata;

public class TDGAItem {

    public static void onPurchase(String item, int number, double price) {
        TalkingDataGA.calls.add("TDGAItem.onPurchase:" + item + "|" + number + "|" + price);
    }

    public static void onUse(String item, int number) {
        TalkingDataGA.calls.add("TDGAItem.onUse:" + item + "|" + number);
    }
}
