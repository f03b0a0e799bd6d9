/*
 * Purchase callbacks for the game. Each method gets an int code and the products concerned.
 * purchased reports a single order with its id, product and the PayType used.
 */
package com.drateno.android.sdk.callback;

import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.helper.ProductData;

import java.util.List;

public interface Yodo1PurchaseListener {

	void purchased(int code, String orderId, ProductData productData, PayType payType);

	void queryProductInfo(int code, List<ProductData> products);

	void queryMissOrder(int code, List<ProductData> products);

	void restorePurchased(int code, List<ProductData> products);

	void inAppVerifyPurchased(int code, List<ProductData> products);
}
