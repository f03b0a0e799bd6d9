package com.drateno.android.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.drateno.android.ops.payment.PaymentHelper;
import com.drateno.android.ops.payment.QueryResult;
import com.drateno.android.ops.payment.SyncPayResultListener;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Background service that retries submitting locally recorded missed payment orders every 10
 * seconds and keeps unfinished ones in preferences between runs.
 */
public class Yodo1PaymentService extends Service {
    private Timer timer;
    /**
     * This is the queue object returned by Yodo1Builder, not a copy; polls and offers here act on
     * that shared queue.
     */
    private Queue<String> orders;

    public Yodo1PaymentService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        YLog.d("Yodo1PaymentService, onCreate ...");
        init();
        startSubmitTask();
    }


    private void startSubmitTask() {
        timer = new Timer();
        // First run after 10 s, then every 10 s; each tick submits at most one order.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (orders != null && orders.size() > 0) {
                    final String orderid = orders.peek();
                    // Only the head order is submitted per tick; it stays queued until the server
                    // answers, and on a network error it moves to the tail, so it is retried after
                    // the rest.
                    PaymentHelper.getInstance().netSubmitLocalOrder(orderid, new SyncPayResultListener() {
                        @Override
                        public void callBack(QueryResult queryResult, String extra) {
                            if (queryResult == QueryResult.NET_ERROR) {
                                if (orders.remove(orderid)) {
                                    orders.offer(orderid);
                                }
                            } else if (queryResult == QueryResult.STOP_LOOP_SUCCESSFUL) {
                                orders.remove(orderid);
                                YLog.d("Yodo1PaymentService, submit LocalOrder success , orderid = " + orderid);
                            } else {
                                orders.remove(orderid);
                                YLog.d("Yodo1PaymentService, submit LocalOrder failed , orderid = " + orderid);
                            }
                        }
                    });
                }
            }
        }, 10000L, 10000L);
    }

    private void init() {
        // Orders still stored under pay_order_miss from the previous onDestroy are added to this
        // queue below.
        orders = Yodo1Builder.getInstance().getLocalMissOrders();


        String orders_str = Yodo1SharedPreferences.getString(this, "pay_order_miss");
        if (!TextUtils.isEmpty(orders_str)) {
            // Stored as a comma-separated list; an order id containing a comma would be split in
            // two.
            String orders_array[] = orders_str.split(",");
            if (orders_array != null) {
                for (int i = 0; i < orders_array.length; i++) {
                    orders.offer(orders_array[i]);
                }
            }
        }

        // Kept stored with the whole queue, so they outlive a killed process; onDestroy writes the
        // remaining ones back.
        Yodo1SharedPreferences.put(this,"pay_order_miss",TextUtils.join(",", orders));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: if the process is killed the service is not restarted; the stored
        // orders are loaded at its next start.
        super.onStartCommand(intent, flags, startId);
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Cancelled before saving, so no new tick takes an order during the drain; an order a tick
        // is still submitting stays queued and is saved with the rest.
        if (timer != null) {
            timer.cancel();
        }
        // Drains the queue into one comma-joined string, with no comma after the last id; e.g.
        // orders a, b gives "a,b", an empty queue gives "".
        if(orders!=null){
            String saveString = "";
            while(orders.size()>0){
                String orderId = orders.poll();
                if(orders.size()==0){
                    saveString = saveString + orderId;
                }else{
                    saveString = saveString + orderId + ",";
                }
            }
            YLog.d("Yodo1PaymentService, save missOrder, saveString = " + saveString);
            Yodo1SharedPreferences.put(this,"pay_order_miss",saveString);
        }
        super.onDestroy();
    }
}
