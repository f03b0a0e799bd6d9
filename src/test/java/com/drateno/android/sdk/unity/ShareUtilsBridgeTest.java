package com.drateno.android.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J28: UnityYodo1Utils as the game calls it: alert, exit dialog, config and meta-data values, device id. */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilsBridgeTest {

    private Activity activity;
    private final List<String> messages = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityYodo1SDK.onCreate(activity, new UnityYodo1MessageListener() {
            @Override
            public void unitySendMessage(String gameObject, String methodName, String message) {
                messages.add(gameObject + "." + methodName + ":" + message);
            }
        });
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String clickAlert(int button) {
        UnityYodo1Utils.showAlert("Title", "Message", "Yes", "No", "Later", "UI", "OnAlert");
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
        return messages.get(messages.size() - 1);
    }

    @Test
    public void showAlertButtonsSendTheirCodes() {
        assertEquals("UI.OnAlert:1", clickAlert(DialogInterface.BUTTON_POSITIVE));
        assertEquals("UI.OnAlert:2", clickAlert(DialogInterface.BUTTON_NEUTRAL));
        assertEquals("UI.OnAlert:0", clickAlert(DialogInterface.BUTTON_NEGATIVE));
    }

    private String answerExit(int button) {
        UnityYodo1Utils.exit("UI", "OnExit");
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return messages.get(messages.size() - 1);
    }

    @Test
    public void exitConfirmedReportsOne() {
        assertEquals("UI.OnExit:{\"code\":1}", answerExit(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void exitCancelledReportsTwo() {
        assertEquals("UI.OnExit:{\"code\":2}", answerExit(DialogInterface.BUTTON_NEGATIVE));
    }

    @Test
    public void exitConfirmedWithCmccAlsoRegisteredReportsOnce() {
        Map<String, ChannelAdapterBase> adapters = ChannelAdapterFactory.getInstance().getAllChannelAdapter();
        adapters.put("CMCC", new ChannelAdapterBase() {
            @Override
            public String getChannelCode() {
                return "CMCC";
            }
        });
        try {
            UnityYodo1Utils.exit("UI", "OnExit");
            idle();
            // the channel's exit dialog, then CMCC's own
            for (int i = 0; i < 2; i++) {
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            }
            assertEquals(Collections.singletonList("UI.OnExit:{\"code\":1}"), messages);
        } finally {
            adapters.remove("CMCC");
        }
    }

    @Test
    public void simWithoutPhoneStatePermissionIsTheDefaultChannel() {
        // the player denied the phone-state permission
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        assertEquals("0", UnityYodo1Utils.getSIM());
    }

    @Test
    public void configParameterMetaDataAndDeviceIdReadBack() {
        assertEquals("GooglePlay", UnityYodo1Utils.getConfigParameter("PUBLISH_CHANNEL_CODE"));
        assertEquals("GooglePlay", UnityYodo1Utils.getPublishChannelCode());
        assertEquals("com.drateno.example.ExampleGameActivity", UnityYodo1Utils.getMetaValueForKey("DRATENO_MAIN_CLASS"));
        assertNull(UnityYodo1Utils.getMetaValueForKey("MISSING_KEY"));

        String deviceId = UnityYodo1Utils.getTalkingDataDeviceId();
        assertFalse(deviceId == null || deviceId.isEmpty());
        assertEquals(deviceId, UnityYodo1Utils.getTalkingDataDeviceId());
    }
}
