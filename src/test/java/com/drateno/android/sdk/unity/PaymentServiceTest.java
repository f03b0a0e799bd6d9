package com.drateno.android.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.Yodo1PaymentService;
import com.drateno.sdk.kit.Yodo1SharedPreferences;
import com.drateno.testsupport.OpsTestServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Queue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * J16: the payment service resubmits a missed order every 10 s. Its own class, so that it runs in
 * a JVM where no earlier pay flow is still at work.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentServiceTest {

    @After
    public void tearDown() {
        OpsTestServer.settle();
    }

    private static Activity startGame() {
        // Replies are ignored; these tests check the miss-order queue and preferences.
        return PaymentBridgeTest.startGame(new UnityYodo1MessageListener() {
            @Override
            public void unitySendMessage(String gameObject, String methodName, String message) {
            }
        });
    }

    @Test
    public void paymentServiceRetriesAMissedOrderUntilTheServerAnswers() throws Exception {
        Activity activity = startGame();
        final String orderId = PaymentBridgeTest.paidOrderOnServer("coins100");
        // The live queue the service drains. Clearing it leaves this order as the only entry.
        final Queue<String> orders = Yodo1Builder.getInstance().getLocalMissOrders();
        orders.clear();
        orders.offer(orderId);
        // No server listens on this port, so a submission fails with a network error.
        OpsTestServer.pointAt("http://127.0.0.1:9");

        // The 11.5 s run covers the 10 s interval plus 1.5 s margin.
        ServiceController<Yodo1PaymentService> service = Robolectric.buildService(Yodo1PaymentService.class).create();
        // the first submission, after 10 s, meets no server: the order is put back
        OpsTestServer.runFor(11500);
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            public boolean done() {
                return orders.contains(orderId);
            }
        });
        // Switched back only once the order is in the queue again, so the next round reaches the
        // server.
        OpsTestServer.use();

        // the next one, 10 s later, reaches the server, and the order is not put back
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            public boolean done() {
                return orders.isEmpty();
            }
        });
        // Two more seconds show that the order is not put back late.
        OpsTestServer.runFor(2000);
        assertTrue(orders.isEmpty());
        service.destroy();
        // With the queue empty at destroy, the stored list is an empty string.
        assertEquals("", Yodo1SharedPreferences.getString(activity, "pay_order_miss"));
    }

    @Test
    public void storedMissedOrdersStayStoredWhileTheServiceRuns() throws Exception {
        Activity activity = startGame();
        Yodo1Builder.getInstance().getLocalMissOrders().clear();
        // Stored as order ids separated by commas.
        Yodo1SharedPreferences.put(activity, "pay_order_miss", "order-a,order-b");

        ServiceController<Yodo1PaymentService> service = Robolectric.buildService(Yodo1PaymentService.class).create();

        // a process killed now, with no onDestroy, still finds them at its next start
        String stored = Yodo1SharedPreferences.getString(activity, "pay_order_miss");
        // Read before destroy, so the value reflects the state while the service runs.
        service.destroy();
        assertEquals("order-a,order-b", stored);
    }

    @Test
    public void anOrderBeingSubmittedWhenTheServiceStopsIsSaved() throws Exception {
        Activity activity = startGame();
        final Queue<String> orders = Yodo1Builder.getInstance().getLocalMissOrders();
        orders.clear();
        orders.offer("order-in-flight");
        // a server that takes the submission and has not answered yet
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final Socket[] accepted = new Socket[1];
        // accept blocks, so it runs on its own thread.
        new Thread() {
            public void run() {
                try {
                    accepted[0] = server.accept();
                } catch (Exception ignored) {
                }
            }
        }.start();
        OpsTestServer.pointAt("http://127.0.0.1:" + server.getLocalPort());

        ServiceController<Yodo1PaymentService> service = Robolectric.buildService(Yodo1PaymentService.class).create();
        OpsTestServer.waitFor(new OpsTestServer.Condition() {
            public boolean done() {
                // A connection accepted means the service's submission is under way.
                return accepted[0] != null;
            }
        });
        service.destroy();
        assertEquals("order-in-flight", Yodo1SharedPreferences.getString(activity, "pay_order_miss"));

        // the submission then fails with a network error: the order is not queued a second time
        server.close();
        // Closed only after destroy, so the failure comes after the order was saved.
        accepted[0].close();
        OpsTestServer.runFor(1000);
        assertTrue(orders.isEmpty());
    }
}
