/*
 * Holds one lazily created shared instance with per-network keys and Game Analytics lists that
 * callers store and read back, plus the string constants from which Yodo1AnalyticsAdapterFactory
 * builds each plugin class name. Values go in through the setters and come out through the
 * getters, and no method checks or copies what it is given. Every field stays null until it is
 * set. The nested DMPType enum lists the networks the factory tries, and each network has a
 * matching package-suffix constant and class-name constant here.
 */
package com.drateno.android.dmp;

import java.util.ArrayList;

public class Yodo1AnalyticsBuilder {
    /**
     * Set only by getInstance; the private constructor stops other code from creating a second
     * instance.
     */
    private static Yodo1AnalyticsBuilder instance = null;
    /**
     * Each key is a plain string for one network; it is null until its setter runs, and a setter
     * may put null back.
     */
    private String key_tongrd_appkey = null;
    private String key_talkingdata_appid = null;
    private String key_talkingdata_channelid = null;
    private String key_tdga_ad_appid = null;
    private String key_tdga_ad_channelid = null;
    private String key_facebook_appid = null;
    /**
     * These lists start as null, not empty, so anyone reading them must handle a null list.
     */
    private ArrayList<String> gaCustomDimensions01;
    private ArrayList<String> gaCustomDimensions02;
    private ArrayList<String> gaCustomDimensions03;
    private ArrayList<String> gaResourceCurrencies;
    private ArrayList<String> gaResourceItemTypes;
    private String appsflyerCustomUserID;

    private Yodo1AnalyticsBuilder() {
    }

    /**
     * The first call creates the instance and later calls return it, so a value set through one
     * caller is seen by every other caller of getInstance.
     */
    public static Yodo1AnalyticsBuilder getInstance() {
        if (instance == null) {
            instance = new Yodo1AnalyticsBuilder();
        }
        return instance;
    }

    public String getKey_facebook_appid() {
        return key_facebook_appid;
    }

    public void setKey_facebook_appid(String key_facebook_appid) {
        this.key_facebook_appid = key_facebook_appid;
    }

    public String getKey_tongrd_appkey() {
        return key_tongrd_appkey;
    }

    public void setKey_tongrd_appkey(String key_tongrd_appkey) {
        this.key_tongrd_appkey = key_tongrd_appkey;
    }

    public String getKey_talkingdata_appid() {
        return key_talkingdata_appid;
    }

    public void setKey_talkingdata_appid(String key_talkingdata_appid) {
        this.key_talkingdata_appid = key_talkingdata_appid;
    }

    public String getKey_talkingdata_channelid() {
        return key_talkingdata_channelid;
    }

    public void setKey_talkingdata_channelid(String key_talkingdata_channelid) {
        this.key_talkingdata_channelid = key_talkingdata_channelid;
    }

    public String getKey_tdga_ad_appid() {
        return key_tdga_ad_appid;
    }

    public void setKey_tdga_ad_appid(String key_tdga_ad_appid) {
        this.key_tdga_ad_appid = key_tdga_ad_appid;
    }

    public String getKey_tdga_ad_channelid() {
        return key_tdga_ad_channelid;
    }

    public void setKey_tdga_ad_channelid(String key_tdga_ad_channelid) {
        this.key_tdga_ad_channelid = key_tdga_ad_channelid;
    }

