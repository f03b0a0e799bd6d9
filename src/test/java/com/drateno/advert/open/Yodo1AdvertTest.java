/*
 * Drives the advert SDK under Robolectric the way a game does, through CocosYodo1Advert and
 * Yodo1Advert, with config served by OpsTestServer and OnlineConfigEndpoints and ad screens worked
 * through StandInAdScreen. Each test starts from a clean state: setUp waits out any config fetch
 * still running, clears saved preferences, nulls the SDK singletons by reflection and builds a new
 * activity, and tearDown drops the endpoint overrides. Tests move the main looper with idle and
 * playFor so ads can show, close and reload. They then read results from
 * ShadowCocosYodo1Advert.calls, the broadcast intents or the events list that Recorder and the
 * anonymous callbacks fill.
 */
package com.drateno.advert.open;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.drateno.advert.callback.InterstitialCallback;
import com.drateno.advert.callback.NativeCallback;
import com.drateno.advert.cocos.CocosYodo1Advert;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.advert.factory.Yodo1AdvertAdapterFactory;
import com.drateno.advert.helper.Yodo1AdvertHelper;
import com.drateno.advert.interstitial.Yodo1InterstitialReloadCallback;
import com.drateno.advert.interstitial.channel.AdvertAdapteradmob;
import com.drateno.advert.plugin.admob.AdvertCoreAdMob;
import com.drateno.advert.plugin.inmobi.AdvertCoreInmobi;
import com.drateno.advert.plugin.tapjoy.AdvertCoreTapjoy;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.advert.video.channel.AdvertAdapterinmobi;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.view.Yodo1SplashActivity;
import com.drateno.example.ShadowCocosYodo1Advert;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.stubs.ads.StandInAdScreen;
import com.drateno.stubs.server.OnlineConfigEndpoints;
import com.drateno.testsupport.OpsTestServer;
import com.google.ads.mediation.inmobi.InMobiConsent;
import com.google.android.gms.ads.AdView;
import com.inmobi.sdk.InMobiSdk;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5-J10: adverts through Yodo1Advert and CocosYodo1Advert as a game calls them. */
@RunWith(RobolectricTestRunner.class)
public class Yodo1AdvertTest {

