/*
 * Bridges Unity calls to the user center for login, account switching, logout, player reporting
 * and login-state checks. A single listener, registered when the instance is first built, turns
 * user-center events into JSON messages sent to the Unity object and method last stored in the
 * shared static fields. Request methods only record that target and start the operation, and the
 * answer arrives later through the listener. The static methods use the static activity, which
 * getInstance refreshes from UnityYodo1SDK, so they depend on onCreate having run.
 */
package com.drateno.android.sdk.unity;

import android.app.Activity;

import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge between Unity and the Drateno user center; results carry "resulType" 3001 login, 3002
 * logout, 3003 switch account.
 */
public class UnityYodo1UserAccount {

    private static final String TAG = UnityYodo1UserAccount.class.getSimpleName();
    private static UnityYodo1UserAccount instance = null;
    private static String gameObjcetName = null;
    private static String callbackName = null;
    private static Activity activity = null;

    private static final int CONNECT_SUCCESS = 1;
    private static final int CONNECT_FAIL = 2;

    public static UnityYodo1UserAccount getInstance() {
        if (instance == null) {
            instance = new UnityYodo1UserAccount();
        }
        activity = UnityYodo1SDK.getActivity();
        return instance;
    }

    /**
     * Captures the activity at creation, and getInstance takes the current one again; the static
     * methods below use it even when no instance exists.
     */
    public UnityYodo1UserAccount() {
        activity = UnityYodo1SDK.getActivity();
        init();
    }

