// Stand-in for the in-app billing helper's purchase record, made by the store stand-in (StoreAccount) when a test has approved the payment.
package com.android.vending.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String mOrderId;
    private final String mPackageName;
    private final String mSku;
    private final String mToken;
    private final long mPurchaseTime;

    Purchase(String orderId, String packageName, String sku, String token, long purchaseTime) {
        mOrderId = orderId;
        mPackageName = packageName;
        mSku = sku;
        mToken = token;
        mPurchaseTime = purchaseTime;
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getOriginalJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("orderId", mOrderId);
            obj.put("packageName", mPackageName);
            obj.put("productId", mSku);
            obj.put("purchaseTime", mPurchaseTime);
            obj.put("purchaseToken", mToken);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return obj.toString();
    }

    /** The stand-in store holds no signing key, so its purchases carry no signature. */
    public String getSignature() {
        return "";
    }
}