    private static final String APP_KEY = "test-appkey";
    private Activity activity;
    /**
     * JUnit builds a new test instance for each test, so this log starts empty every time;
     * callbacks append in arrival order and tests compare its toString, e.g. "[result 1]".
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        OpsTestServer.use();
        // a config fetch the app start began with an earlier test's app key ends first, and its
        // saved copy is dropped, so each test starts with no config
        final Yodo1OnlineConfig earlier = Yodo1OnlineConfig.getInstance();
        // The flag is private, so it is read by reflection; the instance is captured before
        // resetSingletons nulls it, so the wait checks the fetch that is actually running.
        final Field loading = Yodo1OnlineConfig.class.getDeclaredField("loading");
        loading.setAccessible(true);
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            @Override
            public boolean done() {
                try {
                    return !loading.getBoolean(earlier);
                } catch (IllegalAccessException e) {
                    // done() declares no checked exceptions, so a reflection failure is rethrown
                    // as an AssertionError that fails the test.
                    throw new AssertionError(e);
                }
            }
        });
        // Cleared only after the earlier fetch has ended, so no saved config carries into the
        // test; commit writes synchronously before the next step runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("drateno_sdk_preferences", 0).edit().clear().commit();
        resetSingletons();
        // calls is static and outlives the test instance, so it is emptied here explicitly.
        ShadowCocosYodo1Advert.calls.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gives android.R.id.content a FrameLayout child; the banner and native tests search under
        // that content view for the ad views.
        activity.setContentView(new FrameLayout(activity));
    }

    @After
    public void tearDown() throws Exception {
        // Runs before the endpoints and singletons are reset, so outstanding server work ends
        // against the state it started with.
        OpsTestServer.settle();
        // Null removes the channel lists that the fall-through, ratio and InMobi tests install, so
        // they do not leak into later tests.
        OnlineConfigEndpoints.set("Platform_InterstitialAd", null);
        OnlineConfigEndpoints.set("Platform_VideoAd", null);
        resetSingletons();
    }

    /** The SDK's singletons outlive a test in the shared sandbox. */
    private static void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{Yodo1AdvertHelper.class, Yodo1AdvertAdapterFactory.class,
                Yodo1OnlineConfig.class, AdvertCoreAdMob.class, AdvertCoreTapjoy.class, AdvertCoreInmobi.class}) {
            // Each listed class must declare a static field named instance; set(null, null) works
            // only on a static field, and a missing field throws NoSuchFieldException, which fails
            // setUp.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private void idle() {
        // Runs only the tasks already due on the main looper and does not move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void playFor(int seconds) {
        // Moves the main looper clock forward and runs every task that comes due on the way, which
        // is how tests let an ad play out or a banner rotation tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The game starts the ads from Cocos and waits until the config has arrived and ads are loaded. */
    private void startAdsAndWaitUntilReady() {
        CocosYodo1Advert.init(activity, APP_KEY);
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            @Override
            public boolean done() {
                // Ready means both an interstitial and a video are loaded; waitFor keeps polling
                // this until it holds.
                return CocosYodo1Advert.hasInter() && CocosYodo1Advert.hasVideo();
            }
        });
    }

    private void loadConfig() {
        // Fetches the config only and does not start the ad adapters; tests that build their own
        // adapter or splash activity use this.
        Yodo1OnlineConfig.getInstance().init(RuntimeEnvironment.getApplication(), APP_KEY);
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            @Override
            public boolean done() {
                return Yodo1OnlineConfig.getInstance().hasData();
            }
        });
    }

    /** Records what an ad channel reports to the SDK's callbacks. */
    private class Recorder implements Yodo1VideoCallback, Yodo1VideoReloadCallback, Yodo1InterstitialReloadCallback {
        /**
         * Each method appends a tag plus the code and drops the channel, e.g. onResult(1, ...)
         * adds "result 1"; onReload and onResult use different tags so the two reload callback
         * kinds stay apart in the log.
         */
        @Override
        public void onEvent(int eventCode, String channel) {
            events.add("event " + eventCode);
        }

        @Override
        public void onAdError(int errorCode, String errorMessage, String channel) {
            events.add("error " + errorCode);
        }

        @Override
        public void onReload(int code, String channel) {
            events.add("reload " + code);
        }

        @Override
        public void onResult(int code, String channel) {
            events.add("result " + code);
        }
    }

    private String lastDisplayedChannel() {
        String code = null;
        // Walks every broadcast sent to the application and keeps the advertCode of the last
        // DisPlay event, so after several shows it returns the newest channel, or null when
        // nothing was displayed.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.drateno.advert.broadcast".equals(intent.getAction()) && "DisPlay".equals(intent.getStringExtra("event"))) {
                code = intent.getStringExtra("advertCode");
            }
        }
        return code;
    }

    @Test
    public void readinessIsFalseBeforeConfigAndTrueAfter() {
        CocosYodo1Advert.init(activity, APP_KEY);
        // Straight after init no config has arrived, so both readiness checks are false.
        assertFalse(CocosYodo1Advert.hasVideo());
        assertFalse(CocosYodo1Advert.hasInter());

        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            @Override
            public boolean done() {
                return CocosYodo1Advert.hasInter() && CocosYodo1Advert.hasVideo();
            }
        });
        // Once loading is done the Yodo1Advert entry points agree with the Cocos ones.
        assertTrue(Yodo1Advert.videoIsReady(activity));
        assertTrue(Yodo1Advert.interstitialIsReady(activity));
    }

    @Test
    public void cocosInterstitialShowsAndReportsShownClickedClosed() {
        startAdsAndWaitUntilReady();

        CocosYodo1Advert.showInterstitial();
        idle();
        StandInAdScreen.clickShowing();
        playFor(2);

        // Order expected: 4 on show, 2 after the click, 0 for the close that only arrives within
        // the two seconds played.
        assertEquals("[showInterstitialAdEvent(4), showInterstitialAdEvent(2), showInterstitialAdEvent(0)]",
                ShadowCocosYodo1Advert.calls.toString());
        assertEquals("AdMob", lastDisplayedChannel());
    }

    @Test
    public void cocosVideoPlayedThroughReportsRewardAndClosedEarlyReportsNone() {
        startAdsAndWaitUntilReady();

        CocosYodo1Advert.showVideo();
        idle();
        playFor(2);
        // Played through: 4 on show, then 1 for the reward.
        assertEquals("[showVideoEvent(4), showVideoEvent(1)]", ShadowCocosYodo1Advert.calls.toString());

        ShadowCocosYodo1Advert.calls.clear();
        // The second show needs a video loaded again, so the test waits for the reload first.
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            @Override
            public boolean done() {
                return CocosYodo1Advert.hasVideo();
            }
        });
        CocosYodo1Advert.showVideo();
        idle();
        StandInAdScreen.closeShowing();
        playFor(1);
        // Closed early: 0 follows the 4, so no reward is reported.
        assertEquals("[showVideoEvent(4), showVideoEvent(0)]", ShadowCocosYodo1Advert.calls.toString());
    }

    @Test
    public void cocosBannerShowsAlignsAndHidesWithoutComingBack() {
        startAdsAndWaitUntilReady();

        CocosYodo1Advert.showBanner();
        idle();
        assertEquals("[showBanner(4)]", ShadowCocosYodo1Advert.calls.toString());
        AdView banner = findBanner((ViewGroup) activity.findViewById(android.R.id.content));
        assertNotNull(banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        // -1 is RelativeLayout.TRUE; by default the banner sits at the bottom, centred
        // horizontally.
        assertEquals(-1, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(-1, rules[RelativeLayout.CENTER_HORIZONTAL]);

        // The assertions below show the mask 8 | 1 = 9 moves the banner to the top left and clears
        // the bottom rule.
        Yodo1AdvertHelper.getInstance().SetBannerAlign(activity, 8 | 1);
        rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(-1, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(-1, rules[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        CocosYodo1Advert.hideBanner();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        // the rotation tick after the switching cycle must not show it again
        playFor(40);
        assertEquals(View.GONE, banner.getVisibility());
        // Still only the first show's callback: hiding produced no further showBanner entry.
        assertEquals("[showBanner(4)]", ShadowCocosYodo1Advert.calls.toString());
    }

    @Test
    public void bannerShownAgainRotatesOnce() {
        startAdsAndWaitUntilReady();
        CocosYodo1Advert.showBanner();
        idle();
        CocosYodo1Advert.showBanner();
        idle();
        ShadowCocosYodo1Advert.calls.clear();

        // one switching cycle: only the latest show's rotation shows the banner again
        playFor(31);
        // Two shows were made, yet one switching cycle yields a single showBanner(4), so only the
        // latest show's rotation fires.
        assertEquals("[showBanner(4)]", ShadowCocosYodo1Advert.calls.toString());
    }

    /**
     * Depth-first search that returns the first AdView met, or null if the tree holds none.
     */
    private static AdView findBanner(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AdView) {
                return (AdView) child;
            }
            if (child instanceof ViewGroup) {
                AdView found = findBanner((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void nativeShowsAndRemoves() {
        startAdsAndWaitUntilReady();
        NativeCallback callback = new NativeCallback() {
            @Override
            public void onNativeClosed() {
                events.add("closed");
            }

            @Override
            public void onNativeShow() {
                events.add("show");
            }

            @Override
            public void onNativeClicked() {
                events.add("clicked");
            }

            @Override
            public void onNativeShowFailed(AdErrorCode errorCode) {
                events.add("failed " + errorCode);
            }
        };

        // The layout asserted below shows width 300 and top margin 20 taken from these arguments;
        // true means the ad was placed.
        assertTrue(Yodo1AdvertHelper.getInstance().showNativeAd(activity, 10, 20, 300, 100, callback));
        idle();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The native ad is added as the last child of the content view.
        View ad = content.getChildAt(content.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(300, params.width);
        assertEquals(20, params.topMargin);
        ad.performClick();

        Yodo1AdvertHelper.getInstance().removeNativeAd(activity);
        assertNull(ad.getParent());
        // Removing the ad reports closed, after show and the click from performClick.
        assertEquals("[show, clicked, closed]", events.toString());
    }

    @Test
    public void splashAdShowsInSplashActivityThenGameStarts() {
        loadConfig();
        Yodo1Builder.getInstance().splashIsLaunch = false;

        final Yodo1SplashActivity splash = Robolectric.buildActivity(Yodo1SplashActivity.class).setup().get();
        View ad = waitForSplashAd(splash);
        // While the ad is on screen, no game activity has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());

        playFor(2);
        // After two seconds the ad is detached, the game activity is started and the splash
        // finishes.
        assertNull(ad.getParent());
        Intent game = shadowOf(splash).getNextStartedActivity();
        assertNotNull(game);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashAdLeftAndReturnedToStartsTheGameOnce() {
        loadConfig();
        Yodo1Builder.getInstance().splashIsLaunch = false;
        ActivityController<Yodo1SplashActivity> controller = Robolectric.buildActivity(Yodo1SplashActivity.class).setup();
        waitForSplashAd(controller.get());
        idle();

        // the player leaves for the ad and comes back, then the ad reports closing
        controller.pause().resume();
        playFor(2);
        assertNotNull(shadowOf(controller.get()).getNextStartedActivity());
        // A second poll finds no other start: pausing and resuming did not start the game twice.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    private static View waitForSplashAd(final Yodo1SplashActivity splash) {
        final View[] ad = {null};
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            @Override
            public boolean done() {
                ViewGroup content = (ViewGroup) splash.findViewById(android.R.id.content);
                View last = content.getChildAt(content.getChildCount() - 1);
                // Matched by class name; waitFor polls until that view is the last child of
                // content.
                if (last.getClass().getName().equals("com.uniplay.adsdk.SplashAdView")) {
                    ad[0] = last;
                }
                return ad[0] != null;
            }
        });
        return ad[0];
    }

    @Test
    public void interstitialFallsThroughToNextChannelAndFailsWhenNoneIsLoaded() throws Exception {
        // AdMob has no unit id, so it never loads; Uniplay loads once and its next load waits a minute
        OnlineConfigEndpoints.set("Platform_InterstitialAd", new JSONArray(
                "[{\"advertCode\":\"AdMob\",\"ratio\":\"1\",\"maxShowTimes\":\"-1\",\"ad_admob_interstitial_appId\":\"app\"},"
                        + "{\"advertCode\":\"Uniplay\",\"ratio\":\"1\",\"maxShowTimes\":\"-1\",\"ad_uniplay_interstitial_id\":\"unit\"}]"));
        startAdsAndWaitUntilReady();

        CocosYodo1Advert.showInterstitial();
        idle();
        // AdMob has no unit id and never loads, so the first show falls through to Uniplay.
        playFor(2);
        assertEquals("Uniplay", lastDisplayedChannel());

        CocosYodo1Advert.showInterstitial();
        idle();
        // 4 for the first show, 0 when it closes, then -1 because Uniplay is still waiting out its
        // one-minute reload and no channel is loaded.
        assertEquals("[showInterstitialAdEvent(4), showInterstitialAdEvent(0), showInterstitialAdEvent(-1)]",
                ShadowCocosYodo1Advert.calls.toString());
    }

    @Test
    public void channelOrderFollowsRatiosAndCaps() throws Exception {
        // AdMob 1 share, Uniplay 3 shares but at most 2 plays in a session
        OnlineConfigEndpoints.set("Platform_InterstitialAd", new JSONArray(
                "[{\"advertCode\":\"AdMob\",\"ratio\":\"1\",\"maxShowTimes\":\"-1\","
                        + "\"ad_admob_interstitial_appId\":\"app\",\"ad_admob_interstitial_id1\":\"unit\"},"
                        + "{\"advertCode\":\"Uniplay\",\"ratio\":\"3\",\"maxShowTimes\":\"2\","
                        + "\"ad_uniplay_interstitial_id\":\"unit\"}]"));
        startAdsAndWaitUntilReady();
        InterstitialCallback callback = new InterstitialCallback() {
            @Override
            public void onInterstitialClosed() {
            }

            @Override
            public void onInterstitialShowSucceeded() {
            }

            @Override
            public void onInterstitialClicked() {
            }

            @Override
            public void onInterstitialShowFailed(AdErrorCode errorCode) {
                events.add("failed " + errorCode);
            }
        };

        List<String> played = new ArrayList<String>();
        for (int i = 0; i < 5; i++) {
            // Each show must be accepted; a refusal would also reach onInterstitialShowFailed and
            // land in events.
            assertTrue(Yodo1Advert.showInterstitial(activity, callback));
            idle();
            played.add(lastDisplayedChannel());
            // the ad plays through, then every channel has time to load again
            playFor(2);
            // 61 seconds outlasts Uniplay's one-minute wait before its next load, so every channel
            // is loaded before the next show.
            playFor(61);
        }
        // With ratios 1 to 3 and Uniplay capped at 2 plays, the order runs AdMob, Uniplay,
        // Uniplay, and then AdMob twice because Uniplay has reached its cap.
        assertEquals("[AdMob, Uniplay, Uniplay, AdMob, AdMob]", played.toString());
        assertTrue(events.isEmpty());
    }

    @Test
    public void admobLoadsOnlyConfiguredUnitsAndReportsNoConsent() throws Exception {
        // one ad unit id of four
        OnlineConfigEndpoints.set("Platform_InterstitialAd", new JSONArray(
                "[{\"advertCode\":\"AdMob\",\"ratio\":\"1\",\"maxShowTimes\":\"-1\","
                        + "\"ad_admob_interstitial_appId\":\"app\",\"ad_admob_interstitial_id1\":\"unit\"}]"));
        loadConfig();
        // Built directly, so only this adapter loads against the config from loadConfig.
        AdvertAdapteradmob admob = new AdvertAdapteradmob();
        admob.onCreate(activity);
        admob.reloadInterstitialAdvert(activity, new Recorder());
        idle();
        // A single reload result with code 1 from the one configured unit.
        assertEquals("[result 1]", events.toString());

        // the user has given no consent, so none goes to the networks
        Field consent = InMobiConsent.class.getDeclaredField("consent");
        consent.setAccessible(true);
        // Reads the private static consent object by reflection; it must report that no consent is
        // available.
        assertFalse(((JSONObject) consent.get(null)).getBoolean("gdpr_consent_available"));
    }

    @Test
    public void tapjoyVideoShownFromAnotherThreadPlays() throws Exception {
        startAdsAndWaitUntilReady();
        // Taken from the factory's video adapter map, so this is the instance whose loaded state
        // the SDK tracks.
        final AdVideoAdapterBase tapjoy = (AdVideoAdapterBase) Yodo1AdvertAdapterFactory.getInstance()
                .getAdapters(Yodo1AdvertAdapterFactory.AdvertType.Video).get("Tapjoy");
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            @Override
            public boolean done() {
                Yodo1AdvertHelper.getInstance().videoAdIsLoaded(activity); // reloads what is not loaded
                return tapjoy.videoAdvertIsLoaded(activity);
            }
        });

        Thread game = new Thread(new Runnable() {
            @Override
            public void run() {
                tapjoy.showVideoAdvert(activity, new Recorder());
            }
        });
        game.start();
        // join waits for the call from the other thread; idle then runs what it left on the main
        // looper before the event is checked.
        game.join();
        idle();
        assertEquals("[event 4]", events.toString());
    }

    @Test
    public void inmobiLoadFailureReachesTheReloadAsFailureNotAsClick() throws Exception {
        // a placement but no account id: the InMobi SDK is not started and its loads fail
        OnlineConfigEndpoints.set("Platform_VideoAd", new JSONArray(
                "[{\"advertCode\":\"Inmobi\",\"ratio\":\"1\",\"maxShowTimes\":\"-1\",\"ad_inmobi_placement_id\":\"1000000001\"}]"));
        InMobiSdk.init(activity, null); // nor by an earlier test
        loadConfig();
        AdvertAdapterinmobi inmobi = new AdvertAdapterinmobi();
        inmobi.onCreate(activity);
        Recorder recorder = new Recorder();
        inmobi.showVideoAdvert(activity, recorder);
        inmobi.reloadVideoAdvert(activity, recorder);
        idle();
        // Expected: error 2 from the show with nothing loaded, then reload results 0 and 2, with
        // no event entry for the failed load.
        assertEquals("[error 2, result 0, result 2]", events.toString());
    }
}
