package com.drateno.android.sdk.unity;

import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge called from Unity that forwards analytics calls to Yodo1Analytics, mostly one to one.
 */
public class UnityYodo1Analytics {

    /**
     * Data analytical object instances
     */
    private static UnityYodo1Analytics instance = null;

    /**
     * Lazily created singleton. The null check is not synchronized, so it relies on being called
     * from a single thread.
     */
    public static UnityYodo1Analytics getInstance() {
        if (instance == null) {
            instance = new UnityYodo1Analytics();
        }
        return instance;
    }

    /**
     * Maps null to the empty string. This class never calls it.
     */
    private String getJsonValue(String value) {
        return value == null ? "" : value;
    }

    /**
     * Get online parameter values, and the input parameters to fill out and back-end settings in the same parameter key parameters
     *
     * @param key
     *
     * @return
     */
    private String mVersion = "";

    public String getOnlineConfigParams(String key) {
        YLog.i("Yodo1SDK, Unity call Android --- getOnlineConfigParams ...");
        // mVersion is filled from UnityYodo1Utils only on the first call that finds it empty, so
        // later calls reuse the cached version string.
        if (mVersion.isEmpty() || mVersion.equals("")) {
            mVersion = UnityYodo1Utils.getVersion();
        }
        // The key gets the version appended with dots turned into underscores, so key "price" with
        // version "1.2.3" becomes "price_1_2_3".
        key += "_" + mVersion.replace(".", "_");
        String value = Yodo1Analytics.getOnlineConfigParams(key);
        // A null from the online config lookup reaches the caller as an empty string, never as
        // null.
        return value == null ? "" : value;
    }

    /**
     * Mission starts
     */
    public void onMissionBegion(String missionId) {
        YLog.i("Yodo1SDK, Unity call Android --- onMissionBegion ...");
        Yodo1Analytics.missionBegin(missionId);
    }

    /**
     * Mission completed counter
     */
    public void onMissionCompleted(String missionId) {
        YLog.i("Yodo1SDK, Unity call Android --- onMissionCompleted ...");
        Yodo1Analytics.missionCompleted(missionId);
    }

    /**
     * Mission failure statistics
     */
    public void onMissionFailed(String missionId, String cause) {
        YLog.i("Yodo1SDK, Unity call Android --- onMissionFailed ...");
        Yodo1Analytics.missionFailed(missionId, cause);
    }

