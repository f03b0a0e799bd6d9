/*
 * Exercises the account flows a game reaches through UnityYodo1UserAccount and the helpers behind
 * it: device and Google Play login, account switching, logout, user data, user-centre calls, the
 * SDK's own account screen, name verification, cloud saves and games calls. Replies reach the game
 * as JSON strings through the message listener, which appends them to messages. reply and
 * waitForMessages record the list size before a call and wait for it to grow, so each reply is
 * picked by its position. setUp and logOut make every test start and end with nobody logged in.
 */
package com.drateno.android.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.usercenter.Yodo1OpsUserCenter;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.helper.Yodo1AccountHelper;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.android.sdk.view.account.Yodo1AccountActivity;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.Yodo1SharedPreferences;
import com.drateno.stubs.server.UserCenterEndpoints;
import com.drateno.testsupport.OpsTestServer;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** J19-J22: accounts as a game uses them through UnityYodo1UserAccount. */
@RunWith(RobolectricTestRunner.class)
public class AccountBridgeTest {

    /**
     * These values are passed as the target of each call. The listener ignores them and keeps only
     * the message text.
     */
    private static final String OBJ = "Account";
    private static final String CB = "OnAccount";

    private Activity activity;
    /**
     * Messages are kept in arrival order. The helpers read a reply at the index the list had
     * before the call.
     */
    private final List<String> messages = new ArrayList<String>();
    private final UnityYodo1MessageListener listener = new UnityYodo1MessageListener() {
        @Override
        public void unitySendMessage(String gameObject, String methodName, String message) {
            messages.add(message);
        }
    };

