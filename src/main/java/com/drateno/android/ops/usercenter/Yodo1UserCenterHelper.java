/*
 * Sends user-account requests (logins, registration, UID replace and transfer, verification codes,
 * password change, real-name check, region list, update check) to the server through one shared
 * path. Each public method passes its request-type constant to process. process first asks
 * Yodo1ZCSXUtils for network permission, then posts the request's submit string to the URL that
 * getServerUrl picks for that type. The reply, or a locally built one when permission is refused,
 * goes to the listener. The single instance is created on the first getInstance call.
 */
package com.drateno.android.ops.usercenter;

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
import com.drateno.sdk.kit.YLog;

/**
 * 帐号中心网络请求
 *
 */
public class Yodo1UserCenterHelper {

    private static final String TAG = "YoUserCenterHelper";

    private static Yodo1UserCenterHelper mInstance;

    /**
     * The request-type constants are distinct powers of two but are only ever compared for
     * equality. Each one selects a URL in getServerUrl and is also handed to getResponseObject or
     * Yodo1SDKResponse, so the listener's response carries the same type.
     */
    public static final int REQUEST_TYEP_channelLogin = 1;

    public static final int REQUEST_TYEP_deviceLogin = 2;

    public static final int REQUEST_TYEP_deviceConver = 4;

    public static final int REQUEST_TYPE_UPDATE = 64;

    public static final int REQUEST_TYEP_gameUserLogin = 8;

    public static final int REQUEST_TYEP_gameUserReg = 16;

    public static final int REQUEST_TYEP_uidReplace = 128;

    public static final int REQUEST_TYEP_uidTransfer = 256;

    public static final int REQUEST_TYEP_regionList = 512;

    public static final int REQUEST_TYEP_getVerificationCode = 1024;

    public static final int REQUEST_TYEP_update_pwd = 2048;

    public static final int REQUEST_TYEP_gameUserRegPhone = 4096;

    public static final int REQUEST_TYEP_verifiedUserInfo = 8192;

    private Yodo1UserCenterHelper() {
    }

    /**
     * The instance is created lazily on the first call and then reused, since the class keeps no
     * per-request state.
     */
    public static Yodo1UserCenterHelper getInstance() {
        if (mInstance == null) {
            mInstance = new Yodo1UserCenterHelper();
        }
        return mInstance;
    }

