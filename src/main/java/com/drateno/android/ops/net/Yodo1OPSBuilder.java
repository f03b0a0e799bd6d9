/*
 * Singleton holding the game identity set by create, with a getter for each value, plus methods
 * that each join the server base url to a fixed path for the online config, payment, activation
 * code, analytics and user-centre endpoints. None of the url methods read the identity fields, so
 * urls can be built before create has run. Callers get plain strings and do the request
 * themselves.
 */
package com.drateno.android.ops.net;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.kit.Yodo1PropertiesUtils;

/**
 * Holds the game's OPS identity (app key, region, publish channel) and builds the OPS urls.
 * The server address is the config setting ops_server_url, read at each call.
 */
public class Yodo1OPSBuilder {

    public static final String CONFIG_KEY_SERVER_URL = "ops_server_url";

    private static Yodo1OPSBuilder instance;

    private Context applicationContext;
    private String gameAppKey;
    private String gameRegionCode;
    private String gamePublishChannelCode;

    private Yodo1OPSBuilder() {
    }

    public static synchronized Yodo1OPSBuilder getInstance() {
        if (instance == null) {
            instance = new Yodo1OPSBuilder();
        }
        return instance;
    }

    /**
     * Keeps only the application context, so the activity is not held after this returns; calling
     * create again replaces all four values.
     */
    public void create(Activity activity, String appKey, String regionCode, String publishChannelCode) {
        this.applicationContext = activity.getApplicationContext();
        this.gameAppKey = appKey;
        this.gameRegionCode = regionCode;
        this.gamePublishChannelCode = publishChannelCode;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getGameAppKey() {
        return gameAppKey;
    }

    public String getGameRegionCode() {
        return gameRegionCode;
    }

    public String getGamePublishChannelCode() {
        return gamePublishChannelCode;
    }

    /**
     * A missing setting gives "", so every url is then just its path, e.g. getCreateOrder returns
     * "/payment/createOrder".
     */
    private static String getServerUrl() {
        String url = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(CONFIG_KEY_SERVER_URL);
        return url == null ? "" : url;
    }

    /**
     * Plain concatenation with no separator added: every path starts with a slash, so a configured
     * base that ends in one yields a url with a double slash.
     */
    private String url(String path) {
        return getServerUrl() + path;
    }

    // online config
    public String getOnlineConfigUrl() {
        return url("/onlineconfig/params");
    }

    // payment
    public String getQueryOrderStatus() {
        return url("/payment/queryOrderStatus");
    }

    public String getCreateOrder() {
        return url("/payment/createOrder");
    }

    public String getValidateOrder() {
        return url("/payment/validateOrder");
    }

    public String getMissOrder() {
        return url("/payment/missOrders");
    }

    public String getSubmitLocalOrder() {
        return url("/payment/submitLocalOrder");
    }

    public String getSendGoods() {
        return url("/payment/sendGoods");
    }

    /**
     * Named without the get prefix, unlike the other url methods, but built the same way.
     */
    public String syncOrderInfo() {
        return url("/payment/syncOrderInfo");
    }

    // activation code
    public String getActivationcode() {
        return url("/activationcode/verify");
    }

    // analytics
    public String getAnalyticsUploadUrl() {
        return url("/analytics/upload");
    }

    // user centre
    public String getGameLoginUrl() {
        return url("/usercenter/gameLogin");
    }

    public String getChannelLoginUrl() {
        return url("/usercenter/channelLogin");
    }

    public String getDeviceLoginUrl() {
        return url("/usercenter/deviceLogin");
    }

    public String getDeviceConvertUrl() {
        return url("/usercenter/deviceConvert");
    }

    public String getUpdateUrl() {
        return url("/usercenter/update");
    }

    public String getGameRegUrl() {
        return url("/usercenter/gameReg");
    }

    public String getDeviceUidReplace() {
        return url("/usercenter/uidReplace");
    }

    public String getDeviceUidTransfer() {
        return url("/usercenter/uidTransfer");
    }

    public String getRegionListUrl() {
        return url("/usercenter/regionList");
    }

    public String getVerificationCodeUrl() {
        return url("/usercenter/verificationCode");
    }

    public String getUpdatePwd() {
        return url("/usercenter/updatePwd");
    }

    public String getGameRegPhoneUrl() {
        return url("/usercenter/gameRegPhone");
    }

    public String getSignInRealNameUrl() {
        return url("/usercenter/signInRealName");
    }
}
