/* Stand-in for the TalkingData ad-tracking (AppCPA) SDK: records each call it is given in calls
 * ("method:arg|arg"), readable by a test; sends nothing. */
package com.tendcloud.appcpa;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TalkingDataAppCpa {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void setVerboseLogDisable() {
        calls.add("setVerboseLogDisable");
    }

    public static void init(Context context, String appId, String channelId) {
        calls.add("init:" + appId + "|" + channelId);
    }

    public static void onLogin(String userId) {
        calls.add("onLogin:" + userId);
    }

    public static void onCreateRole(String name) {
        calls.add("onCreateRole:" + name);
    }

    public static void onPay(String userId, String orderId, int amount, String currency, String payType) {
        calls.add("onPay:" + userId + "|" + orderId + "|" + amount + "|" + currency + "|" + payType);
    }
}
