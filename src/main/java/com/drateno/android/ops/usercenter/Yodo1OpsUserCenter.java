/*
 * Builds user-center requests for login, registration, identity submission, device-account
 * changes, region lists, update checks, verification codes and password changes, and sends each
 * through the Yodo1UserCenterHelper singleton. Each public method copies its arguments into a
 * request object, hands it to the helper with an anonymous Yodo1RequestListener, and turns the
 * response into a Success or Failed result on the caller's Yodo1OpsCallback. The verdict comes
 * from isAccepted, which needs both a successful transport and an error_code of 0 in the JSON
 * body. Both registration methods first check the name and password against regular expressions
 * through verify, and on a mismatch report a local error without sending anything. Passwords for
 * login, registration, conversion and password change are run through MD5EncodeUtil before they
 * are placed in a request.
 */
package com.drateno.android.ops.usercenter;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.net.Yodo1RequestListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.sdk.kit.MD5EncodeUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-call state: every request and listener is created fresh inside each method, so
 * calls do not share data through this object.
 */
public class Yodo1OpsUserCenter {

    /**
     * Lazily created by getInstance and kept for the life of the process; the class has no other
     * fields.
     */
    private static Yodo1OpsUserCenter mInstance;

    private Yodo1OpsUserCenter() {
    }

    /**
     * Creates the instance on first use and returns the same object afterwards; the private
     * constructor makes this the only way to obtain one.
     */
    public static Yodo1OpsUserCenter getInstance() {
        if (mInstance == null) {
            mInstance = new Yodo1OpsUserCenter();
        }
        return mInstance;
    }

