/* Stand-in for TalkingData's virtual-currency reporting: records each call in
 * TalkingDataGA.calls. */
package com.tendcloud.tenddata;

public class TDGAVirtualCurrency {

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
                                       String currencyType, double virtualCurrencyAmount, String paymentType) {
        // Only appends a line to TalkingDataGA.calls; unlike TalkingData's SDK, nothing is sent to
        // its service.
        TalkingDataGA.calls.add("TDGAVirtualCurrency.onChargeRequest:" + orderId + "|" + iapId + "|"
                + currencyAmount + "|" + currencyType + "|" + virtualCurrencyAmount + "|" + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        TalkingDataGA.calls.add("TDGAVirtualCurrency.onChargeSuccess:" + orderId);
    }

    public static void onReward(double amount, String reason) {
        TalkingDataGA.calls.add("TDGAVirtualCurrency.onReward:" + amount + "|" + reason);
    }
}
