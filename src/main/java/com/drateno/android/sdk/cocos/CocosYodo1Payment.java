/*
 * Bridges a Cocos game's payment requests to Yodo1Purchase and passes the results back to native
 * code through the native methods of CocosYodo1SDK. init must run first: it stores the activity in
 * mainactivity and registers payListener. Every other method reads mainactivity and posts its
 * Yodo1Purchase call to that activity's UI thread. The listener turns each purchase result into
 * one payState call. It turns each product in a missed-order or product-info list into one native
 * call.
 */
package com.drateno.android.sdk.cocos;

import android.app.Activity;

import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.open.Yodo1Purchase;
import com.drateno.sdk.kit.YLog;

import java.util.List;

public class CocosYodo1Payment {
	/**
	 * Set only by init, which CocosYodo1SDK.initSDK calls; until then it is null, and any pay or
	 * query method throws NullPointerException.
	 */
	static Activity mainactivity;

	public static void init(Activity activity) {
		mainactivity = activity;
		Yodo1Purchase.setListener(mainactivity, payListener);

	}

	/**
	 * runOnUiThread lets the game thread call this; the purchase itself then runs on the main
	 * thread.
	 */
	public static void pay(final String productId) {
		mainactivity.runOnUiThread(new Runnable() {

			public void run() {
				Yodo1Purchase.pay(mainactivity, productId);
			}
		});
	}

	/**
	 * Same as pay(productId) but also hands the allowed payment types through to Yodo1Purchase.
	 */
	public static void pay(final List<PayType> paytype, final String productId) {
		mainactivity.runOnUiThread(new Runnable() {

			public void run() {
				Yodo1Purchase.pay(mainactivity, paytype, productId);
			}
		});
	}
	
	public static void requestProducts() {
		mainactivity.runOnUiThread(new Runnable() {
            public void run() {
            	Yodo1Purchase.queryProducts(mainactivity);
            }
        });
	}
	
	public static void requestProductById(final String productId) {
		mainactivity.runOnUiThread(new Runnable() {
            public void run() {
            	Yodo1Purchase.queryProductsById(mainactivity, productId);
            }
        });
	}
	
	public static void queryMissorder() {
		mainactivity.runOnUiThread(new Runnable() {
            public void run() {
            	Yodo1Purchase.queryMissOrder(mainactivity);
            }
        });
	}

	/**
	 * Registered once in init; each callback runs the native methods of CocosYodo1SDK, so the
	 * native library must already be loaded.
	 */
	private static Yodo1PurchaseListener payListener = new Yodo1PurchaseListener() {

		@Override
		public void purchased(int state, String s, ProductData productData, PayType payType) {
			// A null productData still reports the state, with an empty product id, so the game
			// learns the outcome of a purchase whose product is unknown.
			String productId = productData != null ? productData.getProductId() : "";
			CocosYodo1SDK.payState(state, productId);
			YLog.d("purchased  code=" + state + " orderId=" + s+" productId="+productId);
		}
		
		// Verification results are neither logged nor forwarded.
		@Override
		public void inAppVerifyPurchased(int i, List<ProductData> list) {
		}

		@Override
		public void queryMissOrder(int i, List<ProductData> list) {
			// A null list is ignored; a list of three missed orders gives three queryMissOrder
			// native calls, one per product and order id.
			if(list!=null){
				for(int j=0;j<list.size();j++){
					ProductData product = list.get(j);
					YLog.d("queryMissOrder, product" + j + ", Id = " + product.getProductId() + ", name = "
                            + product.getProductName() + ", price = " + product.getProductPrice() + ", orderId = " + product.getOrderId());
					
					CocosYodo1SDK.queryMissOrder(product.getProductId(), product.getOrderId());
				}
			}
		}

		@Override
		public void queryProductInfo(int i, List<ProductData> list) {
			// A null list is ignored; otherwise each product's id, channel id, name, description,
			// price and currency go to native code in one call.
			if (list != null) {
				for (int j = 0; j < list.size(); j++) {
					ProductData product = list.get(j);
					YLog.d("demo, queryProductInfo, product" + j + ", Id = " + product.getProductId() + ", name = "
                            + product.getProductName() + ", price = " + product.getProductPrice());
					
					CocosYodo1SDK.requestProductInfo(product.getProductId(), product.getChannelFid(), product.getProductName(), 
	                			product.getProductDesc(), product.getProductPrice(), product.getCurrency());
				}
			}
		}

		@Override
		public void restorePurchased(int i, List<ProductData> list) {
			// Restore notifications are only logged; nothing reaches the game.
			YLog.d("商品恢复购买通知 ");
		}
	};

}
