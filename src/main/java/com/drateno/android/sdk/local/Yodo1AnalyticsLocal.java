/*
 * Exposes a static analytics facade in which almost every method logs its own name through YLog
 * and hands its arguments unchanged to a shared singleton. Most calls go to Yodo1AnalyticsHelper,
 * while the GA setting and the AppsFlyer user ID are written into Yodo1AnalyticsBuilder instead.
 * Event, mission, level, charge, reward, item and role calls catch any Exception, print it and
 * return normally, so callers never see the failure. The track, super-property and
 * custom-dimension calls have no such wrapper and let exceptions propagate. The online-config
 * lookup is the only method with its own logic: it reads Yodo1OnlineConfig with a per-country key
 * first.
 */
package com.drateno.android.sdk.local;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.dmp.Yodo1AnalyticsBuilder;
import com.drateno.android.sdk.entity.Yodo1GASetting;
import com.drateno.android.sdk.helper.Yodo1AnalyticsHelper;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.sdk.kit.YLog;

import java.util.Locale;
import java.util.Map;

public class Yodo1AnalyticsLocal {
    private Context context;

    /**
     * Copies the five GA values (resource currencies, item types and three custom dimensions) from
     * the setting into the builder one at a time; a null setting only logs an error and leaves the
     * builder unchanged.
     */
    public static void gaCustomDimensions(Yodo1GASetting ga) {
        YLog.i("call Yodo1AnalyticsLocal gaCustomDimensions ...");
        if (ga != null) {
            Yodo1AnalyticsBuilder.getInstance().setGaResourceCurrencies(ga.getGaResourceCurrencies());
            Yodo1AnalyticsBuilder.getInstance().setGaResourceItemTypes(ga.getGaResourceItemTypes());
            Yodo1AnalyticsBuilder.getInstance().setGaCustomDimensions01(ga.getGaCustomDimensions01());
            Yodo1AnalyticsBuilder.getInstance().setGaCustomDimensions02(ga.getGaCustomDimensions02());
            Yodo1AnalyticsBuilder.getInstance().setGaCustomDimensions03(ga.getGaCustomDimensions03());
        } else {
            YLog.e("Yodo1GASetting为空，GA赋值失败");
        }
    }

