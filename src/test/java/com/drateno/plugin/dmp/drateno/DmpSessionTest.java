package com.drateno.plugin.dmp.drateno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.drateno.plugin.dmp.drateno.helper.Yodo1AnalyticsManage;
import com.drateno.plugin.dmp.drateno.open.Yodo1Analytics;
import com.drateno.plugin.dmp.drateno.utils.Yodo1DeviceUtils;
import com.drateno.sdk.kit.Yodo1Cache;
import com.drateno.stubs.server.AnalyticsEndpoints;
import com.drateno.testsupport.OpsTestServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** J25: the DMP session as the advert helper drives it, uploaded to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DmpSessionTest {

    private static final String APP = "dmp-test-app";
    private Activity activity;

    @Before
    public void setUp() {
        OpsTestServer.use();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        Yodo1Analytics.onPause(activity);
    }

    /** Runs the main looper, moving its clock on, until the server holds the DMP record. */
    private JSONObject waitForUpload(String event, String sessionId) throws Exception {
        return waitForUpload("drateno", "event", event, sessionId);
    }

    private JSONObject waitForUpload(String feed, String key, String value, String sessionId) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (JSONObject record : AnalyticsEndpoints.received()) {
                if (feed.equals(record.optString("feed")) && value.equals(record.optString(key))
                        && sessionId.equals(record.optString("session_id"))) {
                    return record;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + feed + " record " + value + " of session " + sessionId);
    }

    @Test
    public void sessionStartsOnResumeIsUploadedAndRenewsAfterTheGap() throws Exception {
        Yodo1Analytics.initSDK(activity, APP);
        Yodo1Analytics.onResume(activity);
        String first = Yodo1AnalyticsManage.sessionid;
        assertTrue(first, first.startsWith(Yodo1DeviceUtils.getDeviceId(activity)));
        Yodo1Analytics.onEvent("InterstitialAdShow", "AdMob", "close");

        waitForUpload("launch", first);
        JSONObject ad = waitForUpload("InterstitialAdShow", first);
        assertEquals("AdMob", ad.getJSONObject("params").getString("AdvertCode"));
        assertEquals("close", ad.getJSONObject("params").getString("Result"));

        // back within the gap: the same session goes on
        Yodo1Analytics.onPause(activity);
        Yodo1Analytics.onResume(activity);
        assertEquals(first, Yodo1AnalyticsManage.sessionid);

        // back after more than 30 minutes away: a new session, whose launch names the last one
        Yodo1Analytics.onPause(activity);
        Yodo1Cache.get(activity).putAESData("terminaltime",
                String.valueOf(System.currentTimeMillis() - 31 * 60 * 1000L));
        Yodo1Analytics.onResume(activity);
        String second = Yodo1AnalyticsManage.sessionid;
        assertNotEquals(first, second);
        JSONObject next = waitForUpload("launch", second);
        assertEquals(first, next.getString("last_session_id"));
        assertEquals(APP, next.getString("appkey"));

        // the game-analytics feed sends the end of the session when the game closes
        Yodo1Analytics.onDestroy();
        waitForUpload("ga", "category", "session_end", second);
    }
}
