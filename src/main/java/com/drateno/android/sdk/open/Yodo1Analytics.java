package com.drateno.android.sdk.open;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.dmp.Yodo1AnalyticsBuilder;
import com.drateno.android.sdk.entity.Yodo1GASetting;
import com.drateno.android.sdk.helper.Yodo1AnalyticsHelper;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.sdk.kit.YLog;

import java.util.Locale;
import java.util.Map;

/**
 * The type Yodo 1 analytics.
 */
public class Yodo1Analytics {

    /**
     * No method in this class reads or writes this field; every entry point is static.
     */
    private Context context;

    /**
     * Ga custom dimensions.
     *
     * @param param the param
     */
    public static void gaCustomDimensions(Yodo1GASetting param) {
        YLog.i("call Yodo1Analytics gaCustomDimensions ...");

        // A null setting is only logged; the builder keeps whatever GA values it already had.
        if (param != null) {
            // Each getInstance call is expected to return the same builder, so these five setters
            // all apply to one object.
            Yodo1AnalyticsBuilder.getInstance().setGaResourceCurrencies(param.getGaResourceCurrencies());

            Yodo1AnalyticsBuilder.getInstance().setGaResourceItemTypes(param.getGaResourceItemTypes());

            Yodo1AnalyticsBuilder.getInstance().setGaCustomDimensions01(param.getGaCustomDimensions01());

            Yodo1AnalyticsBuilder.getInstance().setGaCustomDimensions02(param.getGaCustomDimensions02());

            Yodo1AnalyticsBuilder.getInstance().setGaCustomDimensions03(param.getGaCustomDimensions03());

        } else {
            YLog.e("Yodo1GASetting为空，GA赋值失败");
        }
    }

