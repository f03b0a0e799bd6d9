/*
 * Replaces CocosYodo1SDK's static natives while Robolectric applies this shadow, so pay,
 * missed-order, product-info and exit results land in calls and on standard output instead of
 * reaching native code.
 */
package com.drateno.example;

import com.drateno.android.sdk.cocos.CocosYodo1SDK;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the game's C++ side of CocosYodo1SDK's natives under Robolectric: each call is
 * recorded as text (e.g. "payState(1,productId)") and printed.
 */
@Implements(CocosYodo1SDK.class)
public class ShadowCocosYodo1SDK {

    /**
     * The synchronized wrapper keeps records added from several threads; iterating over it still
     * needs a lock on the list.
     */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Every shadowed method goes through here, so calls and the printed log always hold the same
     * entries in the same order.
     */
    private static void record(String call) {
        calls.add(call);
        System.out.println("[cocos] " + call);
    }

    @Implementation
    protected static void payState(int result, String productId) {
        record("payState(" + result + "," + productId + ")");
    }

    @Implementation
    protected static void queryMissOrder(String productId, String orderId) {
        record("queryMissOrder(" + productId + "," + orderId + ")");
    }

    @Implementation
    protected static void requestProductInfo(String productId, String channelFid, String productName,
                                             String productDesc, double price, String currency) {
        // price is a double, so it prints in Java's double form, e.g. 6.0 rather than 6.
        record("requestProductInfo(" + productId + "," + channelFid + "," + productName + ","
                + productDesc + "," + price + "," + currency + ")");
    }

    @Implementation
    protected static void exit(int result) {
        record("exit(" + result + ")");
    }
}
