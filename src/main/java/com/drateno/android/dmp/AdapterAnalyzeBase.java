/*
 * Defines the contract of an analytics adapter: abstract members for its code, init and the
 * application and activity lifecycle, plus default bodies for events, missions, account, payment,
 * tracking and super-property calls, so a subclass overrides only what its analytics service
 * supports. Apart from getConfigParam, login and the two super-property getters, which return
 * null, every default body is empty.
 */
package com.drateno.android.dmp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.drateno.onlineconfig.Yodo1OnlineConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every analytics adapter that Yodo1AnalyticsAdapterFactory loads by name. An adapter
 * answers its code and init and the lifecycle; every other call does nothing unless the adapter
 * overrides it.
 */
public abstract class AdapterAnalyzeBase {

    public abstract String getAnalyzeCode();

    public abstract void init(Context context);

    public abstract void onCreateApplication(Application application);

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Activity activity, Intent intent);

    /**
     * Empty by default, so an adapter that keeps the default getConfigParam, which reads the SDK's
     * own online config, need not override it.
     */
    public void initOnlineConfig(Context context) {
    }

    /**
     * An online parameter; by default the SDK's own online config answers it ("" when unset).
     */
    public String getConfigParam(Context context, String key) {
        return Yodo1OnlineConfig.getInstance().getConfigParam(key, "");
    }

    /**
     * Two overloads, keyed by a string or an int event id; both are empty, so an adapter must
     * override the one its callers use.
     */
    public void onEvent(Context context, String eventId, HashMap<String, Object> params) {
    }

    public void onEvent(Context context, int eventId, Map<String, Object> params) {
    }

    public void onEventAppsflyer(Context context, String eventId, Map<String, Object> params) {
    }

    public void missionBegin(String missionId) {
    }

    public void missionCompleted(String missionId) {
    }

    public void missionFailed(String missionId, String failCause) {
    }

    public void setAccount(Yodo1DMPAccount account) {
    }

    /**
     * A login hands the account to the SDK the same way setAccount does.
     */
    public void login(Yodo1DMPAccount account) {
        // An adapter that overrides only setAccount therefore handles login as well.
        setAccount(account);
    }

    /**
     * Empty by default; nothing given to setAccount is cleared unless the adapter overrides this.
     */
    public void logout() {
    }

    public void setPlayerLevel(int level) {
    }

    public void createRole(String roleName) {
    }

    public void onChargeRequest(Yodo1DMPPay payinfo) {
    }

    public void onChargeSuccess(Yodo1DMPPay payinfo) {
    }

    public void onReward(double coin, int trigger, String request) {
    }

    public void onPurchanse(String item, int itemNumber, double price) {
    }

    public void onUse(String item, int itemNumber, double price) {
    }

    public void onTrack(Context context, String eventName) {
    }

    public void saveTrack(String eventName, String key, Object value) {
    }

    public void submitTrack(Context context, String eventName) {
    }

    public void onRegisterSuperProperty(Context context, String key, Object value) {
    }

    public void onUnregisterSuperProperty(Context context, String key) {
    }

    /**
     * null rather than "" when the adapter keeps no super properties, as with the plural getter
     * below; callers must check for it.
     */
    public String onGetSuperProperty(Context context, String key) {
        return null;
    }

    public String onGetSuperPropertys(Context context) {
        return null;
    }

    public void onClearSuperProperties(Context context) {
    }

    public void setCustomDimension01(String dimension) {
    }

    public void setCustomDimension02(String dimension) {
    }

    public void setCustomDimension03(String dimension) {
    }
}
