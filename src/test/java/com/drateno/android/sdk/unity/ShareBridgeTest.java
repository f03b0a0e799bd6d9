/*
 * Checks sharing started through two Unity share bridges: the static UnityYodo1Share in the local
 * package, and the instance returned by UnityYodo1Share.getInstance() in this package. setUp
 * writes a 400×300 green PNG into the cache directory as the screenshot and records each reply as
 * "object.method:json". lastReply checks that prefix and parses the JSON after it. When snsType
 * names a single platform the share goes straight to an Android chooser, and when it names
 * several, a Yodo1ShareDialog lets the player pick one. The replies seen here carry code 1 on
 * success, 0 on cancel and 2 on failure.
 */
package com.drateno.android.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.drateno.android.sdk.view.Yodo1ShareDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

/** J26: shares as a game starts them through the Unity bridges. */
@RunWith(RobolectricTestRunner.class)
public class ShareBridgeTest {

    private Activity activity;
    /**
     * Each entry is gameObject.methodName:message, exactly as the listener received it.
     */
    private final List<String> messages = new ArrayList<String>();
    private File screenshot;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityYodo1SDK.onCreate(activity, new UnityYodo1MessageListener() {
            @Override
            public void unitySendMessage(String gameObject, String methodName, String message) {
                messages.add(gameObject + "." + methodName + ":" + message);
            }
        });
        screenshot = new File(activity.getCacheDir(), "shot.png");
        // A real encoded PNG, so decoding gives a 400×300 bitmap that the poster sizes are
        // compared against.
        Bitmap shot = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.GREEN);
        FileOutputStream out = new FileOutputStream(screenshot);
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /**
     * snsType is a bit mask of platforms: 1 is one platform, and 1 | 16 = 17 is two.
     */
    private String shareJson(int snsType, String image) throws Exception {
        JSONObject json = new JSONObject();
        json.put("image", image);
        json.put("url", "https://game.example/download");
        json.put("qrText", "Scan to play");
        json.put("qrLogo", "qrIcon.png");
        json.put("gameLogo", "drateno_share_logo.png");
        json.put("title", "My score");
        json.put("desc", "Beat me");
        json.put("snsType", snsType);
        return json.toString();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject lastReply(String target) throws Exception {
        // Only the latest reply is checked; on a mismatch the whole line becomes the assertion
        // message.
        String last = messages.get(messages.size() - 1);
        assertTrue(last, last.startsWith(target + ":"));
        // The JSON starts right after the target and its colon.
        return new JSONObject(last.substring(target.length() + 1));
    }

    @Test
    public void onePlatformComposesPosterAndHandsItToAndroidShare() throws Exception {
        com.drateno.android.sdk.unity.local.UnityYodo1Share.share("Share", "OnShare", shareJson(1, screenshot.getPath()));
        idle();

        JSONObject reply = lastReply("Share.OnShare");
        assertEquals(4001, reply.getInt("resulType"));
        assertEquals(1, reply.getInt("code"));
        assertEquals(1, reply.getInt("snsType"));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        File poster = new File(stream.getPath());
        // The image shared is the composed poster, not the screenshot file itself.
        assertEquals("drateno_poster.jpg", poster.getName());
        // the poster is the screenshot framed with the logo strip and QR code below it
        Bitmap composed = BitmapFactory.decodeFile(poster.getPath());
        assertTrue(composed.getWidth() > 400);
        // Wider than the 400 px screenshot and more than 50 px taller than its 300 px, because of
        // the strip and code added below.
        assertTrue(composed.getHeight() > 300 + 50);
    }

    @Test
    public void severalPlatformsOpenTheDialogAndItsCloseReportsCancel() throws Exception {
        // Two platform bits are set, so a dialog opens instead of a chooser.
        UnityYodo1Share.getInstance().share("Share", "OnShare", shareJson(1 | 16, screenshot.getPath()));
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof Yodo1ShareDialog);
        assertTrue(dialog.isShowing());
        ViewGroup buttons = (ViewGroup) dialog.findViewById(android.R.id.content);
        // The buttons sit in the first child of the dialog's content view.
        buttons = (ViewGroup) buttons.getChildAt(0);
        // one button per platform, then close
        assertEquals(3, buttons.getChildCount());
        // Index 2 is the button after the two platforms: close.
        buttons.getChildAt(2).performClick();
        idle();

        assertTrue(!dialog.isShowing());
        JSONObject reply = lastReply("Share.OnShare");
        assertEquals(0, reply.getInt("code"));
        // A cancel reports snsType 0 and starts no activity.
        assertEquals(0, reply.getInt("snsType"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pickingAPlatformInTheDialogSharesToIt() throws Exception {
        UnityYodo1Share.getInstance().share("Share", "OnShare", shareJson(1 | 16, screenshot.getPath()));
        idle();

        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // the second platform button: Facebook
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        idle();

        // The reply names the platform bit that was picked, 16.
        assertEquals(16, lastReply("Share.OnShare").getInt("snsType"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }

    @Test
    public void missingImageIsRefusedWithFailure() throws Exception {
        // The file does not exist: the share fails with code 2 and starts nothing.
        com.drateno.android.sdk.unity.local.UnityYodo1Share.share("Share", "OnShare",
                shareJson(1, new File(activity.getCacheDir(), "none.png").getPath()));
        idle();

        assertEquals(2, lastReply("Share.OnShare").getInt("code"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void undecodableImageIsSharedWithoutPoster() throws Exception {
        File notImage = new File(activity.getCacheDir(), "shot.txt");
        FileOutputStream out = new FileOutputStream(notImage);
        out.write("not an image".getBytes());
        out.close();
        // as on a device, a file that holds no picture decodes to null
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        com.drateno.android.sdk.unity.local.UnityYodo1Share.share("Share", "OnShare", shareJson(1, notImage.getPath()));
        idle();

        // It still succeeds, but as a plain-text send without the poster.
        assertEquals(1, lastReply("Share.OnShare").getInt("code"));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
    }

    @Test
    public void noPlatformFailsWithUnknownType() throws Exception {
        // snsType 0 sets no platform bit.
        com.drateno.android.sdk.unity.local.UnityYodo1Share.share("Share", "OnShare", shareJson(0, screenshot.getPath()));
        idle();

        JSONObject reply = lastReply("Share.OnShare");
        assertEquals(2, reply.getInt("code"));
        // Here snsType comes back as the string "Unkown" instead of a number, which is why
        // getString is used.
        assertEquals("Unkown", reply.getString("snsType"));
    }
}
