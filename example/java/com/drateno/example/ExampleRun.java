/*
 * Drives the SDK end to end inside one Robolectric test. play() starts the local OPS server,
 * writes its URL into the basic config, walks the launch chain and then runs the command loop.
 * launch, work and openStartedScreens all read started intents from the activity shadows and build
 * each target with start(), which keeps the device rule that a finishing activity is not resumed.
 * settle is the only place the main looper advances, so every wait goes through it. call finds a
 * bridge class through findClass's prefixes and converts JSON arguments with convert.
 */
package com.drateno.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.sdk.view.Yodo1PermissionActivity;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.stubs.server.OpsServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

/**
 * The example's run, under Robolectric: the manifest's Application is already created; the server
 * stand-in starts on loopback and the config points at it; the launch flow runs from the launcher
 * activity to the game's main class; then each command line ("Bridge.method(args)", args as JSON
 * values; "sleep ms") is called on the main thread as the engine would, the looper is run, the
 * screens that the SDK started are opened, and what comes back is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    /**
     * Set by ExampleMain from its first argument; when it is unset or empty, commands are read
     * from standard input.
     */
    static final String COMMANDS_PROPERTY = "example.commands";
    /**
     * Real milliseconds given to the looper after launch, after each command, and between rounds
     * of opening screens in work.
     */
    private static final long SETTLE_MS = 1500;
    /**
     * Tried in order by findClass, so the first package holding the name wins; the final empty
     * prefix lets a command give a full class name, e.g. "a.b.C.method()" loads "a.b.C".
     */
    private static final String[] BRIDGE_PACKAGES = {
            "com.drateno.android.sdk.unity.", "com.drateno.android.sdk.unity.local.",
            "com.drateno.android.sdk.cocos.", "com.drateno.advert.cocos.",
            "com.drateno.android.sdk.unity.local.notification.", ""};

    @Test
    public void play() throws Exception {
        // The config points at this URL before any activity is built, so every screen of the
        // launch chain already sees it.
        String url = OpsServer.start(0);
        Yodo1PropertiesUtils.getInstance().putBasicConfigValue(Yodo1OPSBuilder.CONFIG_KEY_SERVER_URL, url);
        System.out.println("[run] server stand-in at " + url);

        // The last activity of the chain is the game for the rest of the run; commands get it
        // wherever a Context is needed.
        ActivityController<? extends Activity> game = launch();
        System.out.println("[run] game started: " + game.get().getClass().getName());
        settle(SETTLE_MS);

        String file = System.getProperty(COMMANDS_PROPERTY);
        // A non-empty property is opened as a file; otherwise lines come from standard input until
        // it ends.
        BufferedReader in = new BufferedReader(file != null && file.length() > 0
                ? new FileReader(file) : new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            // Blank lines and "#" comments are skipped without echo and without settling.
            if (line.length() == 0 || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                // "sleep 3000" waits 3000 ms through work, so screens started meanwhile open;
                // continue skips the extra SETTLE_MS wait below.
                if (line.startsWith("sleep ")) {
                    work(Long.parseLong(line.substring(6).trim()), game.get());
                    continue;
                }
                // One-element array lets call report which overload it invoked; its return type
                // decides whether "= result" prints, so a void method prints nothing.
                Method[] method = new Method[1];
                Object result = call(line, game.get(), method);
                if (method[0].getReturnType() != void.class) {
                    System.out.println("= " + result);
                }
            } catch (InvocationTargetException e) {
                // Shows what the bridge method itself threw rather than the reflection wrapper.
                System.out.println("! " + e.getCause());
            } catch (Exception e) {
                // Parse errors, unknown classes and unmatched overloads land here; the loop goes
                // on to the next line.
                System.out.println("! " + e);
            }
            // Every command, failed ones too, gets SETTLE_MS and a chance to open the screens it
            // started.
            work(SETTLE_MS, game.get());
        }
        // Runs once input ends; settle(200) lets posted destroy work run before the final message.
        game.pause().stop().destroy();
        settle(200);
        System.out.println("[run] game closed");
    }

    /** Runs the launcher activity and each one it starts, until an activity starts no other. */
    private ActivityController<? extends Activity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The chain always starts from Yodo1PermissionActivity, built with no intent.
        ActivityController<? extends Activity> current = start(Robolectric.buildActivity(Yodo1PermissionActivity.class));
        while (true) {
            Activity activity = current.get();
            System.out.println("[run] screen: " + activity.getClass().getName());
            // The gate is answered before polling, so a dialog or permission request does not hold
            // the chain until the poll times out.
            passPermissionGate(app, activity);
            Intent next = null;
            // At most 300 rounds of settle(50); waited counts rounds, not measured time.
            for (long waited = 0; next == null && waited < 15000; waited += 50) {
                settle(50);
                ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
                next = started == null ? null : started.intent;
                // An intent with no component is the system permission request, not a screen; it
                // is dropped and polling goes on.
                if (next != null && next.getComponent() == null) {
                    next = null; // the system permission prompt
                }
            }
            // Nothing started within the limit ends the chain, and this activity is returned as
            // the game.
            if (next == null) {
                return current;
            }
            // asSubclass throws ClassCastException when the named class is not an Activity.
            Class<? extends Activity> clz = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = start(Robolectric.buildActivity(clz, next));
        }
    }

    /** Lets the SDK work for ms, then opens the screens it started, and works on while any opens. */
    private void work(long ms, Activity game) throws Exception {
        settle(ms);
        // Repeats while the last round opened a screen, because a newly opened screen may start
        // more from the game; each round waits SETTLE_MS first.
        while (openStartedScreens(game)) {
            settle(SETTLE_MS);
        }
    }

    /**
     * Does what Android does with the activities that the SDK started: each one that the manifest
     * resolves opens; one started for a result that finishes hands its result back to the game.
     */
    private boolean openStartedScreens(Activity game) throws Exception {
        boolean opened = false;
        ShadowActivity.IntentForResult started;
        // Drains the game's queue of started intents; each is taken once, and plain startActivity
        // calls appear here with requestCode -1.
        while ((started = shadowOf(game).getNextStartedActivityForResult()) != null) {
            // Resolved against the manifest; an unresolved intent is printed and dropped, not
            // retried.
            ResolveInfo resolved = game.getPackageManager().resolveActivity(started.intent, 0);
            if (resolved == null) {
                System.out.println("[run] screen not available here: " + started.intent);
                continue;
            }
            System.out.println("[run] screen: " + resolved.activityInfo.name);
            Class<? extends Activity> clz = Class.forName(resolved.activityInfo.name).asSubclass(Activity.class);
            // The new activity gets a copy, so started.intent stays as it was for receiveResult.
            Activity screen = start(Robolectric.buildActivity(clz, new Intent(started.intent))).get();
            // Only a screen started for a result that already finished during create or resume
            // hands back its code and data; one that finishes later delivers nothing.
            if (screen.isFinishing() && started.requestCode >= 0) {
                shadowOf(game).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            }
            opened = true;
        }
        return opened;
    }

    /** As on a device: an activity that finishes in onCreate is not started and resumed. */
    private static ActivityController<? extends Activity> start(ActivityController<? extends Activity> controller) {
        controller.create();
        // A finishing activity stays only created; any other goes through start, postCreate,
        // resume and visible, so its views are attached.
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        return controller;
    }

    /** The player's part at the permission gate: continue on the dialog and allow what is asked. */
    private void passPermissionGate(Application app, Activity activity) {
        // Only the latest dialog is checked, and it is clicked only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            System.out.println("[run] permission dialog: continue");
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle(100);
        }
        // Permissions are granted on the application shadow so later checks pass, then the
        // activity's callback is called directly with every result PERMISSION_GRANTED, since no
        // system prompt answers here.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            System.out.println("[run] permissions asked: " + Arrays.toString(request.requestedPermissions) + ", allowed");
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
    }

    /** Calls "Bridge.method(arg, ...)" on this (the main) thread; Activity/Context parameters get the game. */
    private Object call(String line, Activity game, Method[] found) throws Exception {
        // Example: 'UnityYodo1SDK.initSDK("k")' splits at the last dot before "(" into class
        // "UnityYodo1SDK" and method "initSDK", with arguments ["k"].
        int open = line.indexOf('(');
        if (open < 0 || !line.endsWith(")")) {
            throw new IllegalArgumentException("expected Bridge.method(args)");
        }
        String target = line.substring(0, open).trim();
        int dot = target.lastIndexOf('.');
        String name = target.substring(dot + 1);
        Class<?> clz = findClass(target.substring(0, dot));
        // The argument text is wrapped in brackets and parsed as a JSON array, so strings need
        // double quotes and "()" gives no arguments.
        JSONArray args = new JSONArray("[" + line.substring(open + 1, line.length() - 1) + "]");
        // Only public static methods are tried; the first whose name matches and whose count of
        // non-Context parameters equals the argument count is invoked, so overloads of equal count
        // are not told apart by type.
        for (Method m : clz.getMethods()) {
            if (!m.getName().equals(name) || !java.lang.reflect.Modifier.isStatic(m.getModifiers())) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            int given = 0;
            for (Class<?> t : types) {
                // Context parameters, Activity included, are not counted because they are filled
                // with the game, not taken from the line.
                if (!Context.class.isAssignableFrom(t)) given++;
            }
            if (given != args.length()) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0, a = 0; i < types.length; i++) {
                // a walks the JSON arguments apart from i, e.g. parameters (Activity, String) with
                // ["k"] give values [game, "k"].
                values[i] = Context.class.isAssignableFrom(types[i]) ? game : convert(args.get(a++), types[i]);
            }
            found[0] = m;
            return m.invoke(null, values);
        }
        // Reached when no static method matches both the name and the argument count.
        throw new NoSuchMethodException(clz.getName() + "." + name + " with " + args.length() + " argument(s)");
    }

    private static Class<?> findClass(String name) throws ClassNotFoundException {
        for (String pkg : BRIDGE_PACKAGES) {
            try {
                return Class.forName(pkg + name);
            } catch (ClassNotFoundException ignored) {
            }
        }
        throw new ClassNotFoundException(name);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object v, Class<?> type) {
        // JSON null becomes Java null for any type; for a primitive parameter, invoke then throws
        // IllegalArgumentException.
        if (v == JSONObject.NULL) return null;
        // Any JSON value is accepted for a String, e.g. 12 becomes "12".
        if (type == String.class) return String.valueOf(v);
        // Numbers are narrowed by Number's methods, so 3.7 for an int gives 3; a non-number throws
        // ClassCastException.
        if (type == int.class || type == Integer.class) return ((Number) v).intValue();
        if (type == long.class || type == Long.class) return ((Number) v).longValue();
        if (type == double.class || type == Double.class) return ((Number) v).doubleValue();
        if (type == float.class || type == Float.class) return ((Number) v).floatValue();
        if (type == boolean.class || type == Boolean.class) return v;
        // Enum constants are named by their exact text; any other type, such as a JSON object or
        // array, passes through unchanged.
        if (type.isEnum()) return Enum.valueOf((Class<Enum>) type, String.valueOf(v));
        return v;
    }

    /** Lets the SDK work for ms: runs the main looper, with its clock following real time. */
    private static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // The do-while runs at least one round, so settle(0) still idles the looper once.
        do {
            // Each round moves the looper clock 50 ms and runs what is due, then sleeps 50 ms, so
            // delayed tasks fall due at about real pace while other threads get time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early.
                return;
            }
        } while (System.currentTimeMillis() < end);
    }
}
