/*
 * Forms the public static purchase API over the Yodo1PayHelper singleton. setListener hands the
 * context and listener to the helper's init, and pay forwards a product ID with an optional
 * pay-type list. The query methods request product info, missing orders or the available pay
 * types. sendGoods calls PaymentHelper instead. pay keeps its own one-second throttle, separate
 * from Yodo1PurchaseLocal's because each class holds its own static callTime.
 */
package com.drateno.android.sdk.open;

import android.app.Activity;
import android.content.Context;

import com.drateno.android.ops.payment.PaymentHelper;
import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.helper.Yodo1PayHelper;
import com.drateno.sdk.kit.YLog;

import java.util.List;

public class Yodo1Purchase {

	private static Yodo1PayHelper helper = Yodo1PayHelper.getInstance();
	private static final long CALLTAME_MAX = 1000;
	private static long callTime = 0;

	public static void setListener(Context ctx, Yodo1PurchaseListener listener) {
		YLog.i("call Yodo1Purchase init ...");
		helper.init(ctx, listener);
	}

	public static void pay(Activity activity, String productId) {
		// Goes through the three-argument overload, so it shares that overload's throttle.
		pay(activity, null, productId);
	}

	public static void pay(Activity activity, List<PayType> payType,
			String productId) {
		long nowTime = System.currentTimeMillis();
		// Ignore calls arriving within CALLTAME_MAX ms of the previous one
		if (nowTime - callTime >= CALLTAME_MAX) {
			// A dropped call returns silently, and neither path logs anything.
			callTime = System.currentTimeMillis();
			helper.pay(activity, payType, productId);
		}
	}

	public static void sendGoods(String[] orderId) {
		YLog.i("call Yodo1Purchase sendGoods ...");
		PaymentHelper.getInstance().netSendGoodsOver(orderId, null);
	}

	public static void queryProducts(Activity activity) {
		YLog.i("call Yodo1Purchase queryProducts ...");
		// A null productId marks the all-products query; queryProductsById passes its ID to the
		// same helper method.
		helper.requestProductInfo(activity, null);
	}
	public static void queryProductsById(Activity activity, String productId) {
		YLog.i("call Yodo1Purchase queryProductsById ...");
		helper.requestProductInfo(activity, productId);
	}
	
	public static void queryMissOrder(Activity activity) {
		YLog.i("call Yodo1Purchase queryMissOrder ...");
		helper.queryMissOrder(activity);
	}
	
	public static List<PayType> getPayTypeList(Activity activity) {
		YLog.i("call Yodo1Purchase getPayTypeList ...");
		return helper.getPayTypeList(activity);
	}
}