    public void init() {
        // Only login, switch account and logout send messages; registration events send nothing,
        // and errorCode is never forwarded, only resultCode.value().
        Yodo1UserCenter.setListener(new Yodo1AccountListener() {
            @Override
            public void onLogin(LoginType loginType, Yodo1ResultCallback.ResultCode resultCode, int errorCode) {
                if (resultCode == Yodo1ResultCallback.ResultCode.Success) {
                    // User data is read from the user center only on success; any other result
                    // sends the same keys filled with empty strings.
                    UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertResultToJsonString(3001, resultCode.value(), Yodo1UserCenter.getUser()));

                } else {
                    UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertResultToJsonString(3001, resultCode.value(), null));
                }
            }

            @Override
            public void onRegist(Yodo1ResultCallback.ResultCode resultCode, int errorCode) {
            }

            @Override
            public void onSwitchAccount(LoginType loginType, Yodo1ResultCallback.ResultCode resultCode, int errorCode) {
                if (resultCode == Yodo1ResultCallback.ResultCode.Success) {
                    UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertResultToJsonString(3003, resultCode.value(), Yodo1UserCenter.getUser()));
                } else {
                    UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertResultToJsonString(3003, resultCode.value(), null));
                }
            }

            @Override
            public void onLogout(Yodo1ResultCallback.ResultCode resultCode, int errorCode) {
                UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertResultToJsonString(3002, resultCode.value(), null));

            }
        });
    }

    /**
     * 账号登录
     */
    public void login(String callbackObject, String callbackName) {
        YLog.i("Yodo1SDK, Unity call Android --- login ...");
        UnityYodo1UserAccount.gameObjcetName = callbackObject;
        UnityYodo1UserAccount.callbackName = callbackName;
        // This form passes activity straight through without the null check that logout and
        // isLogin apply.
        Yodo1UserCenter.login(activity);
    }


    /**
     * 登录指定方式
     * @param startType, 1:设备账号登录，其他:第三方渠道登录
     * @param startData, 值可以为传""
     * @param callbackObject, 登录回调方法对应的gameObject名字
     * @param callbackName , 登录回调方法
     */
    public static void login(int startType, String startData, String callbackObject, String callbackName) {
        YLog.i("Yodo1SDK, Unity call Android --- login ...");
        gameObjcetName = callbackObject;
        UnityYodo1UserAccount.callbackName = callbackName;
        // loginType starts as Channel, so case 0 and any unlisted value such as 7 give the same
        // result.
        LoginType loginType = LoginType.Channel;
        switch (startType) {
            case 0:
                loginType = LoginType.Channel;
                break;
            case 1:
                loginType = LoginType.Device;
                break;
            default:
                break;
        }
        Yodo1UserCenter.login(activity, loginType, startData);
    }


    /**
     * 切换账号
     */
    public void changeAccount(String callbackObject, String callbackName) {
        YLog.i("Yodo1SDK, Unity call Android --- changeAccount ...");
        UnityYodo1UserAccount.gameObjcetName = callbackObject;
        UnityYodo1UserAccount.callbackName = callbackName;
        Yodo1UserCenter.changeAccount(activity);
    }

    /**
     * 切换账号指定方式
     * @param startType, 1:设备账号登录，2:谷歌登录方式，其他:第三方渠道登录
     * @param startData, 值可以为传""
     * @param callbackObject ，登录回调方法对应的gameObject名字
     * @param callbackName ，登录回调方法
     */
    public static void changeAccount(int startType, String startData, String callbackObject, String callbackName) {
        YLog.i("Yodo1SDK, Unity call Android --- changeAccount ...");
        gameObjcetName = callbackObject;
        UnityYodo1UserAccount.callbackName = callbackName;
        // Same mapping as the static login, plus 2 for Google; any other value stays Channel.
        LoginType loginType = LoginType.Channel;
        switch (startType) {
            case 0:
                loginType = LoginType.Channel;
                break;
            case 1:
                loginType = LoginType.Device;
                break;
            case 2:
                loginType = LoginType.Google;
                break;
            default:
                break;
        }
        Yodo1UserCenter.changeAccount(activity, loginType, startData);
    }

    /**
     * 登出账号
     * @param callbackObject ，登出回调方法对应的gameObject名字
     * @param callbackName ，登出回调方法
     */
    public static void logout(String callbackObject, String callbackName) {
        YLog.i("Yodo1SDK, Unity call Android --- logout ...");
        gameObjcetName = callbackObject;
        UnityYodo1UserAccount.callbackName = callbackName;
        if (activity != null) {
            Yodo1UserCenter.logout(activity);
        }
    }


    /**
     * 上报玩家信息
     */
    public static void sumbitUser(String userJson) {
        YLog.i("Yodo1SDK, Unity call Android --- sumbitUser， json : " + userJson);
        // The JSON is parsed before the activity check, so it is parsed even when nothing is
        // submitted.
        User user = User.getEntry(userJson);
        if (activity != null) {
            Yodo1UserCenter.sumbitUser(activity, user);
        }
    }


    /**
     * 是否登录
     */
    public static boolean isLogin() {
        // Reports false without asking the user center when no activity is stored.
        boolean bRet = false;
        if (activity != null) {
            bRet =  Yodo1UserCenter.isLogin();
        }
        return bRet;
    }

    private static String convertResultToJsonString(int flag, int code, User user) {
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            JSONObject data = new JSONObject();
            // All eight keys are always present; without a user each one is an empty string, so
            // Unity can read the same shape on failure.
            data.put("playerId", user == null ? "" : user.getPlayerId());
            data.put("userId", user == null ? "" : user.getOpsUid());
            data.put("nickName", user == null ? "" : user.getNickName());
            data.put("level", user == null ? "" : user.getLevel());
            data.put("age", user == null ? "" : user.getAge());
            data.put("gender", user == null ? "" : user.getGender());
            data.put("gameServerId", user == null ? "" : user.getGameServerId());
            data.put("thirdpartyChannel", user == null ? "" : user.getThirdpartyChannel());

            obj.put("resulType", flag);
            obj.put("code", code);
            obj.put("data", data);

            // If a put throws, the exception is swallowed and "" is returned.
            ret = obj.toString();
        } catch (JSONException e) {
        }
        return ret;
    }

}
