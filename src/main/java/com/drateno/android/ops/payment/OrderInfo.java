/*
 * Builds the JSON body for an order-status query: the order id nested under data, plus an MD5 sign
 * of the text payment followed by the id.
 */
package com.drateno.android.ops.payment;

import com.drateno.sdk.kit.MD5EncodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo {

    public String orderId;
    public String sign;

    public OrderInfo(String orderId) {
        this.orderId = orderId;
    }

    public String getSubmitString(){
        JSONObject submitJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("orderid", orderId);

            submitJson.put("data", dataJson);

            // Only the order id is hashed; e.g. for order id 42 the hashed text is payment42.
            submitJson.put("sign", getSignString(orderId));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After a JSONException, whatever was already put is still serialized and returned.
        return submitJson.toString();
    }

    private String getSignString(String orderId){
        String unsigned = "payment" + orderId;

        String signed = MD5EncodeUtil.MD5Encode(unsigned);

        return signed;
    }



}
