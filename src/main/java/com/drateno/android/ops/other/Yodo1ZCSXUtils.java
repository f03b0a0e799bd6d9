/*
 * Gates network access for one publish channel. Only when Yodo1OPSBuilder reports the channel code
 * ZCSX does getNetPermissionForZCSX post to a fixed permission URL, and the callback then gets
 * Success if that request succeeds and Failed otherwise. For every other channel it answers
 * Success at once. The activation and payment helpers wait on this callback before sending their
 * own requests.
 */
package com.drateno.android.ops.other;

import android.content.Context;

import com.drateno.android.ops.net.HttpListener;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;

public class Yodo1ZCSXUtils {

    public static final String URL_NET_PERMISSION = "http://ria.partner.example:8888/rw/service/accesswan.html";

    public static final int REQUEST_CODE_GET_NET_PERMISSION = 201112;
    /**
     * Compared with the publish channel code from Yodo1OPSBuilder; only this channel triggers the
     * permission request.
     */
    public static final String CHANNEL_CODE = "ZCSX";

    private long getPermissionTime = 0;
    // Milliseconds during which a granted permission is reused
    private final int DELAY = 50 * 1000;

    private Yodo1ZCSXUtils() {
    }

    private static Yodo1ZCSXUtils instance;

    public static Yodo1ZCSXUtils getInstance() {
        if (instance == null) {
            instance = new Yodo1ZCSXUtils();
        }
        return instance;
    }

    public void getNetPermissionForZCSX(Context context,
                                        final Yodo1ZCSXCallback callback) {
        if (CHANNEL_CODE.equals(Yodo1OPSBuilder.getInstance()
                .getGamePublishChannelCode())) {
            // Within DELAY ms of getPermissionTime the earlier grant is reused without a request;
            // e.g. a gap of 30,000 ms is under 50,000 and answers Success at once.
            if ((System.currentTimeMillis() - getPermissionTime) < DELAY) {
                if (callback != null) {
                    callback.onResultForNetPermission(Yodo1OpsCallback.ResultCode.Success);
                }
            } else {
                // A POST with two form fields; the response body is not read, only whether the
                // request succeeded or failed.
                Request<String> request = NoHttp.createStringRequest(
                        URL_NET_PERMISSION, RequestMethod.POST);

                request.add("pass", "1");
                request.add("ip", "203.0.113.12");

                Yodo1HttpManage.getInstance().connect(0, request,
                        new HttpListener<String>() {

                            // Any successful completion counts as permission granted, whatever the
                            // body says.
                            @Override
                            public void onSucceed(int what,
                                                  Response<String> response) {
                                if (callback != null) {
                                    callback.onResultForNetPermission(Yodo1OpsCallback.ResultCode.Success);
                                }
                            }

                            @Override
                            public void onFailed(int what,
                                                 Response<String> response) {
                                if (callback != null) {
                                    callback.onResultForNetPermission(Yodo1OpsCallback.ResultCode.Failed);
                                }
                            }
                        }, false);
            }

        } else {
            // Other channels need no permission, so callers go ahead directly.
            if (callback != null) {
                callback.onResultForNetPermission(Yodo1OpsCallback.ResultCode.Success);
            }
        }
    }

}
