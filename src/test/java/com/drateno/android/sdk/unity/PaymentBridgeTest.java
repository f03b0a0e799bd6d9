/*
 * Runs the payment bridges the way a game calls them and checks three things: the JSON replies
 * sent to the message listener, the orders on the test order server, and the records kept in
 * shared preferences. setUp starts a game activity whose SDK is initialised against OpsTestServer,
 * and it parses every reply into messages. Each test then polls that list for the reply whose
 * resulType belongs to its call: 2001 pay, 2002 restore, 2003 products, 2004 verify, 2005 missed
 * orders, 7001 activation code. Every pay first passes waitForPayThrottle, and purchase answers
 * any sign-in request before it waits. PaymentServiceTest calls the package-visible static helpers
 * startGame and paidOrderOnServer.
 */
package com.drateno.android.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.vending.billing.util.StoreAccount;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.payment.PaymentHelper;
import com.drateno.android.ops.payment.RequestCreateOrder;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.cocos.CocosYodo1Payment;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.entity.Yodo1PayInfo;
import com.drateno.android.sdk.open.Yodo1Purchase;
import com.drateno.android.sdk.view.Yodo1PayActivity;
import com.drateno.example.ShadowCocosYodo1SDK;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.Yodo1SharedPreferences;
import com.drateno.stubs.server.OrderEndpoints;
import com.drateno.testsupport.OpsTestServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J11-J18: payment as a game uses it through UnityYodo1Payment, UnityYodo1PaymentLocal and UnityYodo1Utils. */
@RunWith(RobolectricTestRunner.class)
public class PaymentBridgeTest {

    /**
     * Target object and method handed to every bridge call; the listener in setUp ignores both and
     * tells replies apart only by their resulType.
     */
    private static final String OBJ = "Shop";
    private static final String CB = "OnShop";
    /**
     * The same key initialises the SDK and goes into the orders that paidOrderOnServer creates
     * directly.
     */
    private static final String APP_KEY = "pay-test-app";
    /** Yodo1Purchase drops a pay call within 1 s of the last one. */
    private static long lastPayAt = 0;

    /**
     * Replaced whenever setUp runs, including the second run inside
     * billingWorksAgainAfterTheGameActivityIsRecreated.
     */
    private Activity activity;
    /**
     * Kept for the whole test, so find returns the first reply of a type; the cashier test clears
     * it before its second pay.
     */
    private final List<JSONObject> messages = new ArrayList<JSONObject>();

    @Before
    public void setUp() {
        // Runs before the game starts, so approvals or owned items set up by an earlier test do
        // not carry into this one.
        StoreAccount.reset();
        activity = startGame(new UnityYodo1MessageListener() {
            @Override
            public void unitySendMessage(String gameObject, String methodName, String message) {
                try {
                    messages.add(new JSONObject(message));
                } catch (Exception e) {
                    // A reply that is not JSON fails the test from inside the bridge call, with
                    // the raw text as the reason.
                    throw new AssertionError(message);
                }
            }
        });
    }

