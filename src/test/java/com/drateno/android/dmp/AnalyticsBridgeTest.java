/*
 * Checks analytics as a Unity game reaches it through UnityYodo1SDK, UnityYodo1AnalyticsLocal and
 * UnityYodo1Analytics, with the analytics library classes keeping static calls lists of what
 * reached them. setUp starts the SDK under a US locale, clears those lists, publishes four online
 * config keys, initialises with an app key and then registers RecordingAdapter as GameAnalytics;
 * tearDown undoes the keys, the registration and the super properties. The tests assert which
 * recorded calls appear: lifecycle and tracking calls pass, calls behind the signature check are
 * refused, and a charge handed straight to Yodo1AnalyticsManager reaches every adapter.
 */
package com.drateno.android.dmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.drateno.android.sdk.unity.UnityYodo1Analytics;
import com.drateno.android.sdk.unity.UnityYodo1MessageListener;
import com.drateno.android.sdk.unity.UnityYodo1SDK;
import com.drateno.android.sdk.unity.UnityYodo1Utils;
import com.drateno.android.sdk.unity.local.UnityYodo1AnalyticsLocal;
import com.drateno.android.sdk.unity.local.UnityYodo1SDKLocal;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.stubs.server.OnlineConfigEndpoints;
import com.drateno.testsupport.OpsTestServer;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.dplus.UMADplus;
import com.umeng.analytics.game.UMGameAgent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** J23, J24: analytics through the Unity bridges as a game calls them. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {

    /** Stands where the GameAnalytics plugin would be loaded; records what reaches it. */
    static class RecordingAdapter extends AdapterAnalyzeBase {
        /**
         * Only the callbacks that add to it fill this list; the gated test expects it to stay
         * empty.
         */
        final List<String> calls = new ArrayList<String>();
        /**
         * Returns GameAnalytics, the same key the adapter is put under in the factory map.
         */
        public String getAnalyzeCode() { return "GameAnalytics"; }
        public void init(Context context) { calls.add("init"); }
        public void onCreateApplication(Application application) { }
        public void onCreate(Activity activity) { }
        public void onStart(Activity activity) { }
        public void onResume(Activity activity) { calls.add("onResume"); }
        public void onPause(Activity activity) { calls.add("onPause"); }
        public void onRestart(Activity activity) { }
        public void onStop(Activity activity) { }
        public void onDestroy(Activity activity) { }
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
        public void onNewIntent(Activity activity, Intent intent) { }
        public void setCustomDimension01(String dimension) { calls.add("dimension01:" + dimension); }
        public void onEvent(Context context, String eventId, java.util.HashMap<String, Object> params) { calls.add("event:" + eventId); }
        public void missionBegin(String missionId) { calls.add("mission:" + missionId); }
        public void onChargeRequest(Yodo1DMPPay payinfo) { calls.add("charge:" + payinfo.getOrderId()); }
    }

    private static final String VERSION = "1_0";
    private Activity activity;
    private final RecordingAdapter recorder = new RecordingAdapter();

    @Before
    public void setUp() throws Exception {
        // Fixed to US so the country lookup resolves against bonus_US.
        Locale.setDefault(Locale.US);
        OpsTestServer.use();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityYodo1SDK.onCreate(activity, new UnityYodo1MessageListener() {
            @Override
            public void unitySendMessage(String gameObject, String methodName, String message) {
            }
        });
        TalkingDataGA.calls.clear();
        TalkingDataAppCpa.calls.clear();
        UMGameAgent.calls.clear();
        UMADplus.calls.clear();
        // Keys with the version suffix 1_0 and the country suffix US, plus plain keys, let the
        // last test check fall-back order.
        OnlineConfigEndpoints.set("reward_" + VERSION, "5");
        OnlineConfigEndpoints.set("bonus_US", "8");
        OnlineConfigEndpoints.set("bonus", "2");
        OnlineConfigEndpoints.set("feature", "on");
        // regionCode is left blank; the init calls the first test looks for are recorded during
        // this call.
        UnityYodo1SDKLocal.initSDK(new JSONObject().put("appKey", "analytics-test-app")
                .put("regionCode", "").toString());
        // Runs what initSDK posted to the main looper before the recorder is registered.
        shadowOf(Looper.getMainLooper()).idle();
        // Registered after initSDK, so the recorder never sees init, only the lifecycle and event
        // calls that follow.
        Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().put("GameAnalytics", recorder);
    }

    @After
    public void tearDown() {
        OpsTestServer.settle();
        OnlineConfigEndpoints.set("reward_" + VERSION, null);
        OnlineConfigEndpoints.set("bonus_US", null);
        OnlineConfigEndpoints.set("bonus", null);
        OnlineConfigEndpoints.set("feature", null);
        // Removes the recorder and clears super properties so nothing carries into the next test.
        Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().remove("GameAnalytics");
        UnityYodo1AnalyticsLocal.onClearSuperProperties();
    }

    @Test
    public void ungatedCallsReachEveryAdapter() {
        // Init records the app id and the channel joined by |.
        assertTrue(TalkingDataGA.calls.contains("init:EXAMPLE-TD-APPID|GooglePlay"));
        assertTrue(TalkingDataAppCpa.calls.contains("init:EXAMPLE-TDAD-APPID|GooglePlay"));
        assertTrue(UMGameAgent.calls.contains("init"));

        UnityYodo1SDK.onResume(activity);
        UnityYodo1SDK.onPause(activity);
        assertTrue(TalkingDataGA.calls.contains("onResume"));
        assertTrue(TalkingDataGA.calls.contains("onPause"));
        assertTrue(UMGameAgent.calls.contains("onResume"));
        assertTrue(UMGameAgent.calls.contains("onPause"));

        UnityYodo1AnalyticsLocal.onTrack("open_shop");
        UnityYodo1AnalyticsLocal.saveTrackWithEventNameIntValue("buy", "count", "3");
        UnityYodo1AnalyticsLocal.submitTrack("buy");
        assertTrue(UMADplus.calls.contains("track:open_shop"));
        // The value saved under count is sent with the buy event as a map, count=3.
        assertTrue(UMADplus.calls.contains("track:buy|{count=3}"));

        UnityYodo1AnalyticsLocal.onRegisterSuperProperty("vip", "gold");
        assertEquals("gold", UnityYodo1AnalyticsLocal.onGetSuperProperty("vip"));
        // All super properties come back as one JSON object text.
        assertEquals("{\"vip\":\"gold\"}", UnityYodo1AnalyticsLocal.onGetSuperPropertys());
        UnityYodo1AnalyticsLocal.onUnregisterSuperProperty("vip");
        assertNull(UnityYodo1AnalyticsLocal.onGetSuperProperty("vip"));

        UnityYodo1AnalyticsLocal.onSetGACustomDimension01("whale");
        assertTrue(recorder.calls.contains("onResume"));
        assertTrue(recorder.calls.contains("onPause"));
        assertTrue(recorder.calls.contains("dimension01:whale"));
    }

    @Test
    public void gatedCallsAreRefusedBySignatureCheck() {
        UnityYodo1AnalyticsLocal.customEvent("level_up", "{\"level\":\"3\"}");
        UnityYodo1AnalyticsLocal.onMissionBegion("m1");
        UnityYodo1AnalyticsLocal.onRechargeRequest("o1", "gem", 6.0, "CNY", 60, 1);
        UnityYodo1AnalyticsLocal.onRechargeSuccess("o1");
        UnityYodo1Analytics.getInstance().customEvent("level_up", "{\"level\":\"3\"}");

        // Nothing reached the recorder and the TalkingDataGA list holds only init entries, so
        // every gated call was refused.
        assertEquals(new ArrayList<String>(), recorder.calls);
        for (String call : TalkingDataGA.calls) {
            assertTrue(call, call.startsWith("init:"));
        }
        assertFalse(TalkingDataAppCpa.calls.toString().contains("onPay"));
        assertFalse(UMGameAgent.calls.toString().contains("onEvent"));
        assertFalse(UMGameAgent.calls.toString().contains("startLevel"));
    }

    /** What the helper hands on once a call passes the check: the charge keeps its pay channel. */
    @Test
    public void chargeReachesAdaptersWithItsPayChannel() throws Exception {
        // The manager is called directly, which skips the signature check applied through the
        // Unity bridge.
        Yodo1AnalyticsManager manager = new Yodo1AnalyticsManager();
        manager.onChargeRequest(new JSONObject().put("orderId", "o2").put("channel", 2)
                .put("productName", "gem").put("productPrice", 19.99).put("currencyType", "CNY")
                .put("coin", 60.0).put("channelDescription", "2"));
        manager.onChargeSuccess("o2");
        // A second success for the same order; the count below expects only one onChargeSuccess,
        // so a duplicate is dropped.
        manager.onChargeSuccess("o2");

        // Channel 2 reaches TalkingDataGA as the pay channel text at the end, not as the number.
        assertTrue(TalkingDataGA.calls.contains("TDGAVirtualCurrency.onChargeRequest:o2|gem|19.99|CNY|60.0|支付宝"));
        assertEquals(1, count(TalkingDataGA.calls, "TDGAVirtualCurrency.onChargeSuccess:o2"));
        assertTrue(UMGameAgent.calls.contains("pay:19.99|60.0|2"));
        // The price 19.99 appears in cents, as 1999.
        assertTrue(TalkingDataAppCpa.calls.toString(), TalkingDataAppCpa.calls.toString().contains("|o2|1999|CNY|支付宝"));
        assertTrue(recorder.calls.contains("charge:o2"));
    }

    /** J24: version and country suffixes first, then the plain key; the config comes from the server. */
    @Test
    public void onlineParamsFallBackFromCountryAndVersion() {
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            public boolean done() {
                // Waits until the server config has arrived, i.e. the plain key bonus reads 2.
                return "2".equals(Yodo1OnlineConfig.getInstance().getConfigParam("bonus", ""));
            }
        });
        assertEquals(VERSION, UnityYodo1Utils.getVersion().replace(".", "_"));
        // reward resolves to 5 through the version suffix key reward_1_0.
        assertEquals("5", UnityYodo1Analytics.getInstance().getOnlineConfigParams("reward"));
        // This getter resolves bonus to empty text, while the local getter below resolves it to 8
        // from bonus_US.
        assertEquals("", UnityYodo1Analytics.getInstance().getOnlineConfigParams("bonus"));
        assertEquals("8", UnityYodo1AnalyticsLocal.getStringParams("bonus", "none"));
        // The local getter finds no reward value under the keys it tries, so the default none
        // comes back.
        assertEquals("none", UnityYodo1AnalyticsLocal.getStringParams("reward", "none"));
        assertTrue(UnityYodo1AnalyticsLocal.getBoolParams("feature", false));
        assertFalse(UnityYodo1AnalyticsLocal.getBoolParams("missing", false));
    }

    /**
     * Counts exact matches; used to prove a charge success was recorded once.
     */
    private static int count(List<String> list, String item) {
        int n = 0;
        for (String s : list) {
            if (s.equals(item)) {
                n++;
            }
        }
        return n;
    }
}
