/*
 * Provides static purchase entry points over the Yodo1PayHelper singleton, which is fetched when
 * the class loads. pay ignores calls less than a second after the last accepted one, then resolves
 * the product ID to ProductData before starting payment. Restore and verification pass straight
 * through.
 */
package com.drateno.android.sdk.local;

import android.app.Activity;

import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.exception.ProductNotFindException;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.helper.Yodo1PayHelper;
import com.drateno.sdk.kit.YLog;

public class Yodo1PurchaseLocal {

	private static Yodo1PayHelper helper = Yodo1PayHelper.getInstance();
	private static final long CALLTAME_MAX = 1000;
	private static long callTime = 0;

	public static void pay(Activity activity, String productId,
			PayType payType, String param) {
		long nowTime = System.currentTimeMillis();
		// Ignore calls arriving within CALLTAME_MAX ms of the previous one
		if (nowTime - callTime >= CALLTAME_MAX) {
			// Worked case: a call accepted at 5000 ms stores about 5000, a call at 5600 is dropped
			// without logging, and one at 6000 goes through; callTime starts at 0, so the first
			// call passes.
			callTime = System.currentTimeMillis();
			YLog.i("call Yodo1PurchaseLocal pay ...");
			ProductData product = null;
			try {
				product = ProductData.build(productId);
			} catch (ProductNotFindException e) {
				e.printStackTrace();
			}
			helper.startPay(activity, payType, product, param);
		}
	}

	public static boolean restoreProduct(Activity activity) {
		YLog.i("call Yodo1PurchaseLocal restoreProduct ...");
		return helper.restorePurchase(activity);
	}

	public static void inAppVerify(Activity activity) {
		YLog.i("call Yodo1PurchaseLocal inAppVerify ...");
		helper.inAppVerify(activity);
	}

}
