package com.drateno.android.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.Yodo1SharedPreferences;
import com.drateno.testsupport.OpsTestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J2: permission gate -> splash -> the game's main class. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    @After
    public void settle() {
        OpsTestServer.settle();
    }

    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Test
    public void grantedGateLeadsThroughSplashToMainClass() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(STORAGE);
        // the gate forwards and finishes in onCreate, so (as on a device) it is not resumed
        Yodo1PermissionActivity gate = Robolectric.buildActivity(Yodo1PermissionActivity.class).create().get();
        Intent toSplash = shadowOf(gate).getNextStartedActivity();
        assertEquals(Yodo1SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        assertTrue(gate.isFinishing());

        Yodo1SplashActivity splash = Robolectric.buildActivity(Yodo1SplashActivity.class, toSplash).setup().get();
        Intent toGame = null;
        for (int i = 0; i < 200 && toGame == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            toGame = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(toGame);
        assertEquals("com.drateno.example.ExampleGameActivity", toGame.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedGateStaysAndOffersSettings() {
        ActivityController<Yodo1PermissionActivity> controller = Robolectric.buildActivity(Yodo1PermissionActivity.class).setup();
        Yodo1PermissionActivity gate = controller.get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(gate).getLastRequestedPermission();
        assertEquals(Yodo1PermissionActivity.REQUEST_CODE, request.requestCode);

        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        gate.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        Intent started;
        while ((started = shadowOf(gate).getNextStartedActivity()) != null) {
            assertNull(started.getComponent()); // only the system permission prompt
        }
        assertTrue(Yodo1SharedPreferences.getBoolean(gate, Yodo1PermissionActivity.KEY_SHARE_PERMISSION_DENIED));

        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        View settings = gate.findViewById(RR.id(gate, "drateno_permission_gosetting"));
        assertEquals(View.VISIBLE, settings.getVisibility());
    }
}