    /**
     * Debug statistics event
     */
    public void customEvent(String event, String jsonData) {
        YLog.i("Yodo1SDK, Unity call Android --- customEvent ...");
        Map<String, Object> params;
        // A null or empty jsonData skips parsing, and the event is still sent, with an empty map.
        if (jsonData != null && !jsonData.isEmpty()) {
            params = new HashMap<String, Object>();
            try {
                JSONObject jsonObj = new JSONObject(jsonData);
                Iterator<String> it = jsonObj.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    // getString coerces each value to its string form, so numbers and booleans
                    // arrive in the map as strings.
                    String value = jsonObj.getString(key);
                    params.put(key, value);
                }
            } catch (JSONException e) {
            }
            // If parsing fails partway, the event is still sent with whatever keys were copied
            // before the JSONException.
            Yodo1Analytics.eventAnalytics(event, params);
        } else {
            params = new HashMap<String, Object>();
            Yodo1Analytics.eventAnalytics(event, params);
        }
    }

    /**
     * * Recharge statistics
     *
     * @param orderId                 : Product order number
     * @param itemId                  : Product ID
     * @param currencyAmount          : Number of real money
     * @param currencyType            : Type of real money
     * @param virtualCurrencyAmount   : The amount of virtual currency
     * @param paymentType             : Type of payment
     */
    public void onRechargeRequest(
            String orderId
            , String itemId
            , double currencyAmount
            , String currencyType
            , double virtualCurrencyAmount
            , int paymentType) {
        YLog.i("Yodo1SDK, Unity call Android --- onRechargeRequest ...");
        Yodo1Analytics.onChargeRequest(orderId, itemId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
    }

    /**
     * Successfully recharged statistics
     *
     * @param orderId
     */
    public void onRechargeSuccess(String orderId) {
        YLog.i("Yodo1SDK, Unity call Android --- onRechargeSuccess ...");
        Yodo1Analytics.onChargeSuccess(orderId);
    }

    /**
     * Props purchase statistics
     *
     * @param itemId        Commodity ID
     * @param itemNumber    Quantity
     * @param priceInpayCurrency   Expenses game currency
     */

    public void onPurchanseGamecoin(String itemId, int itemNumber, double priceInpayCurrency) {
        YLog.i("Yodo1SDK, Unity call Android --- onPurchanseGamecoin ...");
        Yodo1Analytics.onPurchanse(itemId, itemNumber, priceInpayCurrency);
    }

    /**
     * Use props
     *
     * @param itemId        Commodity ID
     * @param itemNumber    Quantity
     * @param price         The price of game currency
     */
    public void onUseItem(String itemId, int itemNumber, double price) {
        YLog.i("Yodo1SDK, Unity call Android --- onUseItem ...");
        Yodo1Analytics.onUse(itemId, itemNumber, price);
    }

    /**
     * Structure:
     * 1. Online game payment to get the virtual currency
     * 2. Game incentives to get virtual currency
     *
     * @param virtualCurrencyAmount   Convertible game currency
     * @param reason                  Gain the reason for the game currency
     * @param event
     */
    public void onGameReward(double virtualCurrencyAmount, int reason, String event) {
        YLog.i("Yodo1SDK, Unity call Android --- onGameReward ...");
        Yodo1Analytics.onReward(virtualCurrencyAmount, reason, event);
    }

    /**
     * Set the player's level and automatically upload users
     *
     * @param level Grade
     */
    public void setPlayerLevel(int level) {
        YLog.i("Yodo1SDK, Unity call Android --- setPlayerLevel ...");
        Yodo1Analytics.setPlayerLevel(level);
    }

    /**
     * Save the track event date
     *
     * @param pageName
     */
    public void onTrack(String pageName) {
        // Track, save and super property calls pass the current Unity activity from UnityYodo1SDK
        // as the context.
        Yodo1Analytics.onTrack(UnityYodo1SDK.getActivity(), pageName);
    }

    /**
     * Save the track event data
     *
     * @param eventName
     */
    public void saveTrackWithEventNameIntValue(String eventName, String propertyName, String propertyValue) {
        // Integer.parseInt throws NumberFormatException on null or non-numeric text, and nothing
        // here catches it. The float and double variants below behave the same way.
        int value = Integer.parseInt(propertyValue);
        Yodo1Analytics.saveTrack(eventName, propertyName, value);
    }

    public void saveTrackWithEventName(String eventName, String propertyName, String propertyValue) {
        Yodo1Analytics.saveTrack(eventName, propertyName, propertyValue);
    }

    public void saveTrackWithEventNameFloatValue(String eventName, String propertyName, String propertyValue) {
        float value = Float.parseFloat(propertyValue);
        Yodo1Analytics.saveTrack(eventName, propertyName, value);
    }

    public void saveTrackWithEventNameDoubleValue(String eventName, String propertyName, String propertyValue) {
        double value = Double.parseDouble(propertyValue);
        Yodo1Analytics.saveTrack(eventName, propertyName, value);
    }

    /**
     * Count the track event date, eveyer page
     *
     * @param pageName
     */
    public void submitTrack(String pageName) {
        Yodo1Analytics.submitTrack(UnityYodo1SDK.getActivity(), pageName);
    }

    /**
     * Set the global track information
     *
     * @param property value
     */
    public void onRegisterSuperPropertyWithIntValue(String property, String value) {
        // An unparsable value throws before anything is registered.
        int valueInt = Integer.parseInt(value);
        Yodo1Analytics.onRegisterSuperProperty(UnityYodo1SDK.getActivity(), property, valueInt);
    }

    public void onRegisterSuperProperty(String property, String value) {
        Yodo1Analytics.onRegisterSuperProperty(UnityYodo1SDK.getActivity(), property, value);
    }

    public void onRegisterSuperPropertyWithFloatValue(String property, String value) {
        float valueFloat = Float.parseFloat(value);
        Yodo1Analytics.onRegisterSuperProperty(UnityYodo1SDK.getActivity(), property, valueFloat);
    }

    public void onRegisterSuperPropertyWithDoubleValue(String property, String value) {
        double valueDouble = Double.parseDouble(value);
        Yodo1Analytics.onRegisterSuperProperty(UnityYodo1SDK.getActivity(), property, valueDouble);
    }

    public void onUnregisterSuperProperty(String property) {
        Yodo1Analytics.onUnregisterSuperProperty(UnityYodo1SDK.getActivity(), property);
    }

    public  String onGetSuperProperty(String property){
        return Yodo1Analytics.onGetSuperProperty(UnityYodo1SDK.getActivity(),property);
    }

    public  String onGetSuperPropertys(){
        return Yodo1Analytics.onGetSuperPropertys(UnityYodo1SDK.getActivity());
    }

    public  void onClearSuperProperties(){
        Yodo1Analytics.onClearSuperProperties(UnityYodo1SDK.getActivity());
    }

    /**
     * The custom Dimensions for GA
     */
    public void onSetGACustomDimension01(String custom) {
        Yodo1Analytics.setCustomDimension01(custom);
    }

    public void onSetGACustomDimension02(String custom) {
        Yodo1Analytics.setCustomDimension02(custom);
    }

    public void onSetGACustomDimension03(String custom) {
        Yodo1Analytics.setCustomDimension03(custom);
    }
}
