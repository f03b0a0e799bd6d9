/*
 * Drives PaymentHelper's order creation, payment query and local-order submission against the test
 * server, and checks the outcome each callback reports. Both listeners write into the shared
 * two-slot result array: slot 0 holds the outcome and slot 1 the message. await polls through
 * OpsTestServer.waitFor until slot 0 is set, then clears that slot. setUp builds Yodo1OPSBuilder
 * with an app key, region and channel before any request is made.
 */
package com.drateno.android.ops.net;

import android.app.Activity;

import com.drateno.android.ops.payment.PaymentHelper;
import com.drateno.android.ops.payment.QueryResult;
import com.drateno.android.ops.payment.RequestCreateOrder;
import com.drateno.android.ops.payment.SyncPayResultListener;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.stubs.server.OrderEndpoints;
import com.drateno.testsupport.OpsTestServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.UUID;

import static org.junit.Assert.assertEquals;

/** Requests of PaymentHelper through Yodo1HttpManage to the OPS stand-in, and their outcomes. */
@RunWith(RobolectricTestRunner.class)
public class OpsRequestTest {

    /**
     * Runs after every test and pairs with the OpsTestServer.use call in setUp.
     */
    @After
    public void settle() {
        OpsTestServer.settle();
    }

    /**
     * Slot 0 holds a ResultCode or a QueryResult, and slot 1 holds the message or extra. Both
     * listeners write the same slots, so each test keeps only one request outstanding at a time.
     */
    private final Object[] result = new Object[2];

    @Before
    public void setUp() {
        OpsTestServer.use();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Every payment request in these tests is made after this create call.
        Yodo1OPSBuilder.getInstance().create(activity, "test-appkey", "region-1", "GooglePlay");
    }

    private final Yodo1OpsCallback opsCallback = new Yodo1OpsCallback() {
        @Override
        public void onResult(ResultCode code, String msg) {
            result[0] = code;
            result[1] = msg;
        }
    };

    private final SyncPayResultListener queryListener = new SyncPayResultListener() {
        @Override
        public void callBack(QueryResult r, String extra) {
            result[0] = r;
            result[1] = extra;
        }
    };

    /**
     * Clears slot 0 after reading it, so the next await waits for a new answer and does not return
     * the old one. Slot 1 is left in place, so a test that reads result[1] after await gets the
     * message of that same answer.
     */
    private Object await() {
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            @Override
            public boolean done() {
                return result[0] != null;
            }
        });
        Object r = result[0];
        result[0] = null;
        return r;
    }

    private String createOrder() {
        // Uses a random UUID with its dashes removed, so each order id is new. The only repeated
        // id is the deliberate duplicate in the second test.
        String orderId = UUID.randomUUID().toString().replace("-", "");
        PaymentHelper.getInstance().netCreateOrder(new RequestCreateOrder(orderId, "product_1", "6.0", "100001",
                "test-appkey", "region-1", "GooglePlay", "GooglePlay", "device-1", "nick", ""), opsCallback);
        assertEquals(Yodo1OpsCallback.ResultCode.Success, await());
        return orderId;
    }

    @Test
    public void createdOrderIsStoredAndItsStatusFollowsTheStore() throws Exception {
        String orderId = createOrder();
        // On success the message is JSON that echoes the order id under "orderid".
        assertEquals(orderId, new JSONObject((String) result[1]).getString("orderid"));
        JSONObject stored = OrderEndpoints.getOrder(orderId);
        assertEquals("product_1", stored.getString("item_code"));
        assertEquals("6.0", stored.getString("order_money"));

        PaymentHelper.getInstance().netQueryPayResult(orderId, queryListener);
        // A newly created order queries as CONTINUE_LOOP_UNKNOWN. After the server status is set
        // to 1, it queries as STOP_LOOP_SUCCESSFUL with the order id as extra. An id the server
        // never stored gives STOP_LOOP_UNKNOWN.
        assertEquals(QueryResult.CONTINUE_LOOP_UNKNOWN, await());

        OrderEndpoints.setOrderStatus(orderId, 1);
        PaymentHelper.getInstance().netQueryPayResult(orderId, queryListener);
        assertEquals(QueryResult.STOP_LOOP_SUCCESSFUL, await());
        assertEquals(orderId, result[1]);

        PaymentHelper.getInstance().netQueryPayResult("no-such-order", queryListener);
        assertEquals(QueryResult.STOP_LOOP_UNKNOWN, await());
    }

    @Test
    public void refusalAndUnreachableServerTakeTheirOwnPaths() throws Exception {
        String orderId = createOrder();

        // the server answers, and refuses: an unpaid order, a second order under the same id
        PaymentHelper.getInstance().netSubmitLocalOrder(orderId, queryListener);
        // Submitting an order whose status was never changed ends in STOP_LOOP_FAILED.
        assertEquals(QueryResult.STOP_LOOP_FAILED, await());
        PaymentHelper.getInstance().netCreateOrder(new RequestCreateOrder(orderId, "product_1", "6.0", "100001",
                "test-appkey", "region-1", "GooglePlay", "GooglePlay", "device-1", "nick", ""), opsCallback);
        assertEquals(Yodo1OpsCallback.ResultCode.Failed, await());
        // The failure message for a reused order id is JSON, and its error_code is 12.
        assertEquals(12, new JSONObject((String) result[1]).getInt("error_code"));

        // nothing listens: a network error, with an empty body
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        OpsTestServer.pointAt("http://127.0.0.1:" + port);
        PaymentHelper.getInstance().netSubmitLocalOrder(orderId, queryListener);
        // A connection failure gives NET_ERROR for the submit and Failed with an empty message for
        // order creation, unlike the server refusals above, which carry a body.
        assertEquals(QueryResult.NET_ERROR, await());
        PaymentHelper.getInstance().netCreateOrder(new RequestCreateOrder("other", "product_1", "6.0", "100001",
                "test-appkey", "region-1", "GooglePlay", "GooglePlay", "device-1", "nick", ""), opsCallback);
        assertEquals(Yodo1OpsCallback.ResultCode.Failed, await());
        assertEquals("", result[1]);
    }
}
