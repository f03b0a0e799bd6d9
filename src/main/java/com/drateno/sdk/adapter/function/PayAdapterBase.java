/*
 * Default pay adapter whose methods give neutral answers for each step of a channel payment: no
 * login or order verification is needed, mode and version are empty strings, order id and extra
 * are null, every callback handler and product query returns false, and pay is empty.
 * needQueryOrder is the one flag that defaults to true. Products arrive as DOM Elements.
 */
package com.drateno.sdk.adapter.function;

import android.app.Activity;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKRequestProductCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.User;

import java.util.List;

import org.w3c.dom.Element;

public class PayAdapterBase {
	public boolean needLogin(Activity activity) {
		return false;
	}

	public boolean needVerifyOrder(Activity activity) {
		return false;
	}

	public String getSdkMode(Activity activity) {
		// Returns an empty string, not null.
		return "";
	}

	public String getChannelVersion(Activity activity) {
		return "";
	}

	public boolean needQueryOrder(Activity activity) {
		// The only default that answers true, so order querying stays on unless a subclass turns
		// it off.
		return true;
	}

	public String createOrderId(Activity activity) {
		// channel create order id
		return null;
	}

	public String createOrderExtra(ChannelPayInfo channelPayInfo, User user) {
		// channel create order extra
		return null;
	}

	public boolean createOrderByOpsCallback(int resultCode, String createOrderMsg, Activity activity,
			ChannelPayInfo channelPayInfo, Element productElement, String payInfoExtra, User user) {
		return false;
	}

	public boolean queryOrderByOpsCallback(int resultCode, String queryOrderMsg, Activity activity,
			ChannelPayInfo channelPayInfo, Element productElement, String queryOrderExtra, User user) {
		return false;
	}

	/**
	 * Empty body, so the callback is never invoked and an unoverridden pay delivers no result.
	 */
	public void pay(Activity activity, ChannelPayInfo channelPayInfo, Element productElement, String extra, User user,
			ChannelSDKCallback callback) {
	}

	public boolean requestProductInfo(Activity activity, List<Element> productList,
			ChannelSDKRequestProductCallback callback) {
		return false;
	}

	public boolean restorePurchases(Activity activity, List<Element> productList,
			ChannelSDKRequestProductCallback callback) {
		return false;
	}

	/**
	 * Returns false and never calls the callback.
	 */
	public boolean queryMissOrder(Activity activity, ChannelSDKRequestProductCallback callback) {
		return false;
	}

	public boolean inAppPurchasesVerify(Activity activity, List<Element> productList,
			ChannelSDKRequestProductCallback callback) {
		return false;
	}
}
