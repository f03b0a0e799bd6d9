/*
 * Handles the payment server calls for an order: create, query status, validate, fetch missed
 * orders, submit a local order and confirm that goods were sent. Each public net method builds a
 * submit string, signs it with an MD5 of a fixed prefix plus an id, and calls process with one of
 * the TYPE_ codes. process waits for network permission from Yodo1ZCSXUtils, takes the URL from
 * Yodo1OPSBuilder by type, sends a GET or a POST, and reports one Yodo1SDKResponse tagged with the
 * matching REQUEST_TYEP_ code. The public methods then read error_code, and for queries also
 * status, from the JSON body to choose what to tell the caller.
 */
package com.drateno.android.ops.payment;

import com.drateno.android.ops.net.HttpListener;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.net.Yodo1RequestListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.android.ops.other.Yodo1ZCSXCallback;
import com.drateno.android.ops.other.Yodo1ZCSXUtils;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHelper {

    /**
     * Operation codes: they select the URL in getServerUrl and the response tag in getRequestType,
     * and are also passed as the what value to Yodo1HttpManage.connect.
     */
    public static final int TYPE_QUERY_ORDER = 0x00000000;
    public static final int TYPE_CREATE_ORDER = 0x00000001;
    public static final int TYPE_VALIDATE_ORDER = 0x00000002;
    public static final int TYPE_MISS_ORDER = 0x00000003;
    public static final int TYPE_SUBMIT_ORDER = 0x00000004;
    public static final int TYPE_SEND_GOODS = 0x00000005;

    /**
     * Response tags, one distinct bit per operation, reached from the TYPE_ codes through
     * getRequestType.
     */
    public final static int REQUEST_TYEP_QUERY_ORDER = 0x00000010;
    public final static int REQUEST_TYEP_CREATE_ORDER = 0x00000020;
    public final static int REQUEST_TYEP_VALIDATE = 0x00000040;
    public final static int REQUEST_TYEP_MISSORDERS = 0x00000080;
    public final static int REQUEST_TYEP_SUBMIT_ORDER = 0x00000100;
    public final static int REQUEST_TYEP_SEND_GOODS = 0x00000200;

    /**
     * Created on the first getInstance call; because it is public it can also be read or replaced
     * directly.
     */
    public static PaymentHelper mInstance;

    private PaymentHelper() {
    }

    public static PaymentHelper getInstance() {
        if (mInstance == null) {
            mInstance = new PaymentHelper();
        }
        return mInstance;
    }

    /**
     * Any type other than the six TYPE_ codes yields the empty string.
     */
    public static String getServerUrl(int type) {
        String url = "";

        switch (type) {
            case TYPE_QUERY_ORDER:
                url = Yodo1OPSBuilder.getInstance().getQueryOrderStatus();
                break;
            case TYPE_CREATE_ORDER:
                url = Yodo1OPSBuilder.getInstance().getCreateOrder();
                break;
            case TYPE_VALIDATE_ORDER:
                url = Yodo1OPSBuilder.getInstance().getValidateOrder();
                break;
            case TYPE_MISS_ORDER:
                url = Yodo1OPSBuilder.getInstance().getMissOrder();
                break;
            case TYPE_SUBMIT_ORDER:
                url = Yodo1OPSBuilder.getInstance().getSubmitLocalOrder();
                break;
            case TYPE_SEND_GOODS:
                url = Yodo1OPSBuilder.getInstance().getSendGoods();
                break;

            default:
                break;
        }
        return url;
    }

    /**
     * Maps an operation code to its response tag; e.g. TYPE_SEND_GOODS (5) gives
     * REQUEST_TYEP_SEND_GOODS (0x200), and unknown codes give 0.
     */
    private int getRequestType(int type) {
        int requestType = 0;

        switch (type) {
            case TYPE_QUERY_ORDER:
                requestType = REQUEST_TYEP_QUERY_ORDER;
                break;
            case TYPE_CREATE_ORDER:
                requestType = REQUEST_TYEP_CREATE_ORDER;
                break;
            case TYPE_VALIDATE_ORDER:
                requestType = REQUEST_TYEP_VALIDATE;
                break;
            case TYPE_MISS_ORDER:
                requestType = REQUEST_TYEP_MISSORDERS;
                break;
            case TYPE_SUBMIT_ORDER:
                requestType = REQUEST_TYEP_SUBMIT_ORDER;
                break;
            case TYPE_SEND_GOODS:
                requestType = REQUEST_TYEP_SEND_GOODS;
                break;

            default:
                break;
        }
        return requestType;
    }

    // httpType 0 sends the parameters as a GET query, 1 posts them as the request body
    private void process(final int type, final int httpType, final String submitString, final Yodo1RequestListener listener) {
        // All sending happens inside the permission callback, which may run only after the
        // permission request completes.
        Yodo1ZCSXUtils.getInstance().getNetPermissionForZCSX(
                Yodo1OPSBuilder.getInstance().getApplicationContext(),
                new Yodo1ZCSXCallback() {
                    @Override
                    public void onResultForNetPermission(Yodo1OpsCallback.ResultCode code) {
                        if (code == Yodo1OpsCallback.ResultCode.Success) {
                            YLog.d("httpType = " + httpType + ", submit str = " + submitString);
                            String url = getServerUrl(type);
                            // For GET, a URL U and the submit string orderid=7&sign=S become
                            // U?orderid=7&sign=S.
                            if (httpType == 0) {
                                url += "?" + submitString;
                            }
                            YLog.d("url : " + url);
                            // A GET is built first; for httpType 1 it is replaced by a POST on the
                            // plain URL, with the submit string as a UTF-8 text body. Any other
                            // httpType sends a GET without parameters.
                            Request<String> request = NoHttp.createStringRequest(url);
                            if (httpType == 1) {
                                request = NoHttp.createStringRequest(url,
                                        RequestMethod.POST);
                                request.setDefineRequestBody(submitString,
                                        "text/plain;charset=UTF-8");
                            }
                            // type is passed as the what id; the listeners ignore it and use the
                            // captured type.
                            Yodo1HttpManage.getInstance().connect(type, request,
                                    new HttpListener<String>() {

                                        @Override
                                        public void onSucceed(int what,
                                                              Response<String> response) {
                                            // Both outcomes go through getResponseObject, so a
                                            // failed HTTP call still reaches the caller's
                                            // listener, where isSuccess chooses the branch.
                                            Yodo1SDKResponse resp = Yodo1HttpManage
                                                    .getInstance().getResponseObject(
                                                            getRequestType(type),
                                                            response);
                                            if (listener != null) {
                                                listener.onYodo1RequestComplete(resp);
                                            }
                                        }

                                        @Override
                                        public void onFailed(int what,
                                                             Response<String> response) {
                                            Yodo1SDKResponse resp = Yodo1HttpManage
                                                    .getInstance().getResponseObject(
                                                            getRequestType(type),
                                                            response);
                                            if (listener != null) {
                                                listener.onYodo1RequestComplete(resp);
                                            }
                                        }
                                    }, true);
                        } else {
                            // Permission refused: nothing is sent, and a failed response with code
                            // 10104 is built here under the same tag.
                            Yodo1SDKResponse resp = new Yodo1SDKResponse(
                                    getRequestType(type), false, 10104);
                            if (listener != null) {
                                listener.onYodo1RequestComplete(resp);
                            }
                        }
                    }
                });
    }

    /**
     * Confirms delivery for several orders in one request; a null or empty array fails at once
     * without any request.
     */
    public void netSendGoodsOver(String[] orderids, final Yodo1OpsCallback callback) {
        if (orderids != null && orderids.length > 0) {
            List<String> idList = new ArrayList<String>();
            for (int index = 0; index < orderids.length; index++) {
                // Skips null, the text null and empty ids; e.g. {"7", null, "", "9"} keeps 7 and
                // 9.
                if (orderids[index] != null && !"null".equals(orderids[index]) && !"".equals(orderids[index])) {
                    idList.add(orderids[index]);
                }
            }
            String ids = "";
            // Joins the ids with commas and no trailing comma, so 7 and 9 give 7,9. If every id
            // was filtered out, ids stays empty and the request is still sent.
            for (int index = 0; index < idList.size(); index++) {
                if (index == idList.size() - 1)
                    ids += idList.get(index);
                else {
                    ids += idList.get(index) + ",";
                }
            }
            // The sign is an MD5 of drateno followed by the joined ids, e.g. drateno7,9.
            String signed = MD5EncodeUtil.MD5Encode("drateno" + ids);
            final String submitString = "orderids=" + ids + "&sign=" + signed;

            process(TYPE_SEND_GOODS, 0, submitString, new Yodo1RequestListener() {

                @Override
                public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {

                    // Only isSuccess is checked here; error_code is not read, and the message
                    // passed on is always empty.
                    if (responseObject.isSuccess()) {
                        if (callback != null)
                            callback.onResult(Yodo1OpsCallback.ResultCode.Success, "");
                    } else {
                        if (callback != null)
                            callback.onResult(Yodo1OpsCallback.ResultCode.Failed, "");

                    }
                }

            });
        } else {
            if (callback != null)
                callback.onResult(Yodo1OpsCallback.ResultCode.Failed, "");
        }
    }

    /**
     * Reports a locally recorded order to the server and answers through SyncPayResultListener
     * with a QueryResult instead of a success flag.
     */
    public void netSubmitLocalOrder(final String orderid,
                                    final SyncPayResultListener listener) {
        String signed = MD5EncodeUtil.MD5Encode("drateno"
                + orderid);
        final String submitString = "orderid=" + orderid + "&sign=" + signed;

        process(TYPE_SUBMIT_ORDER, 0, submitString,
                new Yodo1RequestListener() {
                    @Override
                    public void onYodo1RequestComplete(
                            Yodo1SDKResponse responseObject) {
                        String resMsg = responseObject.getResponseString();

                        if (responseObject.isSuccess()) {
                            // error_code 0 counts as success; any other value, including -1 when
                            // the body is null or not JSON, gives STOP_LOOP_FAILED.
                            int errorCode = getErrorCode(resMsg);
                            if (errorCode == 0) {
                                if (listener != null) {
                                    listener.callBack(
                                            QueryResult.STOP_LOOP_SUCCESSFUL,
                                            orderid);
                                }
                            } else {
                                if (listener != null) {
                                    listener.callBack(
                                            QueryResult.STOP_LOOP_FAILED,
                                            orderid);
                                }
                            }
                        } else {
                            YLog.e("queryOrder, network error");
                            if (listener != null) {
                                listener.callBack(QueryResult.NET_ERROR, orderid);
                            }
                        }
                    }

                });
    }

    /**
     * Fetches missed orders for a user; the sign is an MD5 of drateno followed by the uid.
     */
    public void netMissOrders(final String channelCode, final String uid, final String appkey, final String regionCode, final Yodo1OpsCallback callback) {
        String signed = MD5EncodeUtil
                .MD5Encode("drateno" + uid);

        final String submitString = "uid=" + uid + "&game_appkey=" + appkey
                + "&region_code=" + regionCode + "&sign=" + signed + "&channel_code=" + channelCode;

        process(TYPE_MISS_ORDER, 0, submitString,new Yodo1RequestListener() {

            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                String resMsg = responseObject.getResponseString();

                // The raw body goes to the caller on both paths, so the caller gets the server's
                // text whether the result is Success or Failed.
                if (responseObject.isSuccess()) {

                    int errorCode = getErrorCode(resMsg);
                    if (errorCode == 0) {
                        if (callback != null)
                            callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);

                    } else {
                        if (callback != null)
                            callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                    }

                } else {
                    if (callback != null)
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                }
            }

        });

    }

    /**
     * Validates one order; in every branch the callback's message is the order id, not the server
     * text.
     */
    public void netValidateOrder(final String orderId, final Yodo1OpsCallback callback) {

        String signed = MD5EncodeUtil.MD5Encode("drateno"
                + orderId);
        final String submitString = "orderid=" + orderId + "&sign=" + signed;

        process(TYPE_VALIDATE_ORDER, 0, submitString, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(
                    Yodo1SDKResponse responseObject) {
                String resMsg = responseObject.getResponseString();

                if (responseObject.isSuccess()) {

                    int errorCode = getErrorCode(resMsg);
                    if (errorCode == 0) {
                        if (callback != null)
                            callback.onResult(Yodo1OpsCallback.ResultCode.Success, orderId);

                    } else {
                        if (callback != null)
                            callback.onResult(Yodo1OpsCallback.ResultCode.Failed, orderId);
                    }

                } else {
                    if (callback != null)
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, orderId);
                }

            }
        });
    }


    /**
     * Queries an order's status by posting an OrderInfo JSON body, then maps error_code and status
     * to a QueryResult for the listener.
     */
    public void netQueryPayResult(final String orderId,
                                  final SyncPayResultListener listener) {
        OrderInfo orderInfo = new OrderInfo(orderId);
        final String submitString = orderInfo.getSubmitString();

        process(TYPE_QUERY_ORDER, 1, submitString, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                String resMsg = responseObject.getResponseString();

                if (responseObject.isSuccess()) {
                    int errorCode = getErrorCode(resMsg);
                    // Both values come from the same body: an unparsable body gives -1 for each
                    // and ends in STOP_LOOP_FAILED, while a parsed body without status reads as 0
                    // through optInt.
                    int statusCode = getStatusCode(resMsg);
                    // error_code 10 is checked before 0 and gives STOP_LOOP_UNKNOWN whatever the
                    // status is.
                    if (errorCode == 10) {
                        if (listener != null) {
                            listener.callBack(QueryResult.STOP_LOOP_UNKNOWN,
                                    orderId);
                        }

                    } else {
                        if (errorCode == 0) {
                            // Order status reported by the server
                            switch (statusCode) {
                                // Status 0 is the only case that gives a CONTINUE_ result, e.g.
                                // for the body {"error_code":0,"status":0}.
                                case 0:
                                    if (listener != null) {
                                        listener.callBack(
                                                QueryResult.CONTINUE_LOOP_UNKNOWN,
                                                orderId);
                                    }
                                    break;

                                // Statuses 1 and 6 share one result, and 3 and 7 share another
                                // below.
                                case 1:
                                case 6:
                                    if (listener != null) {
                                        listener.callBack(
                                                QueryResult.STOP_LOOP_SUCCESSFUL,
                                                orderId);
                                    }
                                    break;

                                case 2:
                                    if (listener != null) {
                                        listener.callBack(
                                                QueryResult.STOP_LOOP_FAILED,
                                                orderId);
                                    }
                                    break;

                                case 3:
                                case 7:
                                    if (listener != null) {
                                        listener.callBack(
                                                QueryResult.STOP_LOOP_SUCCESSFUL_SYNCHRO,
                                                orderId);
                                    }
                                    break;

                                // Statuses 4, 5 and any value not listed stop as failed.
                                default:
                                    if (listener != null) {
                                        listener.callBack(
                                                QueryResult.STOP_LOOP_FAILED,
                                                orderId);
                                    }
                                    break;
                            }
                        } else {
                            if (listener != null) {
                                listener.callBack(QueryResult.STOP_LOOP_FAILED,
                                        orderId);
                            }
                        }
                    }
                } else {
                    YLog.e("queryOrder, network error");
                    if (listener != null) {
                        listener.callBack(QueryResult.NET_ERROR, orderId);
                    }
                }

            }

        });
    }


    /**
     * Creates an order by posting the JSON from RequestCreateOrder.toString; error_code 0 means
     * success, and the raw body goes to the callback in every case.
     */
    public void netCreateOrder(RequestCreateOrder request, final Yodo1OpsCallback callback) {
        final String submitString = request.toString();

        process(TYPE_CREATE_ORDER, 1, submitString,new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                String resMsg = responseObject.getResponseString();

                if (responseObject.isSuccess()) {
                    int errorCode = getErrorCode(resMsg);
                    if (errorCode == 0) {
                        if (callback != null)
                            callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);

                    } else {
                        if (callback != null)
                            callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                    }

                } else {
                    if (callback != null)
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                }
            }

        });
    }


    /**
     * Returns -1 only when the body is null or not valid JSON; a JSON object with no error_code,
     * or with a value that is not a number, reads as 0 through optInt, the same as success.
     */
    private int getErrorCode(String resMsg) {
        int errorCode = -1;
        JSONObject jsonObj = null;
        if(resMsg != null){
            try {
                jsonObj = new JSONObject(resMsg);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonObj != null)
            errorCode = jsonObj.optInt("error_code");
        return errorCode;
    }

    /**
     * Follows the same parsing rules as getErrorCode, but for the status field.
     */
    private int getStatusCode(String resMsg) {
        int statusCode = -1;
        JSONObject jsonObj = null;
        if(resMsg != null){
            try {
                jsonObj = new JSONObject(resMsg);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonObj != null)
            statusCode = jsonObj.optInt("status");
        return statusCode;
    }

}