    /**
     * 使用渠道帐号登录
     *
     * @param arg1          渠道特定字段，有些渠道不需要此参数时可不传。例如参数1是ip
     * @param arg2          渠道特定字段，有些渠道不需要此参数时可不传。例如参数2是port
     * @param arg3          渠道特定字段，有些渠道不需要此参数时可不传。例如参数3是sessionID
     * @param game_type     手游/网游/页游/单机
     * @param channel_version   版本信息：陆版/台版/韩版等
     * @param appkey        游戏区appkey
     * @param regionCode    云平台分配的游戏区域代码
     * @param channelCode   云平台分配的游戏发布渠道代码
     * @param callback      渠道账号登录成功会回调返回服务器数据，错误则回调返回错误信息
     */
    public void userCenterChannelLogin(String arg1, String arg2, String arg3, String game_type, String channel_version, String appkey, String regionCode,
                                       String channelCode, final Yodo1OpsCallback callback) {
        Yodo1UserCenterHelper userCenterHelper = Yodo1UserCenterHelper.getInstance();
        // Channel login is the one flow whose request fields depend on nulls: channel, region and
        // appkey are always set, while the five optional strings below are set only when present.
        UserCenterLoginRequest userCenterRequest = new UserCenterLoginRequest();
        userCenterRequest.setChannelCode(channelCode);
        userCenterRequest.setRegionCode(regionCode);
        userCenterRequest.setGameAppkey(appkey);
        // A null argument skips its setter, so the request keeps whatever value
        // UserCenterLoginRequest holds by default instead of being given an explicit null.
        if (null != game_type)
            userCenterRequest.setGame_type(game_type);
        if (null != channel_version)
            userCenterRequest.setChannel_version(channel_version);
        if (null != arg1)
            userCenterRequest.setArg1(arg1);
        if (null != arg2)
            userCenterRequest.setArg2(arg2);
        if (null != arg3)
            userCenterRequest.setArg3(arg3);


        // The listener gets the response later; the callback is only ever invoked from inside it,
        // so the caller must not expect a result when this method returns.
        userCenterHelper.channelLogin(userCenterRequest, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                // The raw response text is forwarded unchanged in both branches, so a caller can
                // read the server's error_code from the message even on failure.
                final String resMsg = getResponseString(responseObject);
                // Failure covers both transport failure and a parsed reply whose error_code is
                // anything other than 0, including a reply with no error_code at all.
                if (isAccepted(responseObject)) {
                    // A null callback is allowed; the request is still sent and its result is
                    // simply dropped.
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                    }
                } else {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                    }
                }
            }
        });
    }

    /**
     * 中国地区的用户提交用户身份信息
     *
     * @param yid           rtoken
     * @param signintype    登录方式 0是使用游戏渠道账号登录认证，1是使用游玩用户中心账号登录
     * @param idtype        证件类型 1 身份证 其他值以后扩展
     * @param idcode        证件号码
     * @param name          姓名
     * @param callback      提交实名身份成功会回调返回服务器数据，错误则回调返回错误信息
     */
    public void userCenterVerifiedUserInfo(String yid, final String signintype, String idtype, String idcode, String name, final Yodo1OpsCallback callback) {
        // This overload sends the signintype field; the five-argument overload below builds the
        // same request without it.
        VerifiedUserInfoRequest request = new VerifiedUserInfoRequest();
        request.setIdcode(idcode);
        request.setSignintype(signintype);
        request.setIdtype(idtype);
        request.setName(name);
        request.setYid(yid);

        // The identity request goes through the same verifiedUserInfo helper call as the shorter
        // overload; only the presence of signintype differs.
        Yodo1UserCenterHelper.getInstance().verifiedUserInfo(request, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                String resMsg = getResponseString(responseObject);
                if (isAccepted(responseObject)) {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                    }
                } else {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                    }
                }
            }
        });
    }

    /**
     * 中国地区的用户提交用户身份信息
     *
     * @param yid           rtoken
     * @param idtype        证件类型 1 身份证 其他值以后扩展
     * @param idcode        证件号码
     * @param name          姓名
     * @param callback      提交实名身份成功会回调返回服务器数据，错误则回调返回错误信息
     */
    public void userCenterVerifiedUserInfo(String yid, String idtype, String idcode, String name, final Yodo1OpsCallback callback) {
        // Without signintype the request carries whatever VerifiedUserInfoRequest holds by default
        // for that field.
        VerifiedUserInfoRequest request = new VerifiedUserInfoRequest();
        request.setIdcode(idcode);
        request.setIdtype(idtype);
        request.setName(name);
        request.setYid(yid);

        Yodo1UserCenterHelper.getInstance().verifiedUserInfo(request, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                String resMsg = getResponseString(responseObject);
                if (isAccepted(responseObject)) {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                    }
                } else {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                    }
                }
            }
        });
    }

    /**
     * 使用设备唯一标识登录，即设备游客登录方式
     *
     * @param deviceId      设备唯一标识
     * @param appkey        游戏区appkey
     * @param regionCode    云平台分配的游戏区域代码
     * @param channelCode   云平台分配的游戏发布渠道代码
     * @param callback      设备游客登录成功会回调返回服务器数据，错误则回调返回错误信息
     */
    public void userCenterDeviceLogin(String deviceId, String appkey, String regionCode, String channelCode, final Yodo1OpsCallback callback) {
        // Device login sends only the device identifier with the region, channel and appkey; no
        // other user data is attached.
        DeviceLoginRequest request = new DeviceLoginRequest();
        request.setChannelCode(channelCode);
        request.setRegionCode(regionCode);
        request.setGameAppkey(appkey);
        request.setDeviceId(deviceId);

        Yodo1UserCenterHelper.getInstance().deviceLogin(request, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                final String resMsg = getResponseString(responseObject);
                if (isAccepted(responseObject)) {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                    }
                } else {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                    }
                }
            }
        });
    }

    /***************** 用户中心的相关接口*******************************************/

    /**
     * 用户中心用户登录
     *
     * @param username      用户名
     * @param password      输入密码
     * @param appkey        游戏区appkey
     * @param regionCode    云平台分配的游戏区域代码
     * @param channelCode   云平台分配的游戏发布渠道代码
     * @param callback      用户中心账号登录成功会回调返回服务器数据，错误则回调返回错误信息
     */
    public void userCenterGameUserLogin(String username, String password, String appkey, String regionCode, String channelCode, final Yodo1OpsCallback callback) {
        // Login does not pass the password through verifyPassword, so any string, even one outside
        // the registration rules, is hashed and sent.
        GameUserLoginRequest request = new GameUserLoginRequest();
        request.setUsername(username);
        //MD5编码
        String pw_md5 = MD5EncodeUtil.MD5Encode(password);
        // Only the MD5EncodeUtil result is placed in the request; the plain password never reaches
        // the request object.
        request.setPassword(pw_md5);
        request.setGameAppkey(appkey);
        request.setChannelCode(channelCode);
        request.setRegionCode(regionCode);

        Yodo1UserCenterHelper.getInstance().gameUserLogin(request, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                String resMsg = getResponseString(responseObject);
                if (isAccepted(responseObject)) {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                    }
                } else {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                    }
                }
            }
        });
    }

    /**
     * 用户中心账号注册
     *
     * @param username      用户名
     * @param password      输入密码
     * @param appkey        游戏区appkey
     * @param regionCode    云平台分配的游戏区域代码
     * @param channelCode   云平台分配的游戏发布渠道代码
     * @param callback      用户中心账号注册成功会回调返回服务器数据，错误则回调返回错误信息
     */
    public void userCenterGameUserRegister(String username, String password, String appkey, String regionCode, String channelCode, final Yodo1OpsCallback callback) {
        // The username is checked before anything else; a mismatch ends the call here with no
        // request sent and a locally built Failed result.
        if (!verifyUsername(username)) {
            // The error body has the same error_code key the server uses, so a caller can handle
            // local and server rejections alike, for example {"error_code":-1022}.
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("error_code", -1022);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (null != callback) {
                callback.onResult(Yodo1OpsCallback.ResultCode.Failed, jsonObj.toString());
            }
            return;
        }

        // Because the username check runs first, an input where both name and password are invalid
        // reports only -1022, never -1024.
        if (!verifyPassword(password)) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("error_code", -1024);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (null != callback) {
                callback.onResult(Yodo1OpsCallback.ResultCode.Failed, jsonObj.toString());
            }
            return;
        }

        // The request is built only after both checks pass, so the helper never sees a
        // registration that fails the local patterns.
        GameUserRegRequest request = new GameUserRegRequest();
        request.setUsername(username);
        //MD5编码
        String pw_md5 = MD5EncodeUtil.MD5Encode(password);
        request.setPassword(pw_md5);
        request.setGameAppkey(appkey);
        request.setChannelCode(channelCode);
        request.setRegionCode(regionCode);

        Yodo1UserCenterHelper.getInstance().gameUserReg(request, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                String resMsg = getResponseString(responseObject);
                if (isAccepted(responseObject)) {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                    }
                } else {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                    }
                }
            }
        });
    }

    /**
     * 用户中心根据手机号码注册
     *
     * @param phoneNumber        手机号码
     * @param password      输入密码
     * @param verificationcode      验证码
     * @param appkey        游戏区appkey
     * @param regionCode    云平台分配的游戏区域代码
     * @param channelCode   云平台分配的游戏发布渠道代码
     * @param callback      用户中心账号注册成功会回调返回服务器数据，错误则回调返回错误信息
     */
    public void userCenterGameUserRegisterForPhonenumber(String phoneNumber, String password, String verificationcode,String appkey, String regionCode, String channelCode, final Yodo1OpsCallback callback) {
        // The phone number is validated with the username pattern, so it must be 6 to 32
        // characters from that set: 13800138000 passes, while +86 13800138000 fails on the plus
        // sign and the space.
        if (!verifyUsername(phoneNumber)) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("error_code", -1022);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (null != callback) {
                callback.onResult(Yodo1OpsCallback.ResultCode.Failed, jsonObj.toString());
            }
            return;
        }

        // Same password rule and -1024 result as plain registration, checked only after the phone
        // number passes.
        if (!verifyPassword(password)) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("error_code", -1024);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (null != callback) {
                callback.onResult(Yodo1OpsCallback.ResultCode.Failed, jsonObj.toString());
            }
            return;
        }

        // Unlike plain registration, the identifier is stored with setPhoneNumber rather than
        // setUsername, and a verification code is added below.
        GameUserRegPhoneRequest request = new GameUserRegPhoneRequest();
        request.setPhoneNumber(phoneNumber);
        //MD5编码
        String pw_md5 = MD5EncodeUtil.MD5Encode(password);
        request.setPassword(pw_md5);
        request.setGameAppkey(appkey);
        request.setChannelCode(channelCode);
        request.setRegionCode(regionCode);
        // The verification code is not checked locally; its correctness is left to the server
        // reply.
        request.setVerificationcode(verificationcode);

        Yodo1UserCenterHelper.getInstance().gameUserRegPhone(request, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                String resMsg = getResponseString(responseObject);
                if (isAccepted(responseObject)) {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                    }
                } else {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                    }
                }
            }
        });
    }

    /**
     * 获取区域列表
     *
     * @param channelCode   云平台分配的游戏发布渠道代码
     * @param gameAppkey    游戏region_appkey
     * @param callback      获取成功会回调返回服务器数据，错误则回调返回错误信息
     * @param regionGroupCode   游戏区域分组ID
     */
    public void getRegionList(String channelCode, String gameAppkey, String regionGroupCode, final Yodo1OpsCallback callback) {
        // The region list request carries a region group code instead of a region code, since it
        // asks which regions exist.
        RegionListRequest request = new RegionListRequest();
        request.setChannelCode(channelCode);
        request.setGameAppkey(gameAppkey);
        request.setRegionGroupCode(regionGroupCode);


        Yodo1UserCenterHelper.getInstance().getRegionList(request, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                String resMsg = getResponseString(responseObject);
                if (isAccepted(responseObject)) {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                    }
                } else {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                    }
                }
            }
        });
    }


    /***************** 设备相关接口*******************************************/

    /**
     * 将设备用户转换为渠道用户
     *
     * @param uid           游客角色ID(id和deviceid必须有一个有效)
     * @param deviceId      设备ID(id和deviceid必须有一个有效)
     * @param appKey        游戏区appkey
     * @param regionCode    云平台分配的游戏区域代码
     * @param channelCode   云平台分配的游戏发布渠道代码
     * @param username      用户名
     * @param password      密码，以MD5编码后提交
     * @param callback      转换成功会回调返回服务器数据，错误则回调返回错误信息
     */
    public void userCenterDeviceConvert(String uid, String deviceId, String appKey, String regionCode, String channelCode, String username, String password, final Yodo1OpsCallback callback) {
        // Conversion does not apply verifyUsername or verifyPassword, so names and passwords that
        // registration would reject are still sent here.
        DeviceConvertRequest request = new DeviceConvertRequest();
        request.setChannelCode(channelCode);
        request.setRegionCode(regionCode);
        request.setGameAppkey(appKey);
        request.setUid(uid);
        request.setDeviceId(deviceId);
        request.setUsername(username);
        String pw_md5 = MD5EncodeUtil.MD5Encode(password);
        // As with login, only the hashed password is stored in the request.
        request.setPassword(pw_md5);

        Yodo1UserCenterHelper.getInstance().deviceConver(request, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                String resMsg = getResponseString(responseObject);
                if (isAccepted(responseObject)) {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                    }
                } else {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                    }
                }
            }
        });
    }


    /**
     * 两个Uid绑定
     *
     * @param uid           角色ID(id和deviceid必须有一个有效)
     * @param deviceId      设备ID(id和deviceid必须有一个有效)
     * @param appkey        游戏区appkey
     * @param regionCode    云平台分配的游戏区域代码
     * @param channelCode   云平台分配的游戏发布渠道代码
     * @param callback      成功会回调返回服务器数据，错误则回调返回错误信息
     */
    public void userCenterDeviceUidReplace(String uid, String deviceId,String appkey, String regionCode, String channelCode, final Yodo1OpsCallback callback) {
        // Replace and transfer both build a DeviceReplaceRequest with identical fields; which
        // operation runs depends only on the helper method called.
        DeviceReplaceRequest request = new DeviceReplaceRequest();
        request.setChannelCode(channelCode);
        request.setRegionCode(regionCode);
        request.setGameAppkey(appkey);
        request.setUid(uid);
        request.setDeviceId(deviceId);

        Yodo1UserCenterHelper.getInstance().deviceUidReplace(request, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                String resMsg = getResponseString(responseObject);
                if (isAccepted(responseObject)) {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                    }
                } else {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                    }
                }
            }
        });
    }


    /**
     * Uid转移
     *
     * @param uid           角色ID(id和deviceid必须有一个有效)
     * @param deviceId      设备ID(id和deviceid必须有一个有效)
     * @param appkey        游戏区appkey
     * @param regionCode    云平台分配的游戏区域代码
     * @param channelCode   云平台分配的游戏发布渠道代码
     * @param callback      转移成功会回调返回服务器数据，错误则回调返回错误信息
     */
    public void userCenterDeviceUidTransfer(String uid, String deviceId,String appkey, String regionCode, String channelCode, final Yodo1OpsCallback callback) {
        // Same request type and fields as the replace method above; the difference lies entirely
        // in deviceUidTransfer versus deviceUidReplace on the helper.
        DeviceReplaceRequest request = new DeviceReplaceRequest();
        request.setChannelCode(channelCode);
        request.setRegionCode(regionCode);
        request.setGameAppkey(appkey);
        request.setUid(uid);
        request.setDeviceId(deviceId);


        Yodo1UserCenterHelper.getInstance().deviceUidTransfer(request, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                String resMsg = getResponseString(responseObject);
                if (isAccepted(responseObject)) {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                    }
                } else {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                    }
                }
            }
        });
    }


    /***************** 更新相关接口*******************************************/
    /**
     * 获取游戏版本更新
     *
     * @param callback      获取成功会回调返回服务器数据，错误则回调返回错误信息
     */
    public void userCenterGetGameUpdate(final Yodo1OpsCallback callback) {
        // Unlike the other methods, the update check takes no keys as arguments and reads appkey
        // and channel code from the Yodo1OPSBuilder singleton, so that builder must hold them
        // before this is called.
        GameUpdateRequest request = new GameUpdateRequest();
        //region_appkey
        request.setGameAppkey(Yodo1OPSBuilder.getInstance().getGameAppKey());
        //云平台分配的游戏发布渠道代码
        request.setChannelCode(Yodo1OPSBuilder.getInstance().getGamePublishChannelCode());


        Yodo1UserCenterHelper.getInstance().getApplicationUpdate(request, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                String resMsg = getResponseString(responseObject);
                if (isAccepted(responseObject)) {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                    }
                } else {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                    }
                }
            }
        });
    }

    /***************** 验证码相关接口*******************************************/
    /**
     * 获取手机验证码
     *
     * @param phoneNumber    手机号码
     * @param appkey        游戏区appkey
     * @param regionCode    云平台分配的游戏区域代码
     * @param channelCode   云平台分配的游戏发布渠道代码
     * @param type   手机区域类型，0表示国内，1表示国外
     * @param area_code   国家区号
     * @param callback      获取成功会回调返回服务器数据，错误则回调返回错误信息
     */
    public void userCenterGetVerificationCode(String phoneNumber, String appkey, String regionCode, String channelCode,String type,String area_code, final Yodo1OpsCallback callback) {

        // Phone number, area type and area code are passed through untouched; no format check is
        // done before sending.
        VerificationCodeRequest request = new VerificationCodeRequest();
        request.setGameAppkey(appkey);
        request.setChannelCode(channelCode);
        request.setRegionCode(regionCode);
        request.setPhoneNumber(phoneNumber);
        request.setAreaType(type);
        request.setAreaCode(area_code);

        Yodo1UserCenterHelper.getInstance().getVerificationCode(request, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                String resMsg = getResponseString(responseObject);
                if (isAccepted(responseObject)) {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                    }
                } else {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                    }
                }
            }
        });
    }

    /***************** 密码相关接口*******************************************/
    /**
     * 手机修改密码
     *
     * @param phoneNumber    手机号码
     * @param password        密码
     * @param verificationCode    验证码
     * @param appkey        游戏区appkey
     * @param regionCode    云平台分配的游戏区域代码
     * @param channelCode   云平台分配的游戏发布渠道代码
     * @param callback      获取成功会回调返回服务器数据，错误则回调返回错误信息
     */
    public void userCenterUpdatePwd(String phoneNumber, String password, String verificationCode, String appkey, String regionCode, String channelCode, final Yodo1OpsCallback callback) {

        // Password change hashes the new password but does not run verifyPassword, so its length
        // and character rules are not enforced here.
        UpdatePwdRequest request = new UpdatePwdRequest();
        request.setPhoneNumber(phoneNumber);
        String pw_md5 = MD5EncodeUtil.MD5Encode(password);
        request.setPassword(pw_md5);
        // The verification code goes in as given; it is normally one obtained through
        // userCenterGetVerificationCode.
        request.setVerificationCode(verificationCode);
        request.setGameAppkey(appkey);
        request.setRegionCode(regionCode);
        request.setChannelCode(channelCode);

        Yodo1UserCenterHelper.getInstance().getUpdatePwd(request, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                String resMsg = getResponseString(responseObject);
                if (isAccepted(responseObject)) {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                    }
                } else {
                    if (null != callback) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                    }
                }
            }
        });
    }


    /********************合法验证**********************/
    public static boolean verifyUsername(String username) {
        // Accepts 6 to 32 characters drawn from ASCII letters, digits, the Chinese characters from
        // U+4E00 to U+9FA5, and the four symbols hyphen, underscore, dot and at sign; player_01 (9
        // characters) passes, abc12 (5 characters) fails on length.
        String usernameRegex = "^[A-Za-z0-9\u4e00-\u9fa5\\-\\_\\.\\@]{6,32}$";
        return verify(username, usernameRegex);
    }

    public static boolean verifyPassword(String password) {
        // Accepts 6 to 32 characters from ASCII letters, digits, the listed punctuation, backslash
        // and whitespace through \s; letters outside ASCII such as Chinese characters are not in
        // the set, so a password using them fails.
        String passwordRegex = "^[A-Za-z0-9\\`\\~\\!\\@\\#\\$\\%\\^\\&\\*\\(\\)\\-\\_\\=\\+\\[\\{\\]\\}\\|\\;\\:\\'\\\"\\,\\<\\.\\>\\/\\?\\\\\\s]{6,32}$";
        return verify(password, passwordRegex);
    }

    /**
     * 根据传进来的正则表达式判断 字符串是否是期望的格式
     *
     * @param source   待校验的字符串
     * @param regex    正则表达式
     * @return true 是期望格式
     */
    public static boolean verify(String source, String regex) {
        // Returns false for a null string or null pattern instead of throwing, so a null username
        // or password makes registration report its local error code.
        boolean ret = false;
        if (source == null || regex == null) {
            return ret;
        }
        // The pattern is compiled again on every call; callers pass a fresh regex string each
        // time.
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(source);
        // matches() tests the whole string, so together with the ^ and $ anchors no prefix or
        // suffix outside the allowed set can slip through.
        ret = m.matches();

        return ret;
    }


    /**
     * Thin accessor used by every listener so the forwarded message and the text parsed in
     * isAccepted come from the same call.
     */
    private String getResponseString(Yodo1SDKResponse responseObject) {
        return responseObject.getResponseString();
    }

    /**
     * The server answered and accepted the request: its reply carries error_code 0.
     */
    private boolean isAccepted(Yodo1SDKResponse responseObject) {
        // A transport failure short-circuits before any parsing, so a failed response body is
        // never read as JSON here.
        if (!responseObject.isSuccess()) {
            return false;
        }
        try {
            // optInt falls back to -1 when error_code is missing: {"error_code":0} is accepted,
            // {"error_code":1022} is not, and {"data":{}} yields -1 and is rejected; a body that
            // is not JSON lands in the catch and is rejected too.
            return new JSONObject(responseObject.getResponseString()).optInt("error_code", -1) == 0;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * 获取返回的uid
     */
    private String getUid(String msg) {
        // Returns null when msg is null or when the parse fails in any way, so callers only need a
        // null check.
        String uid = null;
        try {
            if (null != msg) {
                JSONObject obj = new JSONObject(msg);
                // getJSONObject throws when data is missing or not an object, and getString throws
                // when uid is missing, so both cases reach the catch and leave uid null.
                JSONObject dataJson = obj.getJSONObject("data");
                if (null != dataJson) {
                    uid = dataJson.getString("uid");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return uid;
    }

    /**
     * 获取返回的token
     */
    private String getToken(String msg) {
        // Same shape as getUid, reading data.token instead; any missing level yields null.
        String token = null;
        try {
            if (null != msg) {
                JSONObject obj = new JSONObject(msg);
                JSONObject dataJson = obj.getJSONObject("data");
                if (null != dataJson) {
                    token = dataJson.getString("token");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * 获取返回的data json串
     */
    private String getData(String msg) {
        // Returns null only for a null msg or unparsable text; a parsed reply without data gives
        // the empty string instead.
        String dataJson = null;
        try {
            if (null != msg) {
                JSONObject obj = new JSONObject(msg);
                // optString does not throw: a missing data key gives an empty string, and a data
                // object is returned as its JSON text.
                dataJson = obj.optString("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataJson;
    }
}
