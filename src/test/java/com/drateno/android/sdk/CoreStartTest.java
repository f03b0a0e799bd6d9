/*
 * Checks SDK start-up across several entry points. It covers loading the bundled config from
 * res/raw, the channel adapters that the manifest's Application builds, the fallback to base
 * adapter classes, forwarding of activity results to the Google Play account adapter, and the
 * Unity, Unity-local and Cocos init calls that store the app key in Yodo1OPSBuilder. Its asserts
 * read state kept in process-wide singletons such as Yodo1Builder, ChannelAdapterFactory and
 * Yodo1OPSBuilder.
 */
package com.drateno.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.sdk.cocos.CocosYodo1SDK;
import com.drateno.android.sdk.open.Yodo1Game;
import com.drateno.android.sdk.unity.UnityYodo1SDK;
import com.drateno.android.sdk.unity.local.UnityYodo1SDKLocal;
import com.drateno.sdk.account.AccountAdapterGooglePlay;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.adapter.function.UIAdapterBase;
import com.drateno.sdk.basic.BasicAdapterGooglePlay;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.share.Yodo1ShareAdapterFactory;
import com.drateno.testsupport.OpsTestServer;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class CoreStartTest {

    @After
    public void settle() {
        // Runs after each test. Nothing in this class calls OpsTestServer.use first.
        OpsTestServer.settle();
    }

    /** Issue 2: the shipped config is loaded from res/raw by name and its keys read back. */
    @Test
    public void shippedConfigLoads() {
        // initProperties has to run before getBasicConfigValue can return a value. sdk_code lists
        // the two channels that applicationBuildsChannelAdapters expects, separated by a comma.
        Yodo1PropertiesUtils.getInstance().initProperties(RuntimeEnvironment.getApplication());
        assertEquals("GooglePlay,Drateno", Yodo1PropertiesUtils.getInstance().getBasicConfigValue("sdk_code"));
        // Reads the raw resource directly, without the cached values. RR.raw resolves the resource
        // id from FILE_NAME_PROPERTIES, and the key is then read from the returned Properties.
        Properties raw = Yodo1PropertiesUtils.getPropertiesFromRaw(RuntimeEnvironment.getApplication(),
                RR.raw(RuntimeEnvironment.getApplication(), Yodo1PropertiesUtils.FILE_NAME_PROPERTIES));
        assertEquals("com.drateno.example.ExampleGameActivity", raw.getProperty("mainClassName"));
    }

    /** J1: the manifest's Application builds the sdk_code channels and runs the main-process setup. */
    @Test
    public void applicationBuildsChannelAdapters() {
        // Robolectric creates the manifest's Application before each test, so the factory is
        // already filled without any explicit start-up call.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Yodo1Application);
        ChannelAdapterBase google = ChannelAdapterFactory.getInstance().getChannelAdapter("GooglePlay");
        assertNotNull(google);
        assertNotNull(ChannelAdapterFactory.getInstance().getChannelAdapter("Drateno"));
        assertTrue(google.getBasicAdapter() instanceof BasicAdapterGooglePlay);
        // The same instance is returned twice, so the basic adapter is created once per channel
        // adapter and then reused.
        assertSame(google.getBasicAdapter(), google.getBasicAdapter());
        assertTrue(google.getAccountAdapter() instanceof AccountAdapterGooglePlay);
        // main-process branch of onCreateApplication: builder and share adapters
        assertEquals("GooglePlay", Yodo1Builder.getInstance().getChannelCode());
        assertNotNull(Yodo1ShareAdapterFactory.getInstance().getShareAdapter("Drateno"));
    }

    /** A channel that names no class for a role gets the role's base class. */
    @Test
    public void missingRoleFallsBackToBase() {
        // This adapter overrides only the channel code and returns null for the UI class. The
        // basic role keeps its default, and both roles must resolve to exactly the base classes,
        // because the check compares getClass rather than instanceof.
        ChannelAdapterBase bare = new ChannelAdapterBase() {
            @Override
            public String getChannelCode() {
                return "Bare";
            }

            @Override
            public Class<?> getUIAdapterClass() {
                return null;
            }
        };
        assertEquals(BasicAdapterBase.class, bare.getBasicAdapter().getClass());
        assertEquals(UIAdapterBase.class, bare.getUIAdapter().getClass());
    }

    /** J1: the activity lifecycle reaches the channel adapter: a sign-in result signs the player in. */
    @Test
    public void lifecycleReachesGooglePlayAdapter() {
        // setup() drives the activity through create, start and resume before Yodo1Game.onCreate
        // passes it to the builder.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Yodo1Game.onCreate(activity);
        assertSame(activity, Yodo1Builder.getInstance().getActivity());

        // The result Intent names the account under AccountManager.KEY_ACCOUNT_NAME.
        // AccountBridgeTest supplies the same value through the literal "authAccount" key.
        Intent data = new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "j1@local");
        Yodo1Game.onActivityResult(activity, AccountAdapterGooglePlay.RC_SIGN_IN, Activity.RESULT_OK, data);
        // Runs the work posted to the main looper, so the sign-in has completed before
        // GoogleSignIn is queried.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("j1@local", GoogleSignIn.getLastSignedInAccount(activity).getAccount().name);
        assertTrue(ChannelAdapterFactory.getInstance().getChannelAdapter("GooglePlay").getAccountAdapter().isLoggin(activity));
    }

    /** J3: Unity, Unity-local and Cocos init all reach Yodo1CoreHelper.initSDK. */
    @Test
    public void engineInitReachesCoreHelper() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null message listener is accepted here, because this test reads only builder state.
        UnityYodo1SDK.onCreate(activity, null);
        UnityYodo1SDK.initSDK("unity-key");
        assertEquals("unity-key", Yodo1OPSBuilder.getInstance().getGameAppKey());
        assertEquals("GooglePlay", Yodo1OPSBuilder.getInstance().getGamePublishChannelCode());

        // The local init takes a JSON string whose appKey and regionCode overwrite the values set
        // by the Unity init.
        UnityYodo1SDKLocal.initSDK("{\"appKey\":\"local-key\",\"regionCode\":\"EU\"}");
        assertEquals("local-key", Yodo1OPSBuilder.getInstance().getGameAppKey());
        assertEquals("EU", Yodo1OPSBuilder.getInstance().getGameRegionCode());

        // Input that is not JSON leaves the previously stored app key unchanged.
        UnityYodo1SDKLocal.initSDK("not json");
        assertEquals("local-key", Yodo1OPSBuilder.getInstance().getGameAppKey());

        CocosYodo1SDK.initSDK(activity, "cocos-key");
        assertEquals("cocos-key", Yodo1OPSBuilder.getInstance().getGameAppKey());
        // Cocos init keeps the activity in the static mainActivity field.
        assertSame(activity, CocosYodo1SDK.mainActivity);
        // Runs the main-looper work that init posted, so it runs inside this test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
