/*
 * Account adapter for the Drateno channel: it reports that it supports login, and its login opens
 * Yodo1AccountActivity from the caller's activity.
 */
package com.drateno.android.sdk.adapter.function;

import android.app.Activity;
import android.content.Intent;

import com.drateno.android.sdk.view.account.Yodo1AccountActivity;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.kit.YLog;

/**
 * 渠道sdk Yodo1渠道
 *
 */
public class AccountAdapterDrateno extends AccountAdapterBase {

	@Override
	public boolean hasSupport() {
		return true;
	}
	
	@Override
	public boolean login(Activity activity, boolean logout, String subType, ChannelSDKLoginCallback callback) {
		YLog.i("唤起Yodo1登录界面...");
		Intent intent=new Intent(activity, Yodo1AccountActivity.class);
		activity.startActivity(intent);
		
		// Returns false right after starting the activity; the callback is not invoked here.
		return false;
	}
}
