package com.drateno.android.sdk.unity.local;

import android.app.Activity;

import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.local.Yodo1PurchaseLocal;
import com.drateno.android.sdk.unity.UnityYodo1Payment;
import com.drateno.android.sdk.unity.UnityYodo1SDK;
import com.drateno.sdk.kit.YLog;

/**
 * Unity-facing purchase calls. Every call overwrites the shared static callback target in
 * UnityYodo1Payment, so only the most recent caller receives results.
 */
public class UnityYodo1PaymentLocal {


	/**
	 * @Title: purchase
	 * @Description: 购买
	 * @param: @param productId
	 * @param: @param payType
	 * @param: @param extra
	 * @param: @param gameObjcetName
	 * @param: @param callbackName
	 * @return: void
	 * @throws
	 */
	public static void purchase(final String productId, final int payType, String extra, final String gameObjcetName,
			final String callbackName) {
		YLog.i("Yodo1SDK, Unity call Android --- purchase ...");
		// The callback target is set before the activity check, so later results go to this target
		// even when no activity is available now.
		UnityYodo1Payment.gameObjcetName = gameObjcetName;
		UnityYodo1Payment.callbackName = callbackName;

		final Activity activity = UnityYodo1SDK.getActivity();

		try {
			if (activity != null) {
				PayType channel = PayType.channel;
				// payType 1 maps to wechat, 2 to alipay and 4 to carriers; every other value,
				// including 3, uses the channel payment.
				switch (payType) {
					case 1:
						channel = PayType.wechat;
						break;
					case 2:
						channel = PayType.alipay;
						break;
					case 4:
						channel = PayType.carriers;
						break;
					default:
						channel = PayType.channel;
						break;
				}
				// The activity is fetched again here instead of reusing the checked local.
				Yodo1PurchaseLocal.pay(UnityYodo1SDK.getActivity(), productId, channel, extra);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName,
					UnityYodo1Payment.getInstance().convertPayResultToJsonStr(0, null, ""));
		}
	}

	/**
	 * @Title: restorePurchases
	 * @Description: 恢复购买
	 * @param: @param gameObjcetName
	 * @param: @param callbackName
	 * @return: void
	 * @throws
	 */
	public static void restorePurchases(String gameObjcetName, String callbackName) {
		YLog.i("Yodo1SDK, Unity call Android --- restorePurchases ...");
		UnityYodo1Payment.gameObjcetName = gameObjcetName;
		UnityYodo1Payment.callbackName = callbackName;

		if (UnityYodo1SDK.getActivity() != null) {
			Yodo1PurchaseLocal.restoreProduct(UnityYodo1SDK.getActivity());
		}
	}

	/**
	 * @Title: verifyPurchases
	 * @Description: 验证购买
	 * @param: @param gameObjcetName
	 * @param: @param callbackName
	 * @return: void
	 * @throws
	 */
	public static void verifyPurchases(String gameObjcetName, String callbackName) {
		YLog.i("Yodo1SDK, Unity call Android --- verifyPurchases ...");
		UnityYodo1Payment.gameObjcetName = gameObjcetName;
		UnityYodo1Payment.callbackName = callbackName;
		if (UnityYodo1SDK.getActivity() != null) {
			Yodo1PurchaseLocal.inAppVerify(UnityYodo1SDK.getActivity());
		}
	}
}