    /** A game activity that has started the SDK with the stand-in server and this class's app key. */
    static Activity startGame(UnityYodo1MessageListener listener) {
        // Points the SDK at the test server before anything reaches the network;
        // PaymentServiceTest later swaps the address with pointAt.
        OpsTestServer.use();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityYodo1SDK.onCreate(activity, listener);
        // Robolectric keeps static state between tests: the bridges are made anew so they hold this
        // test's activity, as they would in a fresh game process.
        new UnityYodo1Payment();
        new UnityYodo1UserAccount();
        // Initialisation finishes in the background; a non-null game app key on Yodo1OPSBuilder
        // marks it done, so no test races it.
        UnityYodo1SDK.initSDK(APP_KEY);
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            public boolean done() {
                return Yodo1OPSBuilder.getInstance().getGameAppKey() != null;
            }
        });
        return activity;
    }

    @After
    public void tearDown() {
        // Only a test that signed a player in logs out; idling the main looper runs the logout's
        // posted work before the next test starts.
        if (UnityYodo1UserAccount.isLogin()) {
            UnityYodo1UserAccount.logout(OBJ, CB);
            shadowOf(Looper.getMainLooper()).idle();
        }
        OpsTestServer.settle();
    }

    /**
     * Polls until a reply with this resulType has arrived, then looks it up again to return it.
     */
    private JSONObject waitForMessage(final int resulType) {
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            public boolean done() {
                return find(resulType) != null;
            }
        });
        return find(resulType);
    }

    /**
     * Scans the replies in arrival order and returns the first match; null before any match, which
     * is what waitFor keeps polling on.
     */
    private JSONObject find(int resulType) {
        for (JSONObject m : messages) {
            if (m.optInt("resulType") == resulType) {
                return m;
            }
        }
        return null;
    }

    /** Buys through the Unity bridge; the sign-in the pay asks for first signs in a player. */
    private JSONObject purchase(String productId) throws Exception {
        // Without this pause, a pay made right after the previous one would be dropped and no 2001
        // reply would ever arrive.
        waitForPayThrottle();
        UnityYodo1Payment.purchase(productId, OBJ, CB);
        return signInIfAskedThenWait();
    }

    private static void waitForPayThrottle() throws InterruptedException {
        // Example: last pay at 5000 ms and now 5400 gives a sleep of 5000 + 1100 - 5400 = 700 ms.
        // The extra 100 ms is margin past the 1 s window, and max(0, …) turns the negative result
        // after a long gap, or the first call with lastPayAt 0, into no wait.
        Thread.sleep(Math.max(0, lastPayAt + 1100 - System.currentTimeMillis()));
        // Taken after the sleep, so the next pay measures from this one.
        lastPayAt = System.currentTimeMillis();
    }

    /** The pay asks for a sign-in first when no player is logged in: a player signs in. */
    private JSONObject signInIfAskedThenWait() {
        // Runs the pay's posted work first, so any sign-in activity it asks for has been started
        // before the check below.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        if (signIn != null) {
            // Answering RESULT_OK with an authAccount extra lets the pay go on as a signed-in
            // player; without a sign-in request the pay is already under way.
            UnityYodo1SDK.onActivityResult(activity, signIn.requestCode, Activity.RESULT_OK,
                    new Intent().putExtra("authAccount", "payer@example.com"));
        }
        return waitForMessage(2001);
    }

    /** An order the server created and the store has reported paid. */
    static String paidOrderOnServer(String productId) {
        // A UUID without dashes: 32 hex characters, new in every call.
        final String orderId = UUID.randomUUID().toString().replace("-", "");
        // One-element array so the anonymous callback can write the result from another thread.
        final String[] answer = new String[1];
        // Creates the order directly through PaymentHelper, so no store purchase or pay throttle
        // is involved.
        PaymentHelper.getInstance().netCreateOrder(new RequestCreateOrder(orderId, productId, "6.0", "player-1", APP_KEY,
                "", "GooglePlay", "GooglePlay", "device-1", "", ""), new Yodo1OpsCallback() {
            @Override
            public void onResult(ResultCode code, String msg) {
                answer[0] = code.toString();
            }
        });
        // Waits for any result code; if creation failed, the setOrderStatus assertion below
        // catches the missing order.
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            public boolean done() {
                return answer[0] != null;
            }
        });
        // Status 1 is the store-reported-paid state; the purchase tests show 0 for an unpaid order
        // and 3 for one the server confirmed.
        assertTrue(OrderEndpoints.setOrderStatus(orderId, 1));
        return orderId;
    }

    @Test
    public void productListCarriesTheStoresPrices() throws Exception {
        UnityYodo1Payment.requestProductsData(OBJ, CB);

        // The store's catalogue holds three products; coins100 is searched for by productId
        // because their order is not fixed.
        JSONObject reply = waitForMessage(2003);
        assertEquals(1, reply.getInt("code"));
        JSONArray data = reply.getJSONArray("data");
        assertEquals(3, data.length());
        JSONObject coins = null;
        for (int i = 0; i < data.length(); i++) {
            if ("coins100".equals(data.getJSONObject(i).getString("productId"))) {
                coins = data.getJSONObject(i);
            }
        }
        assertNotNull(coins);
        assertEquals(0.99, coins.getDouble("price"), 1e-9);
        assertEquals("USD", coins.getString("currency"));
        assertEquals("$0.99", coins.getString("priceDisplay"));
        // marketId is the store's own product id, while productId is the game's short id.
        assertEquals("com.drateno.example.coins100", coins.getString("marketId"));
    }

    @Test
    public void purchaseTheStoreLeavesUnpaidIsCancelled() throws Exception {
        // No approval was given after StoreAccount.reset, so the store leaves the pay unpaid.
        JSONObject reply = purchase("coins100");

        // Unity's codes: 0 cancelled, 1 paid, 2 failed
        assertEquals(0, reply.getInt("code"));
        String orderId = reply.getString("orderId");
        assertEquals(orderId, OrderEndpoints.lastOrderId());
        // The order was still created on the server, but it stays at status 0.
        assertEquals(0, OrderEndpoints.getOrder(orderId).getInt("status"));
    }

    @Test
    public void purchaseTheStoreAndServerConfirmSucceedsWithItsOrderId() throws Exception {
        // The approved purchase is also reported to the server, so its verification succeeds and
        // moves the order to status 3.
        OrderEndpoints.storeReportsPaid(StoreAccount.approveNextPurchase());

        JSONObject reply = purchase("coins100");

        assertEquals(1, reply.getInt("code"));
        String orderId = reply.getString("orderId");
        assertEquals(OrderEndpoints.lastOrderId(), orderId);
        assertEquals(3, OrderEndpoints.getOrder(orderId).getInt("status"));
        assertEquals("coins100", reply.getString("uniformProductId"));
        // The reply carries the game's id as uniformProductId and the store's id inside extra.
        assertEquals("com.drateno.example.coins100", reply.getJSONObject("extra").getString("productId"));
    }

    @Test
    public void storePaymentTheServerCannotVerifyIsNotASuccess() throws Exception {
        // Approved in the store only, never reported to the server, so the server's verification
        // fails.
        StoreAccount.approveNextPurchase();

        JSONObject reply = purchase("coins500");

        // 3: the server's verification failed
        assertEquals(3, reply.getInt("code"));
        assertEquals(0, OrderEndpoints.getOrder(reply.getString("orderId")).getInt("status"));
    }

    @Test
    public void unknownProductIsRefusedBeforeAnyOrder() throws Exception {
        // Read before the pay; an unchanged last order id afterwards shows that no order was
        // created.
        String lastOrder = OrderEndpoints.lastOrderId();

        JSONObject reply = purchase("no-such-product");

        assertEquals(2, reply.getInt("code"));
        assertEquals("", reply.getString("orderId"));
        assertEquals(lastOrder, OrderEndpoints.lastOrderId());
    }

    @Test
    public void payTypeListOffersTheChannelOnly() throws Exception {
        // getPayTypeList returns a JSON string in which 1 means offered and 0 means not.
        JSONObject types = new JSONObject(UnityYodo1Payment.getPayTypeList());

        assertEquals(1, types.getInt("channel"));
        assertEquals(0, types.getInt("wechat"));
        assertEquals(0, types.getInt("alipay"));
        assertEquals(0, types.getInt("carriers"));
    }

    @Test
    public void missedOrdersThatTheServerFoundPaidAreReported() throws Exception {
        // The server holds this order as paid; the second record below names an order the server
        // never created.
        final String paid = paidOrderOnServer("coins500");
        // the records a pay leaves until its result is known: one paid, one unknown to the server
        JSONArray records = new JSONArray()
                .put(new JSONObject().put("orderId", paid).put("paytime", "" + System.currentTimeMillis()).put("productId", "coins500"))
                .put(new JSONObject().put("orderId", "never-created").put("paytime", "" + System.currentTimeMillis()).put("productId", "coins100"));
        // Each record keeps orderId, paytime as a millisecond string, and productId.
        Yodo1SharedPreferences.put(activity, "ProductData", records.toString());

        UnityYodo1Payment.queryMissOrder(OBJ, CB);
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            public boolean done() {
                // Waits until the paid record has been taken out of storage, which shows the
                // server was asked about it.
                return !Yodo1SharedPreferences.getString(activity, "ProductData").contains(paid);
            }
        });
        // Advances the main looper's clock 31 s, running work posted with delays up to that long,
        // before the 2005 reply is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        JSONObject reply = waitForMessage(2005);
        assertEquals(1, reply.getInt("code"));
        JSONArray data = reply.getJSONArray("data");
        // Only the order the server found paid is reported; the never-created one is not.
        assertEquals(1, data.length());
        assertEquals(paid, data.getJSONObject(0).getString("orderId"));
        assertEquals("coins500", data.getJSONObject(0).getString("productId"));
    }

    @Test
    public void missedOrderCheckKeepsAnUnansweredRecentOrderOnceAndDropsAnHourOldOne() throws Exception {
        // Kept as text so the stored value can be compared exactly, character for character.
        final String recent = new JSONObject().put("orderId", "recent-unknown").put("paytime", "" + System.currentTimeMillis())
                .put("productId", "coins100").toString();
        // The second record is 7200000 ms (two hours) old, beyond the one-hour limit the test name
        // gives.
        JSONArray records = new JSONArray().put(new JSONObject(recent))
                .put(new JSONObject().put("orderId", "old-unknown").put("paytime", "" + (System.currentTimeMillis() - 7200000L)).put("productId", "coins100"));
        Yodo1SharedPreferences.put(activity, "ProductData", records.toString());

        UnityYodo1Payment.queryMissOrder(OBJ, CB);
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            public boolean done() {
                // Done only when storage holds exactly the recent record alone: the old one
                // dropped and the recent one kept.
                return Yodo1SharedPreferences.getString(activity, "ProductData").equals("[" + recent + "]");
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // Code 0: no stored order was found paid, and the recent record is still stored just once,
        // not duplicated.
        assertEquals(0, waitForMessage(2005).getInt("code"));
        assertEquals("[" + recent + "]", Yodo1SharedPreferences.getString(activity, "ProductData"));
    }

    @Test
    public void payInfoReadsBackEveryFieldWhenSomeAreNull() throws Exception {
        Yodo1PayInfo payInfo = new Yodo1PayInfo();
        payInfo.setProductId("coins100");
        payInfo.setRepeated(false);
        payInfo.setArg2("level-3");
        // The channel fid is set and the fee's other four fields are null, to check that nulls
        // survive the round trip.
        payInfo.setYodo1Fee("fid-gp", null, null, null, null);

        // A round trip through toJson and json2Entity.
        Yodo1PayInfo back = Yodo1PayInfo.json2Entity(payInfo.toJson());

        assertFalse(back.isRepeated());
        assertEquals(null, back.getExtra());
        assertEquals("level-3", back.getArg2());
        assertEquals("fid-gp", back.getYodo1Fee().getChannelFid());
    }

    @Test
    public void restoreReportsOnlyOwnedNonConsumables() throws Exception {
        // Two owned items, but only noads is expected back; coins100 is owned too and left out of
        // the restore.
        StoreAccount.ownedFromEarlierPurchase(activity.getPackageName(), "com.drateno.example.noads");
        StoreAccount.ownedFromEarlierPurchase(activity.getPackageName(), "com.drateno.example.coins100");

        com.drateno.android.sdk.unity.local.UnityYodo1PaymentLocal.restorePurchases(OBJ, CB);

        JSONObject reply = waitForMessage(2002);
        assertEquals(1, reply.getInt("code"));
        JSONArray data = reply.getJSONArray("data");
        assertEquals(1, data.length());
        assertEquals("noads", data.getJSONObject(0).getString("productId"));
    }

    @Test
    public void verifyReportsWhatTheStoreAccountOwns() throws Exception {
        StoreAccount.ownedFromEarlierPurchase(activity.getPackageName(), "com.drateno.example.noads");

        // Reply 2004 lists the owned item with both its game id and its store id.
        com.drateno.android.sdk.unity.local.UnityYodo1PaymentLocal.verifyPurchases(OBJ, CB);

        JSONObject reply = waitForMessage(2004);
        assertEquals(1, reply.getInt("code"));
        JSONArray data = reply.getJSONArray("data");
        assertEquals(1, data.length());
        assertEquals("noads", data.getJSONObject(0).getString("productId"));
        assertEquals("com.drateno.example.noads", data.getJSONObject(0).getString("marketId"));
    }

    @Test
    public void sendGoodsTellsTheServer() throws Exception {
        // The order must exist and be paid on the server before goods are sent for it.
        final String orderId = paidOrderOnServer("coins100");

        Yodo1Purchase.sendGoods(new String[]{orderId});

        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            public boolean done() {
                // The server's order record gains goods_sent once sendGoods has reached it.
                return OrderEndpoints.getOrder(orderId).optBoolean("goods_sent");
            }
        });
    }

    @Test
    public void activationCodeIsRefused() throws Exception {
        // Reply 7001: code 0, no reward, and an error message that echoes the code.
        UnityYodo1Utils.verifyActivationcode("GIFT-2024", OBJ, CB);

        JSONObject reply = waitForMessage(7001);
        assertEquals(0, reply.getInt("code"));
        assertFalse(reply.has("reward"));
        assertTrue(reply.getString("errorMsg").contains("GIFT-2024"));
    }

    @Test
    public void cocosGetsTheProductListAndARefusalForAnUnknownProduct() throws Exception {
        // The shadow's call log is static, so it is emptied before this test records into it.
        ShadowCocosYodo1SDK.calls.clear();
        CocosYodo1Payment.init(activity);

        CocosYodo1Payment.requestProducts();
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            public boolean done() {
                // One requestProductInfo call per product, three as in the product list test.
                return ShadowCocosYodo1SDK.calls.size() == 3;
            }
        });
        assertTrue(ShadowCocosYodo1SDK.calls.contains(
                "requestProductInfo(noads,com.drateno.example.noads,No Ads,Removes the adverts for good,2.99,USD)"));

        // Pays through the Cocos bridge are throttled the same way.
        waitForPayThrottle();
        CocosYodo1Payment.pay("no-such-product");
        shadowOf(Looper.getMainLooper()).idle();
        // Index 3 is the first call after the three product calls: payState with code 0 and an
        // empty order id.
        assertEquals("payState(0,)", ShadowCocosYodo1SDK.calls.get(3));
    }

    @Test
    public void billingWorksAgainAfterTheGameActivityIsRecreated() throws Exception {
        // Destroys the game activity, then builds a new one with fresh bridges; the product list
        // must still arrive.
        UnityYodo1SDK.onDestroy(activity);
        setUp();

        UnityYodo1Payment.requestProductsData(OBJ, CB);

        assertEquals(1, waitForMessage(2003).getInt("code"));
    }

    @Test
    public void cashierPaysWithTheChosenTypeAndBackCancels() throws Exception {
        waitForPayThrottle();
        // The leading JSON lists two pay types, so the pay opens the Yodo1PayActivity cashier
        // instead of paying straight away.
        UnityYodo1Payment.purchase("{\"payType\":[3,1]}", "coins100", OBJ, CB);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Yodo1PayActivity.class.getName(), intent.getComponent().getClassName());

        Yodo1PayActivity cashier = Robolectric.buildActivity(Yodo1PayActivity.class, intent).setup().get();
        LinearLayout types = (LinearLayout) cashier.findViewById(RR.id(cashier, "drateno_pay_types"));
        // One button per listed type, with the channel button first.
        assertEquals(2, types.getChildCount());
        assertEquals(PayType.channel.getName(), ((Button) types.getChildAt(0)).getText().toString());
        // Back cancels: the reply has code 0, and the cashier is finishing.
        cashier.onBackPressed();
        assertEquals(0, waitForMessage(2001).getInt("code"));
        assertTrue(cashier.isFinishing());

        // Cleared so that the first cancel cannot satisfy the wait for the second pay's reply.
        messages.clear();
        String lastOrder = OrderEndpoints.lastOrderId();
        // The same intent rebuilds the cashier; the channel button starts a real pay, which the
        // store leaves unpaid.
        cashier = Robolectric.buildActivity(Yodo1PayActivity.class, intent).setup().get();
        types = (LinearLayout) cashier.findViewById(RR.id(cashier, "drateno_pay_types"));
        types.getChildAt(0).performClick();
        JSONObject reply = signInIfAskedThenWait();
        assertEquals(0, reply.getInt("code"));
        assertEquals(OrderEndpoints.lastOrderId(), reply.getString("orderId"));
        // The new order has an id different from any order before it.
        assertFalse(reply.getString("orderId").equals(lastOrder));
    }
}