    /**
     * Event analytics.
     *
     * @param key    the key
     * @param values the values
     */
    public static void eventAnalytics(String key, Map<String, Object> values) {
        YLog.i("call Yodo1Analytics eventAnalytics ...");
        // Analytics failures are caught and printed, so a broken analytics backend never
        // interrupts the ad or game flow that calls this.
        try {
            Yodo1AnalyticsHelper.getInstance().event(key, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets yodo 1 online config params.
     *
     * @param keyValue the key value
     * @return the yodo 1 online config params
     */
    public static String getYodo1OnlineConfigParams(String keyValue) {
        YLog.i("call Yodo1Analytics getOnlineConfigParams ...");

        // The country-specific key is tried first, for example "ad_switch" with locale country US
        // becomes "ad_switch_US"; an empty country yields "ad_switch_".
        String country = Locale.getDefault().getCountry();
        String keyValue_other = keyValue + "_" + country;
        String defaultValue = Yodo1OnlineConfig.getInstance().getConfigParam(keyValue_other, "");
        // A missing value and the literal text "null" are both treated as absent, and the lookup
        // falls back to the plain key with an empty default.
        if (TextUtils.isEmpty(defaultValue) || "null".equals(defaultValue)) {
            defaultValue = Yodo1OnlineConfig.getInstance().getConfigParam(keyValue, "");
        }
        return defaultValue;
    }

    /**
     * Gets online config params.
     *
     * @param keyValue the key value
     * @return the online config params
     */
    public static String getOnlineConfigParams(String keyValue) {
        // The log text names getOnlineConfigParams, the same as the method below, even though this
        // method reads from Yodo1OnlineConfig.
        YLog.i("call Yodo1Analytics getOnlineConfigParams ...");

        String country = Locale.getDefault().getCountry();
        String keyValue_other = keyValue + "_" + country;
        // Same country-then-plain lookup as above, but values come from the analytics helper
        // rather than Yodo1OnlineConfig, so the two methods can return different values for the
        // same key.
        String defaultValue = Yodo1AnalyticsHelper.getInstance().getOnlineConfigParams(keyValue_other);
        // Only an empty or "null" country value triggers the fallback; any other text, even
        // whitespace, is returned as is.
        if (TextUtils.isEmpty(defaultValue) || "null".equals(defaultValue)) {
            defaultValue = Yodo1AnalyticsHelper.getInstance().getOnlineConfigParams(keyValue);
        }
        return defaultValue;
    }

    /**
     * Mission begin.
     *
     * @param mission the mission
     */
    public static void missionBegin(String mission) {
        YLog.i("call Yodo1Analytics missionBegin ...");

        try {
            Yodo1AnalyticsHelper.getInstance().missionBegin(mission);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mission completed.
     *
     * @param mission the mission
     */
    public static void missionCompleted(String mission) {
        YLog.i("call Yodo1Analytics missionCompleted ...");

        try {
            Yodo1AnalyticsHelper.getInstance().missionCompleted(mission);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mission failed.
     *
     * @param mission the mission
     * @param cause   the cause
     */
    public static void missionFailed(String mission, String cause) {
        YLog.i("call Yodo1Analytics missionFailed ...");

        try {
            Yodo1AnalyticsHelper.getInstance().missionFailed(mission, cause);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets player level.
     *
     * @param level the level
     */
    public static void setPlayerLevel(int level) {
        YLog.i("call Yodo1Analytics setPlayerLevel ...");

        try {
            Yodo1AnalyticsHelper.getInstance().setPlayerLevel(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On charge request.
     *
     * @param orderId     the order id
     * @param iapId       the iap id
     * @param price       the price
     * @param currencyType   the currency type
     * @param coinNumber  the coin number
     * @param paymentType the payment type
     */
    public static void onChargeRequest(String orderId, String iapId,
                                       double price, String currencyType, double coinNumber, int paymentType) {
        YLog.i("call Yodo1Analytics onChargeRequest ...");

        try {
            // Price and coin count are passed as doubles unchanged; currency and payment type must
            // match whatever the helper expects, as nothing is checked here.
            Yodo1AnalyticsHelper.getInstance().onChargeRequest(orderId, iapId, price, currencyType, coinNumber, paymentType);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On charge success.
     *
     * @param orderId the order id
     */
    public static void onChargeSuccess(String orderId) {
        YLog.i("call Yodo1Analytics onChargeSuccess ...");

        try {
            Yodo1AnalyticsHelper.getInstance().onChargeSuccess(orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On reward.
     *
     * @param coin        the coin
     * @param triggerType the trigger type
     * @param items       the items
     */
    public static void onReward(double coin, int triggerType, String items) {
        YLog.i("call Yodo1Analytics onReward ...");

        try {
            Yodo1AnalyticsHelper.getInstance().onReward(coin, triggerType, items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On purchanse.
     *
     * @param item        the item
     * @param itemNumber  the item number
     * @param priceInCoin the price in coin
     */
    public static void onPurchanse(String item, int itemNumber, double priceInCoin) {
        YLog.i("call Yodo1Analytics onPurchanse ...");

        try {
            Yodo1AnalyticsHelper.getInstance().onPurchanse(item, itemNumber, priceInCoin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On use.
     *
     * @param item        the item
     * @param itemNumber  the item number
     * @param priceInCoin the price in coin
     */
    public static void onUse(String item, int itemNumber, double priceInCoin) {
        YLog.i("call Yodo1Analytics onUse ...");

        try {
            Yodo1AnalyticsHelper.getInstance().onUse(item, itemNumber, priceInCoin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create role.
     *
     * @param role the role
     */
    public static void createRole(String role) {
        YLog.i("call Yodo1Analytics createRole ...");

        try {
            Yodo1AnalyticsHelper.getInstance().createRole(role);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On track.
     *
     * @param context the context
     * @param event   the event
     */
    public static void onTrack(Context context, String event) {
        YLog.i("call Yodo1Analytics onTrack ...");

        // Unlike the event and mission methods, the track and super-property calls from here on
        // are not wrapped in try/catch, so any exception from the helper reaches the caller.
        Yodo1AnalyticsHelper.getInstance().onTrack(context, event);
    }

    /**
     * Save track.
     *
     * @param event         the event
     * @param propertyName  the property name
     * @param propertyValue the property value
     */
    public static void saveTrack(String event, String propertyName, Object propertyValue) {
        YLog.i("call Yodo1Analytics saveTrack ...");

        Yodo1AnalyticsHelper.getInstance().saveTrack(event, propertyName, propertyValue);
    }

    /**
     * Submit track.
     *
     * @param context the context
     * @param event   the event
     */
    public static void submitTrack(Context context, String event) {
        YLog.i("call Yodo1Analytics submitTrack ...");

        Yodo1AnalyticsHelper.getInstance().submitTrack(context, event);
    }

    /**
     * On register super property.
     *
     * @param context       the context
     * @param propertyName  the property name
     * @param propertyValue the property value
     */
    public static void onRegisterSuperProperty(Context context, String propertyName, Object propertyValue) {
        YLog.i("call Yodo1Analytics onRegisterSuperProperty ...");

        Yodo1AnalyticsHelper.getInstance().onRegisterSuperProperty(context, propertyName, propertyValue);
    }

    /**
     * On unregister super property.
     *
     * @param context      the context
     * @param propertyName the property name
     */
    public static void onUnregisterSuperProperty(Context context, String propertyName) {
        YLog.i("call Yodo1Analytics onUnregisterSuperProperty ...");

        Yodo1AnalyticsHelper.getInstance().onUnregisterSuperProperty(context, propertyName);
    }

    /**
     * On get super property.
     *
     * @param context      the context
     * @param propertyName the property name
     * @return the string
     */
    public static String onGetSuperProperty(Context context, String propertyName) {
        YLog.i("call Yodo1Analytics onGetSuperProperty ...");

        // The helper's result is returned unchanged; an empty or null value is not replaced here.
        return Yodo1AnalyticsHelper.getInstance().onGetSuperProperty(context, propertyName);
    }

    /**
     * On get super propertys.
     *
     * @param context the context
     * @return the string
     */
    public static String onGetSuperPropertys(Context context) {
        YLog.i("call Yodo1Analytics onGetSuperPropertys ...");

        return Yodo1AnalyticsHelper.getInstance().onGetSuperPropertys(context);
    }

    /**
     * On clear super properties.
     *
     * @param context the context
     */
    public static void onClearSuperProperties(Context context) {
        YLog.i("call Yodo1Analytics onClearSuperProperties ...");
        Yodo1AnalyticsHelper.getInstance().onClearSuperProperties(context);
    }

    /**
     * Sets custom dimension 01.
     *
     * @param dimension the dimension
     */
    public static void setCustomDimension01(String dimension) {
        YLog.i("call Yodo1Analytics setCustomDimension01 ...");
        // Dimension values are forwarded unchanged, including null or empty strings.
        Yodo1AnalyticsHelper.getInstance().setCustomDimension01(dimension);
    }

    /**
     * Sets custom dimension 02.
     *
     * @param dimension the dimension
     */
    public static void setCustomDimension02(String dimension) {
        YLog.i("call Yodo1Analytics setCustomDimension02 ...");
        Yodo1AnalyticsHelper.getInstance().setCustomDimension02(dimension);
    }

    /**
     * Sets custom dimension 03.
     *
     * @param dimension the dimension
     */
    public static void setCustomDimension03(String dimension) {
        YLog.i("call Yodo1Analytics setCustomDimension03 ...");
        Yodo1AnalyticsHelper.getInstance().setCustomDimension03(dimension);
    }
}