    /**
     * 实名验证
     */
    public void verifiedUserInfo(final UserCenterRequestBase request, final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_verifiedUserInfo, request, listener);
    }

    /**
     * 账户-渠道登录
     */
    public void channelLogin(final UserCenterRequestBase request, final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_channelLogin, request, listener);
    }

    /**
     * 账户-游客登录
     */
    public void deviceLogin(final UserCenterRequestBase request, final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_deviceLogin, request, listener);
    }

    /**
     * 账户-转账
     */
    public void deviceConver(final UserCenterRequestBase request, final Yodo1RequestListener listener) {
        // As with every wrapper here, nothing is sent directly; the request is only queued behind
        // the permission check in process.
        process(REQUEST_TYEP_deviceConver, request, listener);

    }

    /**
     * 账户-UID替换
     */
    public void deviceUidReplace(final UserCenterRequestBase request, final Yodo1RequestListener listener) {
        // Replace and transfer are separate types that resolve to different builder URLs
        // (getDeviceUidReplace and getDeviceUidTransfer).
        process(REQUEST_TYEP_uidReplace, request, listener);
    }

    /**
     * 账户-UID转移
     */
    public void deviceUidTransfer(final UserCenterRequestBase request, final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_uidTransfer, request, listener);
    }

    /**
     * 账户-游戏账户登录
     */
    public void gameUserLogin(final UserCenterRequestBase request, final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_gameUserLogin, request, listener);
    }

    /**
     * 账户-游戏账户注册
     */
    public void gameUserReg(final UserCenterRequestBase request, final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_gameUserReg, request, listener);
    }

    /**
     * 账户-手机注册
     */
    public void gameUserRegPhone(final UserCenterRequestBase request, final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_gameUserRegPhone, request, listener);
    }

    /**
     * 账户-资源更新
     */
    public void getApplicationUpdate(final UserCenterRequestBase request, final Yodo1RequestListener listener) {
        // Uses REQUEST_TYPE_UPDATE (64), which getServerUrl maps to getUpdateUrl.
        process(REQUEST_TYPE_UPDATE, request, listener);
    }

    /**
     * 账户-获取区号列表
     */
    public void getRegionList(final UserCenterRequestBase request, final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_regionList, request, listener);
    }

    /**
     * 账户-获取手机验证码
     */
    public void getVerificationCode(final UserCenterRequestBase request, final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_getVerificationCode, request, listener);
    }

    /**
     * 账户-修改密码
     */
    public void getUpdatePwd(final UserCenterRequestBase request, final Yodo1RequestListener listener) {
        process(REQUEST_TYEP_update_pwd, request, listener);
    }

    /**
     * 请求处理.
     */
    private void process(final int requestType, final UserCenterRequestBase request, final Yodo1RequestListener listener) {
        // The request and the listener are used only inside this callback. So the submit string is
        // read, and the URL resolved, when permission is reported rather than when process was
        // entered.
        Yodo1ZCSXUtils.getInstance().getNetPermissionForZCSX(Yodo1OPSBuilder.getInstance()
                .getApplicationContext(), new Yodo1ZCSXCallback() {
            @Override
            public void onResultForNetPermission(Yodo1OpsCallback.ResultCode code) {
                if (code == Yodo1OpsCallback.ResultCode.Success) {
                    String strSubmit = request.getSubmitString();
                    YLog.d("submit request type = " + requestType);
                    // The URL is looked up afresh from Yodo1OPSBuilder on each request. A type
                    // with no branch in getServerUrl yields null here.
                    String mUrl = getServerUrl(requestType);
                    // Every account request is a POST, whatever its type.
                    Request<String> mRequst = NoHttp.createStringRequest(mUrl, RequestMethod.POST);
                    // The body is the raw submit string sent as UTF-8 plain text, not form fields.
                    mRequst.setDefineRequestBody(strSubmit, "text/plain;charset=UTF-8");
                    Yodo1HttpManage.getInstance().connect(0, mRequst, new HttpListener<String>() {
                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            // Success and failure are converted the same way, keyed by
                            // requestType. The listener receives a single onYodo1RequestComplete
                            // call either way and must tell the outcome from the response itself.
                            Yodo1SDKResponse resp = Yodo1HttpManage.getInstance().getResponseObject(requestType, response);
                            // With a null listener the request is still sent and its result is
                            // dropped.
                            if (listener != null) {
                                listener.onYodo1RequestComplete(resp);
                            }
                        }

                        @Override
                        public void onFailed(int what, Response<String> response) {
                            Yodo1SDKResponse resp = Yodo1HttpManage.getInstance().getResponseObject(requestType, response);
                            if (listener != null) {
                                listener.onYodo1RequestComplete(resp);
                            }
                        }
                    }, true);
                } else {
                    // no network permission
                    Yodo1SDKResponse resp = new Yodo1SDKResponse(requestType, false, 10104);
                    // When permission is not Success, no HTTP request is made. The listener gets a
                    // response built from the request type, false and 10104 instead.
                    if (listener != null) {
                        listener.onYodo1RequestComplete(resp);
                    }
                }
            }
        });
    }

    /**
     * Maps a request type to its endpoint through an if-else chain over the builder's getters. For
     * example, 8 (REQUEST_TYEP_gameUserLogin) returns getGameLoginUrl(), and 16 returns
     * getGameRegUrl(). Any value without a branch returns null.
     */
    private String getServerUrl(int requestType) {
        String url = null;
        if (requestType == REQUEST_TYEP_gameUserLogin) {
            url = Yodo1OPSBuilder.getInstance().getGameLoginUrl();
        } else if (requestType == REQUEST_TYEP_channelLogin) {
            url = Yodo1OPSBuilder.getInstance().getChannelLoginUrl();
        } else if (requestType == REQUEST_TYEP_deviceLogin) {
            url = Yodo1OPSBuilder.getInstance().getDeviceLoginUrl();
        } else if (requestType == REQUEST_TYEP_deviceConver) {
            url = Yodo1OPSBuilder.getInstance().getDeviceConvertUrl();
        } else if (requestType == REQUEST_TYPE_UPDATE) {
            // Update
            url = Yodo1OPSBuilder.getInstance().getUpdateUrl();
        } else if (requestType == REQUEST_TYEP_gameUserReg) {
            url = Yodo1OPSBuilder.getInstance().getGameRegUrl();
        } else if (requestType == REQUEST_TYEP_uidReplace) {
            url = Yodo1OPSBuilder.getInstance().getDeviceUidReplace();
        } else if (requestType == REQUEST_TYEP_uidTransfer) {
            url = Yodo1OPSBuilder.getInstance().getDeviceUidTransfer();
        } else if (requestType == REQUEST_TYEP_regionList) {
            url = Yodo1OPSBuilder.getInstance().getRegionListUrl();
        } else if (requestType == REQUEST_TYEP_getVerificationCode) {
            url = Yodo1OPSBuilder.getInstance().getVerificationCodeUrl();
        } else if (requestType == REQUEST_TYEP_update_pwd) {
            url = Yodo1OPSBuilder.getInstance().getUpdatePwd();
        } else if (requestType == REQUEST_TYEP_gameUserRegPhone) {
            url = Yodo1OPSBuilder.getInstance().getGameRegPhoneUrl();
        } else if (requestType == REQUEST_TYEP_verifiedUserInfo) {
            url = Yodo1OPSBuilder.getInstance().getSignInRealNameUrl();
        }
        return url;
    }
}
