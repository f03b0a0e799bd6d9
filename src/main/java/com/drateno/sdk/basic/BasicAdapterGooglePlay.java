/*
 * Forwards the game activity's lifecycle to the GooglePlay channel's sign-in and billing adapters.
 * Each callback looks both adapters up again through ChannelAdapterFactory by channel code, so no
 * reference is cached. A lookup gives null when the channel is not registered or its adapter is
 * not the GooglePlay type, and that adapter is then skipped. onCreate starts sign-in before
 * billing, and onDestroy releases only billing.
 */
package com.drateno.sdk.basic;

import android.app.Activity;
import android.content.Intent;

import com.drateno.sdk.account.AccountAdapterGooglePlay;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.pay.PayAdapterGooglePlay;

/**
 * GooglePlay channel lifecycle: hands the game activity's create, result and destroy on to the
 * channel's sign-in and billing adapters.
 */
public class BasicAdapterGooglePlay extends BasicAdapterBase {

    private static final String CHANNEL_CODE = "GooglePlay";

    /**
     * The instanceof test turns a fallback base adapter into null, so callers act only on the
     * GooglePlay implementation.
     */
    private AccountAdapterGooglePlay account() {
        ChannelAdapterBase channel = ChannelAdapterFactory.getInstance().getChannelAdapter(CHANNEL_CODE);
        AccountAdapterBase adapter = channel == null ? null : channel.getAccountAdapter();
        return adapter instanceof AccountAdapterGooglePlay ? (AccountAdapterGooglePlay) adapter : null;
    }

    private PayAdapterGooglePlay pay() {
        ChannelAdapterBase channel = ChannelAdapterFactory.getInstance().getChannelAdapter(CHANNEL_CODE);
        PayAdapterBase adapter = channel == null ? null : channel.getPayAdapter();
        return adapter instanceof PayAdapterGooglePlay ? (PayAdapterGooglePlay) adapter : null;
    }

    @Override
    public void onCreate(Activity activity) {
        YLog.i("BasicAdapterGooglePlay, onCreate ...");
        AccountAdapterGooglePlay account = account();
        if (account != null) {
            account.init(activity);
        }
        PayAdapterGooglePlay pay = pay();
        if (pay != null) {
            pay.init(activity);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Both adapters see every result, so each has to ignore request codes it did not start.
        AccountAdapterGooglePlay account = account();
        if (account != null) {
            account.onActivityResult(activity, requestCode, resultCode, data);
        }
        PayAdapterGooglePlay pay = pay();
        if (pay != null) {
            pay.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // Account needs no teardown here; only billing is released.
        PayAdapterGooglePlay pay = pay();
        if (pay != null) {
            pay.destory(activity);
        }
    }
}
