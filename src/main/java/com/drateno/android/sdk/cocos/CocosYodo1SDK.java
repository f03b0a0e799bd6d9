/*
 * Entry point that the Cocos host activity calls into. initSDK stores the activity and sets up
 * Yodo1Game, and after that the advert, account, payment and UI bridges. Each lifecycle method
 * passes its arguments unchanged to the matching Yodo1Game call, so the host must call each one
 * from the same-named Activity callback. The native methods carry payment, missed-order, product
 * and exit results back to the game's native code.
 */
package com.drateno.android.sdk.cocos;

import android.app.Activity;
import android.content.Intent;

import com.drateno.advert.cocos.CocosYodo1Advert;
import com.drateno.android.sdk.open.Yodo1Game;

public class CocosYodo1SDK {
	public static Activity mainActivity;

	/**
	 * Yodo1Game is created and initialised before the bridges. CocosYodo1Payment.init has to run
	 * here before any payment call because it sets the activity those calls use.
	 */
	public static void initSDK(Activity activity, String appkey){
		mainActivity=activity;
		Yodo1Game.onCreate(activity);
		Yodo1Game.initSDK(activity, appkey);
		CocosYodo1Advert.init(activity, appkey);
		CocosYodo1UserAccount.init(activity);
		CocosYodo1Payment.init(activity);
		CocosYodo1UI.init(activity);		
	}
	
	public static void onRestart(Activity activity) {
		Yodo1Game.onRestart(activity);
	}
	
	public static void onStart(Activity activity) {
		Yodo1Game.onStart(activity);
	}

	public static void onResume(Activity activity) {
		Yodo1Game.onResume(activity);
	}

	public static void onPause(Activity activity) {
		Yodo1Game.onPause(activity);
	}
	
	public static void onStop(Activity activity) {
		Yodo1Game.onStop(activity);
	}

	public static void onDestroy(Activity activity) {
		Yodo1Game.onDestroy(activity);
	}
	
	public static void onNewIntent(Activity activity,Intent intent) {
		Yodo1Game.onNewIntent(activity,intent);
	}
	
	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Yodo1Game.onActivityResult(activity, requestCode, resultCode, data);
	}
	
	public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		Yodo1Game.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}
	
	/**
	 * These are implemented in native code. If the library that provides them is not loaded, the
	 * first call throws UnsatisfiedLinkError, for example when a purchase result arrives.
	 */
	public static native void payState(int reault,String productId);
	public static native void queryMissOrder(String productId,String orderId);
	public static native void requestProductInfo(String productId,String channelFid,String productName,String productDesc,double price,String currency);
	
	public static native void exit(int result);
	
	
}
