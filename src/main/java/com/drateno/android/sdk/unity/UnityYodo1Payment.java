/*
 * Bridges Unity calls to the purchase API: Unity starts a purchase, product query, or missed-order
 * query through the static methods, and the answer comes back asynchronously through the single
 * listener registered in init. Each request method first stores the Unity object and method names
 * in the shared static fields, and every listener callback reads those fields. So each reply goes
 * to whichever request ran most recently. getInstance must run after UnityYodo1SDK.onCreate has
 * stored the activity, because both the listener registration and every request use that static
 * activity.
 */
package com.drateno.android.sdk.unity;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.exception.ProductNotFindException;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.open.Yodo1Purchase;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge between Unity and the Drateno purchase API; every result goes back through
 * UnityYodo1SDK.unitySendMessage as a JSON string carrying a "resulType" flag (2001 pay, 2002
 * restore, 2003 product query, 2004 in-app verify, 2005 missed order).
 */
public class UnityYodo1Payment {

    private static String TAG = UnityYodo1Payment.class.getSimpleName();
    /**
     * Created lazily by getInstance; only the first construction registers the purchase listener,
     * and later calls just refresh the activity.
     */
    private static UnityYodo1Payment instance = null;
    private static Activity activity = null;
    /**
     * Overwritten by every request method and read by every listener callback, so overlapping
     * requests share one reply target.
     */
    public static String gameObjcetName = null;
    public static String callbackName = null;

    private int PaymentCannel = 0;
    private int PaymentSuccess = 1;
    private int PaymentFail = 2;

    private List<ProductData> mProductsData = null;

    public static UnityYodo1Payment getInstance() {
        if (instance == null) {
            instance = new UnityYodo1Payment();
        }
        activity = UnityYodo1SDK.getActivity();
        return instance;
    }

    public UnityYodo1Payment() {
        // Captures the activity (getInstance takes the current one again); if onCreate has not
        // run yet this stays null and every request below is silently skipped.
        activity = UnityYodo1SDK.getActivity();
        init();
    }

    private void reset() {
        gameObjcetName = null;
        callbackName = null;
    }


    private void init() {

        mProductsData = new ArrayList<>();

        // The listener is registered once, against whatever activity was current at construction;
        // the purchase result keeps its own code mapping, while the four list callbacks differ
        // only in their flag.
        Yodo1Purchase.setListener(activity, new Yodo1PurchaseListener() {
            @Override
            public void purchased(int code, String orderId, ProductData productData, PayType payType) {
                UnityYodo1SDK.unitySendMessage(
                        gameObjcetName,
                        callbackName,
                        convertPayResultToJsonStr(code, productData, orderId));
            }

            @Override
            public void queryProductInfo(int code, List<ProductData> products) {
                UnityYodo1SDK.unitySendMessage(
                        gameObjcetName,
                        callbackName,
                        convertRestoreResultToJsonStr(2003, code, products));
            }

            @Override
            public void restorePurchased(int code, List<ProductData> products) {
                UnityYodo1SDK.unitySendMessage(
                        gameObjcetName,
                        callbackName,
                        convertRestoreResultToJsonStr(2002, code, products));
            }

            @Override
            public void queryMissOrder(int code, List<ProductData> products) {
                UnityYodo1SDK.unitySendMessage(
                        gameObjcetName,
                        callbackName,
                        convertRestoreResultToJsonStr(2005, code, products));
            }

            @Override
            public void inAppVerifyPurchased(int code, List<ProductData> products) {
                UnityYodo1SDK.unitySendMessage(
                        gameObjcetName,
                        callbackName,
                        convertRestoreResultToJsonStr(2004, code, products));
            }
        });
    }


    /**
     * 购买
     */
    public static void purchase(String uniformProductId, String callbackObjcet, String callbackName) {
        YLog.i("Yodo1SDK, Unity call Android --- purchase ...");
        gameObjcetName = callbackObjcet;
        UnityYodo1Payment.callbackName = callbackName;
        // With no activity the call returns without sending anything back to Unity.
        if (activity != null) {
            try {
                // 检查商品是否存在，不存在时抛出 ProductNotFindException
                ProductData.build(uniformProductId);
                Yodo1Purchase.pay(activity, uniformProductId);
            } catch (ProductNotFindException e) {
                e.printStackTrace();
                // A missing product is reported like a failed payment: code 0 becomes 2 in
                // convertPayResultToJsonStr, with no product and an empty order id.
                UnityYodo1SDK.unitySendMessage(
                        gameObjcetName,
                        callbackName,
                        convertPayResultToJsonStr(0, null, ""));
            }
        }
    }

