/*
 * Schedules a local notification through Yodo1LocalPushNotification and checks three things: that
 * Robolectric's AlarmManager shadow records the alarm, that firing the alarm's PendingIntent by
 * hand makes the receiver post a notification, that rescheduling one id replaces its text, and
 * that cancelling removes the alarm. setUp clears the scheduler singleton by reflection, so it is
 * rebuilt for the new activity, then initialises notifications through the Unity bridge.
 */
package com.drateno.android.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.drateno.android.sdk.unity.local.UnityYodo1Notification;
import com.drateno.android.sdk.unity.local.notification.Yodo1LocalPushNotification;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** J27: a local notification scheduled from the game, shown by the receiver, and cancelled. */
@RunWith(RobolectricTestRunner.class)
public class ShareLocalNotificationTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // the scheduler is a process singleton; start it afresh for this test's application
        Field instance = Yodo1LocalPushNotification.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static field to null makes the next call create a new instance.
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No listener: these tests await no replies from the game side.
        UnityYodo1SDK.onCreate(activity, null);
        UnityYodo1Notification.init();
    }

    @Test
    public void scheduledAlarmFiresReceiverWhichShowsTheNotification() throws Exception {
        // the receiver shows nothing while the game is in the foreground
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                activity.getPackageName(), 1, null);
        // Marks the app's only process as background, so the receiver goes on to post the
        // notification.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));

        long before = System.currentTimeMillis();
        // Arguments: key "daily", notification id 7, a 60 s delay, title, text.
        Yodo1LocalPushNotification.pushNotification("daily", 7, 60, "Come back", "Your energy is full");

        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertNotNull(alarm);
        // A 60 s delay is 60 × 1000 = 60000 ms after the call, so the trigger time cannot be
        // earlier.
        assertTrue(alarm.getTriggerAtMs() >= before + 60000);

        // Fires the alarm's PendingIntent now instead of waiting for the trigger time.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification may be posted from another thread; polls every 20 ms for up to 5 s,
        // idling the main looper each time.
        long deadline = System.currentTimeMillis() + 5000;
        while (shadowOf(manager).size() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Looked up by the same id, 7, that was passed to pushNotification.
        Notification shown = shadowOf(manager).getNotification(7);
        assertNotNull(shown);
        assertEquals("Come back", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your energy is full", shown.extras.getString(Notification.EXTRA_TEXT));
        // Android refuses a notification without a small icon: the app's push_icon is used
        assertNotNull(shown.getSmallIcon());
        assertEquals(activity.getResources().getIdentifier("push_icon", "drawable", activity.getPackageName()),
                shown.getSmallIcon().getResId());
    }

    @Test
    public void reschedulingTheSameIdCarriesTheNewText() {
        Yodo1LocalPushNotification.pushNotification("daily", 7, 60, "Come back", "Your energy is full");
        Yodo1LocalPushNotification.pushNotification("daily", 7, 60, "Chest ready", "Open it now");

        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Reads the intent saved in the scheduled PendingIntent; its title and msg extras hold the
        // second call's text.
        Intent fired = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("Chest ready", fired.getStringExtra("title"));
        assertEquals("Open it now", fired.getStringExtra("msg"));
    }

    @Test
    public void cancelRemovesTheAlarm() {
        Yodo1LocalPushNotification.pushNotification("daily", 7, 60, "Come back", "Your energy is full");
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());

        // The id is given here as the string "7" for the alarm scheduled with int 7; afterwards no
        // alarm remains.
        Yodo1LocalPushNotification.cancelNotification("daily", "7");

        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }
}