    @Before
    public void setUp() {
        OpsTestServer.use();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityYodo1SDK.onCreate(activity, listener);
        UnityYodo1SDK.initSDK("account-test-app");
        // Waits until initSDK has stored the app key, because the user-centre calls below read it
        // from Yodo1OPSBuilder.
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            public boolean done() {
                return Yodo1OPSBuilder.getInstance().getGameAppKey() != null;
            }
        });
        // Clears any login left by an earlier test in the same process and empties messages, so
        // indexes start from zero.
        logOut();
    }

    /** Each test starts and ends with no player logged in, in the SDK or in Google Play. */
    @After
    public void logOut() {
        // Logs out only when a session exists. A logout with no session still answers, with code 0
        // as logoutEndsTheSessionOnce shows, so without this check an extra reply would be waited
        // for.
        if (UnityYodo1UserAccount.isLogin()) {
            int before = messages.size();
            UnityYodo1UserAccount.logout(OBJ, CB);
            waitForMessages(before + 1);
        }
        // Signs out of Google Play separately from the SDK logout, so the next Google Play login
        // starts with no signed-in account.
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
        // The list is cleared after the logout reply, so that reply is not counted by the next
        // test.
        messages.clear();
        OpsTestServer.settle();
    }

    /**
     * Waits for at least count messages, not exactly count. Extra messages pass here, which is why
     * the account-switch test checks the exact size itself.
     */
    private void waitForMessages(final int count) {
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            public boolean done() {
                return messages.size() >= count;
            }
        });
    }

    /** Makes the call, waits for the one message it answers with, and returns it. */
    private JSONObject reply(Runnable call) throws Exception {
        int before = messages.size();
        call.run();
        waitForMessages(before + 1);
        return new JSONObject(messages.get(before));
    }

    private JSONObject deviceLogin() throws Exception {
        return reply(new Runnable() {
            public void run() {
                // Login type 1 is the login whose user reports "Device" as its origin once the
                // account-switch test moves to it.
                UnityYodo1UserAccount.login(1, "", OBJ, CB);
            }
        });
    }

    /** Channel (GooglePlay) login; the sign-in screen, when it opens, signs in the named player. */
    private JSONObject googleLogin(final String accountName) throws Exception {
        int before = messages.size();
        // Login type 0 goes through Google Play. The resulting user reports "GooglePlay" as its
        // origin.
        UnityYodo1UserAccount.login(0, "", OBJ, CB);
        // Runs the posted work, so the sign-in screen has been started before the shadow is asked
        // for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // When no sign-in screen was started, the reply arrives without one. In that case the test
        // only waits for it.
        if (signIn != null) {
            assertEquals(2003, signIn.requestCode);
            // The result names the account to sign in under the "authAccount" extra.
            UnityYodo1SDK.onActivityResult(activity, 2003, Activity.RESULT_OK,
                    new Intent().putExtra("authAccount", accountName));
        }
        waitForMessages(before + 1);
        return new JSONObject(messages.get(before));
    }

    /** A user-centre callback that the test waits on. */
    private static class Answer implements Yodo1OpsCallback {
        ResultCode code;

        @Override
        public void onResult(ResultCode resultCode, String msg) {
            code = resultCode;
        }

        ResultCode await() {
            OpsTestServer.waitFor(new OpsTestServer.Condition() {
                public boolean done() {
                    return code != null;
                }
            });
            return code;
        }
    }

    /**
     * Asks the server directly to log in this device's id, so the uid the bridge reports can be
     * compared with the server's own. The answer is read from data.uid, and an answer without that
     * field fails the test with the raw text.
     */
    private String serverUidOfThisDevice() {
        final String[] answer = new String[1];
        Yodo1OpsUserCenter.getInstance().userCenterDeviceLogin(Yodo1GameUtils.getDeviceId(activity),
                Yodo1OPSBuilder.getInstance().getGameAppKey(), Yodo1OPSBuilder.getInstance().getGameRegionCode(),
                Yodo1Builder.getInstance().getPublishChannelCode(), new Yodo1OpsCallback() {
                    @Override
                    public void onResult(ResultCode resultCode, String msg) {
                        answer[0] = msg;
                    }
                });
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            public boolean done() {
                return answer[0] != null;
            }
        });
        try {
            return new JSONObject(answer[0]).getJSONObject("data").getString("uid");
        } catch (Exception e) {
            throw new AssertionError(answer[0]);
        }
    }

    @Test
    public void deviceLoginGivesTheServersUid() throws Exception {
        assertFalse(UnityYodo1UserAccount.isLogin());

        JSONObject login = deviceLogin();

        // A successful device login replies with resulType 3001 and code 1, and its userId equals
        // the uid the server gives this device.
        assertEquals(3001, login.getInt("resulType"));
        assertEquals(1, login.getInt("code"));
        assertEquals(serverUidOfThisDevice(), login.getJSONObject("data").getString("userId"));
        assertTrue(UnityYodo1UserAccount.isLogin());
    }

    /** The game's activity is made anew (e.g. after a configuration change): the sign-in opens from the new one. */
    @Test
    public void recreatedActivityIsTheOneAccountCallsUse() throws Exception {
        // Replaces the activity that setUp registered. googleLogin inspects shadowOf(activity), so
        // it finds the sign-in screen only if the new activity started it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityYodo1SDK.onCreate(activity, listener);

        assertEquals(1, googleLogin("gus@example.com").getInt("code"));
        assertTrue(UnityYodo1UserAccount.isLogin());
    }

    @Test
    public void channelLoginWithGivenTokenNeedsNoChannelAdapter() throws Exception {
        // Removes the Google Play adapter from the factory's map and puts it back in finally, so
        // later tests and logOut still find it. loginOps with a token and uid that are passed in
        // still produces a code 1 login reply.
        ChannelAdapterBase google = ChannelAdapterFactory.getInstance().getAllChannelAdapter().remove("GooglePlay");
        try {
            JSONObject login = reply(new Runnable() {
                public void run() {
                    Yodo1AccountHelper.getInstance().loginOps(activity, false, "gp-token", "gp-uid", "");
                }
            });
            assertEquals(3001, login.getInt("resulType"));
            assertEquals(1, login.getInt("code"));
        } finally {
            ChannelAdapterFactory.getInstance().getAllChannelAdapter().put("GooglePlay", google);
        }
    }

    @Test
    public void channelEventBeforeAnyListenerIsDropped() throws Exception {
        // With the listener cleared, the emitted event produces no message. init runs in finally
        // to set the bridge back up for the rest of the test and for logOut.
        Yodo1AccountHelper.getInstance().setAccountListener(null);
        try {
            Yodo1AccountHelper.getInstance().callback(0, LoginType.Channel.value(), 1, 0);
        } finally {
            UnityYodo1UserAccount.getInstance().init();
        }
        // Checked right after the call. A dropped event must leave messages empty.
        assertTrue(messages.isEmpty());
    }

    @Test
    public void googlePlayLoginSignsInThenLogsInOnTheServer() throws Exception {
        // Returning RESULT_CANCELED with no data gives a login reply with code 0 and leaves nobody
        // logged in.
        JSONObject cancelled = reply(new Runnable() {
            public void run() {
                UnityYodo1UserAccount.login(0, "", OBJ, CB);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                // the player backs out of the sign-in screen
                UnityYodo1SDK.onActivityResult(activity, 2003, Activity.RESULT_CANCELED, null);
            }
        });
        assertEquals(3001, cancelled.getInt("resulType"));
        assertEquals(0, cancelled.getInt("code"));
        assertFalse(UnityYodo1UserAccount.isLogin());

        JSONObject login = googleLogin("ann@example.com");

        assertEquals(3001, login.getInt("resulType"));
        assertEquals(1, login.getInt("code"));
        String uid = login.getJSONObject("data").getString("userId");
        assertFalse(uid.isEmpty());
        assertEquals("GooglePlay", Yodo1UserCenter.getUser().getFrom());
        assertTrue(UnityYodo1UserAccount.isLogin());
    }

    @Test
    public void switchAccountNeedsALoginAndKeepsToOneLogin() throws Exception {
        // changeAccount with nobody logged in is refused at once, with resulType 3003 and code 0.
        JSONObject refused = reply(new Runnable() {
            public void run() {
                UnityYodo1UserAccount.changeAccount(0, "", OBJ, CB);
            }
        });
        assertEquals(3003, refused.getInt("resulType"));
        assertEquals(0, refused.getInt("code"));

        String uid = googleLogin("bob@example.com").getJSONObject("data").getString("userId");
        // same platform: the signed-in player is switched in again, through the server
        JSONObject same = reply(new Runnable() {
            public void run() {
                UnityYodo1UserAccount.changeAccount(0, "", OBJ, CB);
            }
        });
        assertEquals(3003, same.getInt("resulType"));
        assertEquals(1, same.getInt("code"));
        assertEquals(uid, same.getJSONObject("data").getString("userId"));

        // another platform: logout of the old one, then one plain login on the new one
        int before = messages.size();
        // Switching to type 1 is expected to send a logout reply (3002) and then one login reply
        // (3001), in that order.
        UnityYodo1UserAccount.changeAccount(1, "", OBJ, CB);
        waitForMessages(before + 2);
        // The pause and the looper drain give any late third message time to arrive, so the
        // exact-size check can catch a second login.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before + 2, messages.size());
        assertEquals(3002, new JSONObject(messages.get(before)).getInt("resulType"));
        JSONObject login = new JSONObject(messages.get(before + 1));
        assertEquals(3001, login.getInt("resulType"));
        assertEquals(1, login.getInt("code"));
        assertEquals("Device", Yodo1UserCenter.getUser().getFrom());
    }

    @Test
    public void logoutEndsTheSessionOnce() throws Exception {
        deviceLogin();
        assertTrue(UnityYodo1UserAccount.isLogin());
        Runnable logout = new Runnable() {
            public void run() {
                UnityYodo1UserAccount.logout(OBJ, CB);
            }
        };

        JSONObject out = reply(logout);
        assertEquals(3002, out.getInt("resulType"));
        assertEquals(1, out.getInt("code"));
        assertFalse(UnityYodo1UserAccount.isLogin());

        // A second logout with no session still replies, but with code 0.
        assertEquals(0, reply(logout).getInt("code"));
    }

    @Test
    public void submitUserMergesOnlyTheGivenFields() throws Exception {
        deviceLogin();
        String uid = Yodo1UserCenter.getUser().getOpsUid();

        // The second call carries only level and gender. Fields it omits keep the values from the
        // first call, and the server uid set at login stays the same.
        UnityYodo1UserAccount.sumbitUser("{\"playerId\":\"p-1\",\"nickName\":\"Ann\",\"level\":3,\"gameServerId\":\"s1\"}");
        UnityYodo1UserAccount.sumbitUser("{\"level\":7,\"gender\":2}");

        assertEquals("p-1", Yodo1UserCenter.getUser().getPlayerId());
        assertEquals("Ann", Yodo1UserCenter.getUser().getNickName());
        assertEquals(7, Yodo1UserCenter.getUser().getLevel());
        assertEquals(2, Yodo1UserCenter.getUser().getGender());
        assertEquals("s1", Yodo1UserCenter.getUser().getGameServerId());
        assertEquals(uid, Yodo1UserCenter.getUser().getOpsUid());
        assertTrue(UnityYodo1UserAccount.isLogin());
    }

    @Test
    public void userJsonKeepsTheThirdPartyChannel() {
        User user = new User();
        // The third-party channel is given as a JSON object with a "channel" key, and it must come
        // back unchanged after toJson and getEntry.
        user.setThirdpartyChannel("{\"channel\":" + User.CONST_CHANNEL_QQ + "}");
        assertEquals(User.CONST_CHANNEL_QQ, User.getEntry(user.toJson()).getThirdpartyChannel());
    }

    @Test
    public void passwordChangeByPhoneReachesTheServer() {
        String appKey = Yodo1OPSBuilder.getInstance().getGameAppKey();
        String region = Yodo1OPSBuilder.getInstance().getGameRegionCode();
        String channel = Yodo1Builder.getInstance().getChannelCode();
        Yodo1OpsUserCenter center = Yodo1OpsUserCenter.getInstance();
        Answer sent = new Answer();
        // The verification code is sent first. The code the server issued is then read back from
        // UserCenterEndpoints, and that same code is reused for both registration and the password
        // change.
        center.userCenterGetVerificationCode("13800000017", appKey, region, channel, "0", "86", sent);
        assertEquals(Yodo1OpsCallback.ResultCode.Success, sent.await());
        String code = UserCenterEndpoints.verificationCode("13800000017");
        Answer registered = new Answer();
        center.userCenterGameUserRegisterForPhonenumber("13800000017", "first-pw", code, appKey, region, channel, registered);
        assertEquals(Yodo1OpsCallback.ResultCode.Success, registered.await());

        Answer changed = new Answer();
        center.userCenterUpdatePwd("13800000017", "second-pw", code, appKey, region, channel, changed);
        assertEquals(Yodo1OpsCallback.ResultCode.Success, changed.await());
        Answer login = new Answer();
        // Logging in with the new password succeeding shows the change reached the server.
        center.userCenterGameUserLogin("13800000017", "second-pw", appKey, region, channel, login);
        assertEquals(Yodo1OpsCallback.ResultCode.Success, login.await());
    }

    @Test
    public void passwordsStayOutOfTheLog() {
        Answer registered = new Answer();
        Yodo1OpsUserCenter.getInstance().userCenterGameUserRegister("frank_player", "secret-2",
                Yodo1OPSBuilder.getInstance().getGameAppKey(), Yodo1OPSBuilder.getInstance().getGameRegionCode(),
                Yodo1Builder.getInstance().getChannelCode(), registered);
        assertEquals(Yodo1OpsCallback.ResultCode.Success, registered.await());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // No log line may contain the MD5 of the password, which is the hashed form checked
            // for here.
            assertFalse(item.msg, item.msg.contains(MD5EncodeUtil.MD5Encode("secret-2")));
        }
    }

    /**
     * Finds the field by its resource name through RR.id and sets its text.
     */
    private void type(Activity screen, String id, String text) {
        ((EditText) screen.findViewById(RR.id(screen, id))).setText(text);
    }

    /**
     * Clicks the named button and waits for the reply that the click produces.
     */
    private JSONObject press(final Activity screen, final String button) throws Exception {
        return reply(new Runnable() {
            public void run() {
                screen.findViewById(RR.id(screen, button)).performClick();
            }
        });
    }

    @Test
    public void ownScreenLoginChecksThePassword() throws Exception {
        // Registers the account through the user centre before the screen opens, and waits for the
        // registration to finish, so the screen's login has an account to check.
        final Yodo1OpsCallback.ResultCode[] registered = new Yodo1OpsCallback.ResultCode[1];
        Yodo1OpsUserCenter.getInstance().userCenterGameUserRegister("carol_player", "secret-1",
                Yodo1OPSBuilder.getInstance().getGameAppKey(), Yodo1OPSBuilder.getInstance().getGameRegionCode(),
                Yodo1Builder.getInstance().getChannelCode(), new Yodo1OpsCallback() {
                    @Override
                    public void onResult(ResultCode resultCode, String msg) {
                        registered[0] = resultCode;
                    }
                });
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            public boolean done() {
                return registered[0] != null;
            }
        });
        Activity screen = Robolectric.buildActivity(Yodo1AccountActivity.class).setup().get();

        type(screen, "drateno_account_username", "carol_player");
        type(screen, "drateno_account_password", "wrong-pw");
        // A wrong password gives code 0 and leaves the screen open for another try. The right
        // password gives code 1 and a "Drateno" user, and the screen finishes.
        JSONObject failed = press(screen, "drateno_account_login");
        assertEquals(3001, failed.getInt("resulType"));
        assertEquals(0, failed.getInt("code"));
        assertFalse(UnityYodo1UserAccount.isLogin());
        assertFalse(screen.isFinishing());

        type(screen, "drateno_account_password", "secret-1");
        JSONObject login = press(screen, "drateno_account_login");
        assertEquals(1, login.getInt("code"));
        assertTrue(UnityYodo1UserAccount.isLogin());
        assertEquals("Drateno", Yodo1UserCenter.getUser().getFrom());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ownScreenBackCancelsTheLogin() throws Exception {
        final ActivityController<Yodo1AccountActivity> screen = Robolectric.buildActivity(Yodo1AccountActivity.class).setup();
        JSONObject cancelled = reply(new Runnable() {
            public void run() {
                // Pressing back on the account screen replies with code 2 and finishes the screen.
                screen.get().onBackPressed();
            }
        });
        assertEquals(3001, cancelled.getInt("resulType"));
        assertEquals(2, cancelled.getInt("code"));
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void nameVerificationIsStoredOnlyWhenTheServerAcceptsIt() throws Exception {
        // These extras ask the screen for name verification. After setup, a positive timestamp is
        // stored under drateno_account_nameverified_time.
        Intent intent = new Intent(activity, Yodo1AccountActivity.class)
                .putExtra("drateno_account_nameverified", true)
                .putExtra("drateno_account_nameverified_pay", true);
        final Activity screen = Robolectric.buildActivity(Yodo1AccountActivity.class, intent).setup().get();
        assertTrue(Yodo1SharedPreferences.getLong(activity, "drateno_account_nameverified_time") > 0);

        type(screen, "drateno_account_name", "Li Lei");
        type(screen, "drateno_account_idcode", "110105194912310021");
        screen.findViewById(RR.id(screen, "drateno_account_verify")).performClick();
        // The toast is the signal that the rejected input has been handled. The verified flag must
        // still be unset at that point, and the screen must stay open.
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            public boolean done() {
                return ShadowToast.shownToastCount() > 0;
            }
        });
        assertFalse(Yodo1SharedPreferences.getBoolean(activity, "drateno_account_nameverified"));
        assertFalse(screen.isFinishing());

        type(screen, "drateno_account_idcode", "11010519491231002X");
        screen.findViewById(RR.id(screen, "drateno_account_verify")).performClick();
        // The second id is accepted, which finishes the screen and stores the verified flag as
        // true.
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            public boolean done() {
                return screen.isFinishing();
            }
        });
        assertTrue(Yodo1SharedPreferences.getBoolean(activity, "drateno_account_nameverified"));
    }

    /** Loads the slot and returns "result code: data". */
    private String loadFromCloud(String slot) {
        final String[] loaded = new String[1];
        Yodo1AccountHelper.getInstance().loadToCloud(activity, slot, new Yodo1ResultCallback() {
            @Override
            public void onResult(ResultCode resultCode, String data) {
                loaded[0] = resultCode.name() + ": " + data;
            }
        });
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            public boolean done() {
                return loaded[0] != null;
            }
        });
        return loaded[0];
    }

    @Test
    public void cloudLoadReturnsWhatCloudSaveStored() throws Exception {
        // Saving to the cloud in this test follows a Google Play login.
        googleLogin("dan@example.com");
        Yodo1AccountHelper.getInstance().saveToCloud(activity, "slot-1", "{\"coins\":42}");
        // Runs the posted save work before the slot is loaded.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("Success: {\"coins\":42}", loadFromCloud("slot-1"));
        // the loaded slot is closed again: it can be saved and loaded once more
        Yodo1AccountHelper.getInstance().saveToCloud(activity, "slot-1", "{\"coins\":43}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Success: {\"coins\":43}", loadFromCloud("slot-1"));
    }

    @Test
    public void gamesCallsNeedAChannelLogin() throws Exception {
        Yodo1AccountHelper helper = Yodo1AccountHelper.getInstance();
        // With nobody logged in, all four games calls return false.
        assertFalse(helper.openLeaderboards(activity));
        assertFalse(helper.updateScore(activity, "board", 10));
        assertFalse(helper.achievementsUnlock(activity, "ach", -1));
        assertFalse(helper.achievementsOpen(activity));

        // a device login is no Google Play login either
        deviceLogin();
        // A device login still makes updateScore return false.
        assertFalse(helper.updateScore(activity, "board", 10));
        // Logs out of the device session before logging in through Google Play.
        int before = messages.size();
        UnityYodo1UserAccount.logout(OBJ, CB);
        waitForMessages(before + 1);

        googleLogin("eve@example.com");
        // After a Google Play login the calls return true, and opening leaderboards starts an
        // activity for result with request code 2001.
        assertTrue(helper.updateScore(activity, "board", 10));
        assertTrue(helper.achievementsUnlock(activity, "ach", -1));
        assertTrue(helper.openLeaderboards(activity));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(board);
        assertEquals(2001, board.requestCode);
    }
}
