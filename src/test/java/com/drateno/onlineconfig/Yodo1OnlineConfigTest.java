package com.drateno.onlineconfig;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.drateno.android.sdk.open.Yodo1Game;
import com.drateno.android.sdk.view.account.Yodo1AccountActivity;
import com.drateno.example.ReceiverContextActivity;
import com.drateno.sdk.kit.Yodo1SharedPreferences;
import com.drateno.stubs.server.OnlineConfigEndpoints;
import com.drateno.testsupport.OpsTestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4: online config fetched from the server at init; its broadcast opens name verification. */
@RunWith(RobolectricTestRunner.class)
public class Yodo1OnlineConfigTest {

    private Activity activity;
    private final int[] broadcasts = {0};

    @Before
    public void setUp() {
        OpsTestServer.use();
        activity = Robolectric.buildActivity(ReceiverContextActivity.class).create().get();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts[0]++;
            }
        }, new IntentFilter(Yodo1OnlineConfig.ACTION_ONLINE_CONFIG));
    }

    @After
    public void tearDown() {
        OpsTestServer.settle();
        OnlineConfigEndpoints.set("Platform_NameVerified", null);
    }

    private Intent initAndWaitForConfig() {
        Yodo1Game.initSDK(activity, "test-appkey");
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            @Override
            public boolean done() {
                return broadcasts[0] > 0;
            }
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void initFetchesConfigAndOpensNameVerificationForUnverifiedPlayer() {
        OnlineConfigEndpoints.set("Platform_NameVerified", "on");

        Intent started = initAndWaitForConfig();

        assertTrue(Yodo1OnlineConfig.getInstance().hasData());
        assertEquals("on", Yodo1OnlineConfig.getInstance().getConfigParam("Platform_NameVerified", ""));
        assertEquals("50", Yodo1OnlineConfig.getInstance().getConfigParam("Platform_MaxPriceForNameVerified", ""));
        assertNotNull(started);
        assertEquals(Yodo1AccountActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("drateno_account_nameverified", false));
        assertTrue(started.getBooleanExtra("drateno_account_nameverified_init", false));
    }

    @Test
    public void noPromptWhenSwitchOff() {
        OnlineConfigEndpoints.set("Platform_NameVerified", "off");

        assertNull(initAndWaitForConfig());
        assertEquals("off", Yodo1OnlineConfig.getInstance().getConfigParam("Platform_NameVerified", ""));
    }

    @Test
    public void noPromptForVerifiedPlayer() {
        OnlineConfigEndpoints.set("Platform_NameVerified", "on");
        Yodo1SharedPreferences.put(activity, "drateno_account_nameverified", true);

        assertNull(initAndWaitForConfig());
    }
}
