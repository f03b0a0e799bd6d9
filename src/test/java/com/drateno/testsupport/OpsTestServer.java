package com.drateno.testsupport;

import android.os.Looper;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.stubs.server.OpsServer;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test support: the OPS stand-in server (started once, on a free loopback port) and a
 * wait that runs the main looper while replies come in.
 *
 *   @Before public void setUp() { OpsTestServer.use(); }
 *   ... OpsTestServer.waitFor(new OpsTestServer.Condition() { public boolean done() { return result != null; } });
 */
public final class OpsTestServer {

    public interface Condition {
        boolean done();
    }

    private OpsTestServer() {
    }

    /** Starts the stand-in if needed and points the config setting ops_server_url at it. */
    public static String use() {
        String url = OpsServer.start(0);
        pointAt(url);
        return url;
    }

    /** Points ops_server_url at the given base url (e.g. an address where nothing listens). */
    public static void pointAt(String url) {
        Yodo1PropertiesUtils.getInstance().initProperties(RuntimeEnvironment.getApplication());
        Yodo1PropertiesUtils.getInstance().putBasicConfigValue(Yodo1OPSBuilder.CONFIG_KEY_SERVER_URL, url);
    }

    /**
     * For a test's end: runs the main looper until no answer has come in for 300 ms (10 s at
     * most). An answer that the SDK posts later would run in the next test's set-up, where
     * Robolectric runs the main looper before it has an ActivityThread again.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 300 && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            pause();
        }
    }

    /** Runs the main looper for the given real time. */
    public static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        }
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.done()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the server's answer");
            }
            pause();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
