/*
 * Stand-in for the order server's payment endpoints (part of the OPS stand-in, see OpsServer).
 * Orders are kept in memory. An order's status is what the store reports: 0 (unpaid) until a
 * test's own call reports it paid, through storeReportsPaid (a store purchase token, used by the
 * Google order sync) or setOrderStatus. Status codes as the client reads them: 0 unpaid,
 * 1 paid, 2 failed, 3 paid and synchronised.
 */
package com.drateno.stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class OrderEndpoints {

    static final int ERROR_MISSING = 1;
    static final int ERROR_SIGN = 3;
    static final int ERROR_NO_ORDER = 10;
    static final int ERROR_NOT_PAID = 11;
    static final int ERROR_DUPLICATE = 12;

    private static final Map<String, JSONObject> orders =
            Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());
    private static final Set<String> paidTokens = Collections.synchronizedSet(new HashSet<String>());
    private static String lastOrderId;

    /** The store reports the purchase with this token as paid (a test's own call). */
    public static void storeReportsPaid(String purchaseToken) {
        paidTokens.add(purchaseToken);
    }

    /** Sets what the store reports for an order (a test's own call); false if no such order. */
    public static boolean setOrderStatus(String orderId, int status) {
        JSONObject order = orders.get(orderId);
        if (order == null) {
            return false;
        }
        put(order, "status", status);
        return true;
    }

    /** The stored order (a copy), or null. */
    public static JSONObject getOrder(String orderId) {
        JSONObject order = orders.get(orderId);
        try {
            return order == null ? null : new JSONObject(order.toString());
        } catch (Exception e) {
            return null;
        }
    }

    public static String lastOrderId() {
        return lastOrderId;
    }

    static void register() {
        OpsServer.serve("/payment/createOrder", new OpsServer.Endpoint() {
            @Override
            public JSONObject answer(OpsServer.Call call) throws Exception {
                JSONObject data = call.data();
                String orderId = data.optString("orderid");
                if (OpsServer.empty(orderId) || OpsServer.empty(data.optString("item_code"))
                        || OpsServer.empty(data.optString("game_appkey"))) {
                    return OpsServer.error(ERROR_MISSING, "orderid, item_code and game_appkey are required");
                }
                if (!OpsServer.signed(call.sign(), "payment" + orderId)) {
                    return OpsServer.error(ERROR_SIGN, "sign error");
                }
                synchronized (orders) {
                    if (orders.containsKey(orderId)) {
                        return OpsServer.error(ERROR_DUPLICATE, "order exists");
                    }
                    JSONObject order = new JSONObject(data.toString());
                    order.put("status", 0);
                    order.put("goods_sent", false);
                    orders.put(orderId, order);
                    lastOrderId = orderId;
                }
                return OpsServer.ok().put("orderid", orderId).put("status", 0);
            }
        });
        OpsServer.serve("/payment/queryOrderStatus", new OpsServer.Endpoint() {
            @Override
            public JSONObject answer(OpsServer.Call call) throws Exception {
                String orderId = call.data().optString("orderid");
                if (!OpsServer.signed(call.sign(), "payment" + orderId)) {
                    return OpsServer.error(ERROR_SIGN, "sign error");
                }
                JSONObject order = orders.get(orderId);
                if (order == null) {
                    return OpsServer.error(ERROR_NO_ORDER, "no such order");
                }
                return OpsServer.ok().put("orderid", orderId).put("status", order.optInt("status"));
            }
        });
        OpsServer.serve("/payment/syncOrderInfo", new OpsServer.Endpoint() {
            @Override
            public JSONObject answer(OpsServer.Call call) throws Exception {
                JSONObject data = call.data();
                String orderId = data.optString("orderid");
                if (!OpsServer.signed(call.sign(), "payment" + orderId)) {
                    return OpsServer.error(ERROR_SIGN, "sign error");
                }
                JSONObject order = orders.get(orderId);
                if (order == null) {
                    return OpsServer.error(ERROR_NO_ORDER, "no such order");
                }
                JSONObject extra = data.optJSONObject("extra");
                String token = extra == null ? "" : extra.optString("purchaseToken");
                if (!OpsServer.empty(token) && paidTokens.contains(token)) {
                    order.put("status", 3);
                    order.put("purchase_token", token);
                }
                return OpsServer.ok().put("orderid", orderId).put("status", String.valueOf(order.optInt("status")));
            }
        });
        OpsServer.serve("/payment/submitLocalOrder", new OpsServer.Endpoint() {
            @Override
            public JSONObject answer(OpsServer.Call call) throws Exception {
                return paidOrder(call.query.get("orderid"), call.query.get("sign"));
            }
        });
        OpsServer.serve("/payment/validateOrder", new OpsServer.Endpoint() {
            @Override
            public JSONObject answer(OpsServer.Call call) throws Exception {
                return paidOrder(call.query.get("orderid"), call.query.get("sign"));
            }
        });
        OpsServer.serve("/payment/missOrders", new OpsServer.Endpoint() {
            @Override
            public JSONObject answer(OpsServer.Call call) throws Exception {
                String uid = call.query.get("uid");
                String appKey = call.query.get("game_appkey");
                if (OpsServer.empty(uid) || OpsServer.empty(appKey)) {
                    return OpsServer.error(ERROR_MISSING, "uid and game_appkey are required");
                }
                if (!OpsServer.signed(call.query.get("sign"), "drateno" + uid)) {
                    return OpsServer.error(ERROR_SIGN, "sign error");
                }
                JSONArray list = new JSONArray();
                synchronized (orders) {
                    for (JSONObject order : orders.values()) {
                        if (uid.equals(order.optString("uid")) && appKey.equals(order.optString("game_appkey"))
                                && isPaid(order) && !order.optBoolean("goods_sent")) {
                            list.put(new JSONObject().put("orderid", order.optString("orderid"))
                                    .put("item_code", order.optString("item_code"))
                                    .put("order_money", order.optString("order_money"))
                                    .put("status", order.optInt("status")));
                        }
                    }
                }
                return OpsServer.ok().put("data", list);
            }
        });
        OpsServer.serve("/payment/sendGoods", new OpsServer.Endpoint() {
            @Override
            public JSONObject answer(OpsServer.Call call) throws Exception {
                String ids = call.query.get("orderids");
                if (OpsServer.empty(ids)) {
                    return OpsServer.error(ERROR_MISSING, "orderids is required");
                }
                if (!OpsServer.signed(call.query.get("sign"), "drateno" + ids)) {
                    return OpsServer.error(ERROR_SIGN, "sign error");
                }
                JSONArray sent = new JSONArray();
                for (String id : ids.split(",")) {
                    JSONObject order = orders.get(id);
                    if (order != null && isPaid(order)) {
                        order.put("goods_sent", true);
                        sent.put(id);
                    }
                }
                if (sent.length() == 0) {
                    return OpsServer.error(ERROR_NO_ORDER, "no paid order among " + ids);
                }
                return OpsServer.ok().put("orderids", sent);
            }
        });
    }

    private static JSONObject paidOrder(String orderId, String sign) throws Exception {
        if (OpsServer.empty(orderId)) {
            return OpsServer.error(ERROR_MISSING, "orderid is required");
        }
        if (!OpsServer.signed(sign, "drateno" + orderId)) {
            return OpsServer.error(ERROR_SIGN, "sign error");
        }
        JSONObject order = orders.get(orderId);
        if (order == null) {
            return OpsServer.error(ERROR_NO_ORDER, "no such order");
        }
        if (!isPaid(order)) {
            return OpsServer.error(ERROR_NOT_PAID, "order not paid").put("status", order.optInt("status"));
        }
        return OpsServer.ok().put("orderid", orderId).put("status", order.optInt("status"));
    }

    private static boolean isPaid(JSONObject order) {
        int status = order.optInt("status");
        return status == 1 || status == 3 || status == 6 || status == 7;
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