    /**
     * 购买
     */
    public static void purchase(String jsonStr, String uniformProductId, String callbackObjcet, String callbackName) {
        YLog.i("Yodo1SDK, Unity call Android --- purchase ...");
        gameObjcetName = callbackObjcet;
        UnityYodo1Payment.callbackName = callbackName;
        if (activity != null) {
            try {
                // A malformed jsonStr is only logged, and Unity receives no reply for this
                // request.
                JSONObject json = new JSONObject(jsonStr);
                JSONArray array = json.optJSONArray("payType");
                // If "payType" is absent, optJSONArray gives null and convertPayList returns an
                // empty list.
                List<PayType> list = convertPayList(array);
                Yodo1Purchase.pay(activity, list, uniformProductId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求商品列表
     */
    public static void requestProductsData(String callbackObjcet, String callbackName) {
        YLog.i("Yodo1SDK, Unity call Android --- requestProductsData ...");
        gameObjcetName = callbackObjcet;
        UnityYodo1Payment.callbackName = callbackName;
        if (activity != null) {
            Yodo1Purchase.queryProducts(activity);
        }
    }

    /**
     * 请求单个商品
     */
    public static void requestProductsDataById(String uniformProductId, String callbackObjcet, String callbackName) {
        YLog.i("Yodo1SDK, Unity call Android --- requestProductsDataById ...");
        gameObjcetName = callbackObjcet;
        UnityYodo1Payment.callbackName = callbackName;
        if (activity != null) {
            Yodo1Purchase.queryProductsById(activity, uniformProductId);
        }
    }

    /**
     * 补单
     */
    public static void queryMissOrder(String callbackObjcet, String callbackName) {
        YLog.i("Yodo1SDK, Unity call Android --- queryMissOrder ...");
        gameObjcetName = callbackObjcet;
        UnityYodo1Payment.callbackName = callbackName;
        if (activity != null) {
            Yodo1Purchase.queryMissOrder(activity);
        }
    }

    /**
     * 获取支付方式
     */
    public static String getPayTypeList() {
        JSONObject obj = new JSONObject();
        // Builds a flag object with all four keys preset to 0, then sets a key to 1 for each
        // matching entry; for a list holding only alipay the result is
        // {"wechat":0,"alipay":1,"channel":0,"carriers":0}, and a repeated entry changes nothing.
        List<PayType> list = Yodo1Purchase.getPayTypeList(activity);
        try {
            obj.put("wechat", 0);
            obj.put("alipay", 0);
            obj.put("channel", 0);
            obj.put("carriers", 0);
            for (int i = 0; i < list.size(); i++) {
                PayType payType = list.get(i);
                if (payType.val() == PayType.wechat.val()) {
                    obj.put("wechat", 1);
                }
                if (payType.val() == PayType.alipay.val()) {
                    obj.put("alipay", 1);
                }
                if (payType.val() == PayType.channel.val()) {
                    obj.put("channel", 1);
                }
                if (payType.val() == PayType.carriers.val()) {
                    obj.put("carriers", 1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns null rather than a string if building the object fails.
            return null;
        }
        return obj.toString();
    }

    /**
     * 解析支付结果
     */
    public static String convertPayResultToJsonStr(int code, ProductData productData, String orderId) {
        // Codes 0 and 2 swap places before reaching Unity, and other codes pass through unchanged:
        // 0 becomes 2, 2 becomes 0, and 1 stays 1.
        if(code==0) {
            code = 2;
        } else if(code==2) {
            code = 0;
        }
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("resulType", 2001);
            obj.put("code", code);
            obj.put("orderId", orderId);
            if(productData!=null) {
                obj.put("uniformProductId", productData.getProductId());
                // The extras string must itself be a JSON object; "currency" is added into it. If
                // it fails to parse, the JSONException leaves ret as "".
                if(!TextUtils.isEmpty(productData.getExtras())) {
                    JSONObject extra = new JSONObject(productData.getExtras());
                    extra.put("currency", productData.getCurrency());
                    obj.put("extra", extra);
                }
            }
            ret = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 解析商品列表结果
     */
    private static String convertRestoreResultToJsonStr(int flag, int code, List<ProductData> products) {
        // Returns "" if any put fails, because the exception is swallowed.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("resulType", flag);
            obj.put("code", code);
            // Only code 1 carries a "data" array, one element per product taken from getJson; any
            // other code sends just the flag and code.
            if (code == 1) {
                JSONArray jsonArr = new JSONArray();
                for (ProductData item : products) {
                    jsonArr.put(item.getJson());
                }
                obj.put("data", jsonArr);
            }
            ret = obj.toString();
        } catch (JSONException e) {
        }
        return ret;
    }

    private static List<PayType> convertPayList(JSONArray jsonArray) {
        List<PayType> list = new ArrayList<>();
        try {
            // A null array throws NullPointerException here, and a non-integer element makes
            // getInt throw. Both are caught below, returning whatever entries were added before
            // the failure.
            for (int i = 0; i < jsonArray.length(); i++) {
                int pay = jsonArray.getInt(i);
                PayType payType = PayType.getEntry(pay);
                list.add(payType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