    public static void eventAnalytics(String name, Map<String, Object> param) {
        YLog.i("call Yodo1AnalyticsLocal eventAnalytics ...");
        try {
            // Any Exception thrown by the helper is printed here and not rethrown, so the caller
            // gets no failure signal.
            Yodo1AnalyticsHelper.getInstance().event(name, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the online-config value for key, preferring a variant suffixed with the default
     * locale's country code.
     */
    public static String getYodo1OnlineConfigParams(String key) {
        YLog.i("call Yodo1AnalyticsLocal getOnlineConfigParams ...");
        // Prefer the country-specific key, fall back to the plain key
        String local = Locale.getDefault().getCountry();
        // For key "coin" on a device whose default country is "US" this looks up "coin_US"; a
        // locale with no country gives "coin_".
        String keyValue_local = key + "_" + local;
        String value = Yodo1OnlineConfig.getInstance().getConfigParam(keyValue_local, "");
        // An empty result or the literal string "null" both count as missing, so the plain key is
        // tried next.
        if (TextUtils.isEmpty(value) || "null".equals(value))
            value = Yodo1OnlineConfig.getInstance().getConfigParam(key, "");
        return value;
    }


    public static void missionBegin(String missionId) {
        YLog.i("call Yodo1AnalyticsLocal missionBegin ...");
        try {
            Yodo1AnalyticsHelper.getInstance().missionBegin(missionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void missionCompleted(String missionId) {
        YLog.i("call Yodo1AnalyticsLocal missionCompleted ...");
        try {
            Yodo1AnalyticsHelper.getInstance().missionCompleted(missionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void missionFailed(String missionId, String failReason) {
        YLog.i("call Yodo1AnalyticsLocal missionFailed ...");
        try {
            Yodo1AnalyticsHelper.getInstance().missionFailed(missionId, failReason);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void setPlayerLevel(int level) {
        YLog.i("call Yodo1AnalyticsLocal setPlayerLevel ...");
        try {
            Yodo1AnalyticsHelper.getInstance().setPlayerLevel(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onChargeSuccess takes only serialID, so product name, amount, extra, coin and pay type reach
     * the helper only through this call.
     */
    public static void onChargeRequest(String serialID, String productName, double money, String extra, double gameCoin, int payType) {
        YLog.i("call Yodo1AnalyticsLocal onChargeRequest ...");
        try {
            Yodo1AnalyticsHelper.getInstance().onChargeRequest(serialID, productName, money, extra, gameCoin, payType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onChargeSuccess(String serialID) {
        YLog.i("call Yodo1AnalyticsLocal onChargeSuccess ...");
        try {
            Yodo1AnalyticsHelper.getInstance().onChargeSuccess(serialID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onReward(double coin, int source, String extra) {
        YLog.i("call Yodo1AnalyticsLocal onReward ...");
        try {
            Yodo1AnalyticsHelper.getInstance().onReward(coin, source, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPurchanse(String item, int itemCount, double priceInCoin) {
        YLog.i("call Yodo1AnalyticsLocal onPurchanse ...");
        try {
            Yodo1AnalyticsHelper.getInstance().onPurchanse(item, itemCount, priceInCoin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onUse(String item, int itemCount, double priceInCoin) {
        YLog.i("call Yodo1AnalyticsLocal onUse ...");
        try {
            Yodo1AnalyticsHelper.getInstance().onUse(item, itemCount, priceInCoin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void createRole(String role) {
        YLog.i("call Yodo1AnalyticsLocal createRole ...");
        try {
            Yodo1AnalyticsHelper.getInstance().createRole(role);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the event methods above, this and each of the following track, super-property and
     * custom-dimension methods lack a try/catch, so helper exceptions reach the caller.
     */
    public static void onTrack(android.content.Context context, String eventId) {
        YLog.i("call Yodo1AnalyticsLocal onTrack ...");
        Yodo1AnalyticsHelper.getInstance().onTrack(context, eventId);
    }


    public static void saveTrack(String eventId, String name, Object value) {
        YLog.i("call Yodo1AnalyticsLocal saveTrack ...");
        Yodo1AnalyticsHelper.getInstance().saveTrack(eventId, name, value);
    }

    public static void submitTrack(android.content.Context context, String eventId) {
        YLog.i("call Yodo1AnalyticsLocal submitTrack ...");
        Yodo1AnalyticsHelper.getInstance().submitTrack(context, eventId);
    }

    public static void onRegisterSuperProperty(android.content.Context context, String name, Object value) {
        YLog.i("call Yodo1AnalyticsLocal onRegisterSuperProperty ...");
        Yodo1AnalyticsHelper.getInstance().onRegisterSuperProperty(context, name, value);
    }

    public static void onUnregisterSuperProperty(android.content.Context context, String keyName) {
        YLog.i("call Yodo1AnalyticsLocal onUnregisterSuperProperty ...");
        Yodo1AnalyticsHelper.getInstance().onUnregisterSuperProperty(context, keyName);
    }

    public static String onGetSuperProperty(android.content.Context context, String keyName) {
        YLog.i("call Yodo1AnalyticsLocal onGetSuperProperty ...");
        return Yodo1AnalyticsHelper.getInstance().onGetSuperProperty(context, keyName);
    }

    public static String onGetSuperPropertys(android.content.Context context) {
        YLog.i("call Yodo1AnalyticsLocal onGetSuperPropertys ...");
        return Yodo1AnalyticsHelper.getInstance().onGetSuperPropertys(context);
    }

    public static void onClearSuperProperties(android.content.Context context) {
        YLog.i("call Yodo1AnalyticsLocal onClearSuperProperties ...");
        Yodo1AnalyticsHelper.getInstance().onClearSuperProperties(context);
    }

    public static void setCustomDimension01(String customDimension01) {
        YLog.i("call Yodo1AnalyticsLocal setCustomDimension01 ...");
        Yodo1AnalyticsHelper.getInstance().setCustomDimension01(customDimension01);
    }

    public static void setCustomDimension02(String customDimension02) {
        YLog.i("call Yodo1AnalyticsLocal setCustomDimension02 ...");
        Yodo1AnalyticsHelper.getInstance().setCustomDimension02(customDimension02);
    }

    public static void setCustomDimension03(String customDimension03) {
        YLog.i("call Yodo1AnalyticsLocal setCustomDimension03 ...");
        Yodo1AnalyticsHelper.getInstance().setCustomDimension03(customDimension03);
    }

    /**
     * Writes to the builder rather than the helper and, unlike its neighbours, logs nothing.
     */
    public static void appsflyerCustomUserID(String userID) {
        Yodo1AnalyticsBuilder.getInstance().setAppsflyerCustomUserID(userID);
    }


    /**
     * Uses the same catch-and-print wrapping as eventAnalytics but calls the helper's
     * AppsFlyer-specific event method.
     */
    public static void eventAnalyticsAppsflyer(String name, Map<String, Object> param) {
        YLog.i("call Yodo1AnalyticsLocal eventAnalyticsAppsflyer ...");
        try {
            Yodo1AnalyticsHelper.getInstance().eventAppsflyer(name, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