    public ArrayList<String> getGaCustomDimensions01() {
        return gaCustomDimensions01;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show through
     * getGaCustomDimensions01; the other list setters below behave the same way.
     */
    public void setGaCustomDimensions01(ArrayList<String> gaCustomDimensions01) {
        this.gaCustomDimensions01 = gaCustomDimensions01;
    }

    public ArrayList<String> getGaCustomDimensions02() {
        return gaCustomDimensions02;
    }

    public void setGaCustomDimensions02(ArrayList<String> gaCustomDimensions02) {
        this.gaCustomDimensions02 = gaCustomDimensions02;
    }

    public ArrayList<String> getGaCustomDimensions03() {
        return gaCustomDimensions03;
    }

    public void setGaCustomDimensions03(ArrayList<String> gaCustomDimensions03) {
        this.gaCustomDimensions03 = gaCustomDimensions03;
    }

    public ArrayList<String> getGaResourceCurrencies() {
        return gaResourceCurrencies;
    }

    public void setGaResourceCurrencies(ArrayList<String> gaResourceCurrencies) {
        this.gaResourceCurrencies = gaResourceCurrencies;
    }

    public ArrayList<String> getGaResourceItemTypes() {
        return gaResourceItemTypes;
    }

    public void setGaResourceItemTypes(ArrayList<String> gaResourceItemTypes) {
        this.gaResourceItemTypes = gaResourceItemTypes;
    }

    public String getAppsflyerCustomUserID() {
        return appsflyerCustomUserID;
    }

    /**
     * Accepts any string, including null, which clears the stored ID.
     */
    public void setAppsflyerCustomUserID(String userID) {
        appsflyerCustomUserID = userID;
    }

    /**
     * The factory iterates values() in this declaration order, and its switch maps each constant
     * to one suffix and one class name below. A new constant therefore needs both strings plus a
     * case in that switch, or it loads nothing.
     */
    public static enum DMPType {
        UMeng,
        Tongrd,
        TalkingData,
        Google,
        TalkingDataAdTrack,
        FaceBook,
        GameAnalytics,
        Drateno,
        Appsflyer;
    }

    // 包名
    public static final String PACKAGENAME_COMMON = "com.drateno.plugin.dmp";

    /**
     * Joins the common package, the suffix and the class name; for example, Tongrd gives
     * com.drateno.plugin.dmp.tongrd.Yodo1AnalyticsForTongrd.
     */
    public static final String separator = ".";
    /**
     * Each suffix is the sub-package under PACKAGENAME_COMMON for one DMPType; for instance,
     * GameAnalytics maps to gameanalytics and TalkingDataAdTrack to tdgaad.
     */
    public static final String PACKAGENAME_SUFFIX_GA = "gameanalytics";
    public static final String PACKAGENAME_SUFFIX_TALKINGDATA = "talkingdata";
    public static final String PACKAGENAME_SUFFIX_TONGRD = "tongrd";
    public static final String PACKAGENAME_SUFFIX_UMENG = "umeng";
    public static final String PACKAGENAME_SUFFIX_TALKINGDATA_ADTRACKING = "tdgaad";
    public static final String PACKAGENAME_SUFFIX_FACEBOOK = "facebook";
    public static final String PACKAGENAME_SUFFIX_GOOGLE = "google";
    public static final String PACKAGENAME_SUFFIX_DRATENO = "drateno";
    public static final String PACKAGENAME_SUFFIX_APPSFLYER = "appsflyer";

    // 类名
    public static final String CLASSNAME_UMENG = "Yodo1AnalyticsForUM";
    /**
     * Simple class names that are loaded from the matching sub-package. Drateno, for instance,
     * resolves to com.drateno.plugin.dmp.drateno.Yodo1AnalyticsForYodo1, so a suffix and its class
     * name need not share a word.
     */
    public static final String CLASSNAME_GA = "Yodo1AnalyticsForGameAnalytics";
    public static final String CLASSNAME_TALKINGDATA = "Yodo1AnalyticsForTD";
    public static final String CLASSNAME_TONGRD = "Yodo1AnalyticsForTongrd";
    public static final String CLASSNAME_TALKINGDATA_ADTRACK = "Yodo1AnalyticsForTDGAAD";
    public static final String CLASSNAME_FACEBOOK = "Yodo1AnalyticsForFaceBook";
    public static final String CLASSNAME_GOOGLE = "Yodo1AnalyticsForGoogle";
    public static final String CLASSNAME_DRATENO = "Yodo1AnalyticsForYodo1";
    public static final String CLASSNAME_AF = "Yodo1AnalyticsForAppsflyer";

    /**
     * Names of adapter operations, held as plain strings; the mission calls come first here,
     * followed by lifecycle, account, currency, role and payment names.
     */
    public static final String METHOD_INIT = "init";
    public static final String METHOD_MESSION_BEGIN = "missionBegin";
    public static final String METHOD_MESSION_COMPLETED = "missionCompleted";
    public static final String METHOD_MESSION_FAILED = "missionFailed";

    /**
     * Each value is exact text, so changing a single character changes the name that any string
     * comparison on it will match.
     */
    public static final String METHOD_ONRESUME = "onResume";
    public static final String METHOD_ONPAUSE = "onPause";
    public static final String METHOD_ONDESTORY = "onDestory";
    public static final String METHOD_INIT_ONLINE_CONFIG = "initOnlineConfig";
    public static final String METHOD_EVENT = "onEvent";
    public static final String METHOD_ACCOUNT = "setAccount";
    public static final String METHOD_ACCOUNT_LEVEL = "setPlayerLevel";
    public static final String METHOD_COIN_PURCHANSE = "onPurchanse";
    public static final String METHOD_COIN_USE = "onUse";
    public static final String METHOD_COIN_REWARD = "onReward";
    public static final String METHOD_LOGOUT = "logout";
    public static final String METHOD_CREATE_ROLE = "createRole";
    public static final String METHOD_PAY_REQUEST = "onChargeRequest";
    public static final String METHOD_PAY_SUCCESS = "onChargeSuccess";
    /**
     * 友盟特有的方法
     */
    public static final String METHOD_UM_GETCONFIGPARAM = "getConfigParam";
}
