package com.drateno.example;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * Android hands a receiver registered on an Activity that Activity as onReceive's context;
 * Robolectric hands it the base context, where startActivity needs NEW_TASK. The SDK starts screens
 * from that context, so receivers registered here get this activity, as on a device.
 */
public class ReceiverContextActivity extends Activity {

    /**
     * Maps the caller's receiver to its wrapper, so unregisterReceiver can remove the one that was
     * actually registered.
     */
    private final Map<BroadcastReceiver, BroadcastReceiver> receivers = new HashMap<BroadcastReceiver, BroadcastReceiver>();

    /**
     * Only this two-argument overload is wrapped. Receivers registered through the other overloads
     * get the base context.
     */
    @Override
    public Intent registerReceiver(final BroadcastReceiver receiver, IntentFilter filter) {
        // The same receiver registered again reuses its wrapper, so a single unregister removes
        // it.
        BroadcastReceiver onThis = receivers.get(receiver);
        if (onThis == null) {
            onThis = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    receiver.onReceive(ReceiverContextActivity.this, intent);
                }
            };
            receivers.put(receiver, onThis);
        }
        return super.registerReceiver(onThis, filter);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        BroadcastReceiver onThis = receivers.remove(receiver);
        // A receiver not registered here goes to super as it is, so the platform handles it
        // unchanged.
        super.unregisterReceiver(onThis != null ? onThis : receiver);
    }
}
