/*
 * Forwards analytics calls from the shared adapter interface to Umeng's game agent and to Umeng's
 * DPlus event API. init starts the game agent unconditionally and sets result_init, which then
 * gates lifecycle, event, level, payment, account and item reporting. The DPlus track and
 * super-property methods call through without that check. Custom events are built up in track_map:
 * saveTrack adds properties under an event name, and submitTrack sends the collected set once and
 * then discards it. setAccount signs the player in and reports the level through setPlayerLevel.
 */
package com.drateno.plugin.dmp.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.dplus.UMADplus;
import com.umeng.analytics.game.UMGameAgent;
import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.dmp.Yodo1DMPPay;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Yodo1AnalyticsForUM extends AdapterAnalyzeBase {

    private Context context;
    /**
     * This adapter needs no keys, so the flag becomes true as soon as init runs.
     */
    private boolean result_init = false;
    /**
     * Pending DPlus properties for each event name. saveTrack fills an event's entry, and
     * submitTrack empties it.
     */
    private Map<String, Map<String, Object>> track_map = new HashMap<String, Map<String, Object>>();
    private static JSONObject jsonObject;

    @Override
    public void init(Context context) {
        UMGameAgent.init(context);
        UMGameAgent.setDebugMode(false);
        result_init = true;
    }

    @Override
    public void onCreateApplication(Application application) {
        this.context = application.getApplicationContext();
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        if (result_init) {
            UMGameAgent.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (result_init) {
            UMGameAgent.onPause(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        if (result_init) {
            // Umeng is told the process is ending whenever any forwarded Activity is destroyed.
            UMGameAgent.onKillProcess(activity);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onEvent(Context context, String eventId, HashMap<String, Object> params) {
        YLog.i("Umeng  event  " + eventId);
        if (result_init) {
            // The map passed to Umeng holds strings, so each value is converted with toString and
            // a null value becomes "". For example, {"lvl":3, "tag":null} becomes {"lvl":"3",
            // "tag":""}.
            HashMap<String, String> eventMap = new HashMap<String, String>();
            if (params != null) {
                for (Map.Entry<String, Object> item : params.entrySet()) {
                    String value = "";
                    if (item.getValue() != null) {
                        value = item.getValue().toString();
                    }
                    eventMap.put(item.getKey(), value);
                }
            }

            // An empty or null params map uses the overload that takes no attributes.
            if (eventMap != null && eventMap.size() > 0) {
                UMGameAgent.onEvent(context, eventId, eventMap);
            } else {
                UMGameAgent.onEvent(context, eventId);
            }
        }
    }

    @Override
    public String getAnalyzeCode() {
        return "UMeng";
    }

    @Override
    public void missionBegin(String missionId) {
        YLog.i("Umeng  missionBegin   " + missionId);
        if (result_init) {
            UMGameAgent.startLevel(missionId);
        }
    }

    @Override
    public void missionCompleted(String missionId) {
        YLog.i("Umeng  missionCompleted   " + missionId);
        if (result_init) {
            UMGameAgent.finishLevel(missionId);
        }
    }

    @Override
    public void missionFailed(String missionId, String failCause) {
        if (result_init) {
            UMGameAgent.failLevel(missionId);
        }
    }

    @Override
    public void onChargeSuccess(Yodo1DMPPay payinfo) {
        if (result_init) {
            double money = payinfo.getProductPrice();
            double coinAmount = payinfo.getCoin();
            int source = 1;
            // Pay channel codes map to Umeng source numbers: 1 to 4, 2 to 2, 4 to 5, and every
            // other code to 1.
            switch (payinfo.getPayChannel()) {
                case 1:
                    source = 4;
                    break;
                case 2:
                    source = 2;
                    break;
                case 4:
                    source = 5;
                    break;
                default:
                    source = 1;
                    break;
            }
            // A negative price or coin amount is reported as 0.
            if (money < 0) {
                money = 0;
            }
            if (coinAmount < 0) {
                coinAmount = 0;
            }
            UMGameAgent.pay(money, coinAmount, source);
        }
    }

    @Override
    public void setAccount(Yodo1DMPAccount account) {
        if (result_init) {
            String playerId = account.getAccountId();
            String accountType = account.getAccountType();
            int level = account.getLevel();
            // Only the exact string "REGISTERED" uses the one-argument sign-in. Any other type,
            // including null, is passed as the provider name.
            if ("REGISTERED".equals(accountType)) {
                UMGameAgent.onProfileSignIn(playerId);
            } else {
                UMGameAgent.onProfileSignIn(accountType, playerId);
            }
            // A level of -100 means unset and is not reported. Other levels go through
            // setPlayerLevel, which repeats the init check.
            if (level != -100) {
                setPlayerLevel(level);
            }
        }
    }

    @Override
    public void logout() {
        if (result_init) {
            UMGameAgent.onProfileSignOff();
        }
    }

    @Override
    public void setPlayerLevel(int level) {
        if (result_init) {
            UMGameAgent.setPlayerLevel(level);
        }
    }

    @Override
    public void onReward(double coin, int trigger, String request) {
        if (result_init) {
            // Coins below 0 become 0, and a trigger outside 1 to 10 becomes 1, so onReward(-5, 12,
            // r) sends bonus(0, 1).
            UMGameAgent.bonus(coin < 0 ? 0 : coin, trigger < 1 || trigger > 10 ? 1 : trigger);
        }
    }

    @Override
    public void onPurchanse(String item, int itemNumber, double price) {
        if (result_init) {
            UMGameAgent.buy(item, itemNumber < 0 ? 0 : itemNumber, price < 0 ? 0 : price);
        }
    }

    @Override
    public void onUse(String item, int itemNumber, double price) {
        if (result_init) {
            UMGameAgent.use(item, itemNumber < 0 ? 0 : itemNumber, price < 0 ? 0 : price);
        }
    }

    @Override
    public void onTrack(Context context, String eventName) {
        UMADplus.track(context, eventName);
    }

    @Override
    public void saveTrack(String eventName, String ppKey, Object value) {
        // Creates the event's map on first use. A second save with the same key overwrites the
        // earlier value until submitTrack runs.
        Map<String, Object> pp = track_map.get(eventName);
        if (pp == null) {
            pp = new HashMap<String, Object>();
            track_map.put(eventName, pp);
        }
        pp.put(ppKey, value);
    }

    @Override
    public void submitTrack(Context context, String eventName) {
        // Copies the saved properties into a new map, then removes the entry so that the next
        // saveTrack for this event starts empty.
        Map<String, Object> pp = new HashMap<String, Object>();
        Map<String, Object> values = track_map.get(eventName);
        if (values != null) {
            for (Map.Entry<String, Object> item : values.entrySet()) {
                pp.put(item.getKey(), item.getValue());
                YLog.i("Umeng, submitTrack, submit key : " + item.getKey() + ", value : " + item.getValue());
            }
            UMADplus.track(context, eventName, pp);
            track_map.remove(eventName);
        } else {
            // An event with no saved properties is not sent at all and is only logged.
            YLog.e("Umeng, submitTrack error, event not find, eventName = " + eventName);
        }
    }

    @Override
    public void onRegisterSuperProperty(Context context, String key, Object value) {
        UMADplus.registerSuperProperty(context, key, value);
    }

    @Override
    public void onUnregisterSuperProperty(Context context, String propertyName) {
        UMADplus.unregisterSuperProperty(context, propertyName);
    }

    @Override
    public String onGetSuperProperty(Context context, String propertyName) {
        Object result = UMADplus.getSuperProperty(context, propertyName);
        YLog.i("Umeng, onGetSuperProperty, result = " + result);
        // A property Umeng does not have comes back as null, and any other value is returned in
        // its toString form.
        return result != null ? result.toString() : null;
    }

    @Override
    public String onGetSuperPropertys(Context context) {
        String result = UMADplus.getSuperProperties(context);
        YLog.i("Umeng, onGetSuperProperty, result = " + result);
        return result;
    }

    @Override
    public void onClearSuperProperties(Context context) {
        UMADplus.clearSuperProperties(context);
    }
}
