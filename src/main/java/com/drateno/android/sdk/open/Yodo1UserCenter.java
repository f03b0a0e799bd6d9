/*
 * Each method logs the call and passes it to the account helper held in a static field. login and
 * changeAccount both use the helper's login, told apart by a boolean: false for a first login,
 * true for a switch. The overloads that take only an activity default to the channel login type
 * with an empty extra.
 */
package com.drateno.android.sdk.open;

import android.app.Activity;

import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.helper.Yodo1AccountHelper;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.kit.YLog;

/**
 * Static account facade for the game, over the Yodo1AccountHelper singleton.
 */
public class Yodo1UserCenter {

	private static Yodo1AccountHelper helper = Yodo1AccountHelper.getInstance();

	public static void setListener(Yodo1AccountListener listener) {
		YLog.i("call Yodo1UserCenter setListener ...");
		helper.setAccountListener(listener);
	}

	/**
	 * The helper's live shared user, so changes made through it are seen by the helper.
	 */
	public static User getUser() {
		return helper.getUser();
	}

	/**
	 * Reads the helper's shared user on each call, so the answer reflects whatever login state the
	 * helper holds now.
	 */
	public static boolean isLogin() {
		return helper.getUser().isLogin();
	}

	public static void login(Activity activity) {
		login(activity, LoginType.Channel, "");
	}

	/**
	 * extra goes to the helper untouched, and the one-argument overload sends an empty string.
	 */
	public static void login(Activity activity, LoginType loginType, String extra) {
		YLog.i("call Yodo1UserCenter login ... loginType = " + loginType);
		helper.login(activity, false, loginType, extra);
	}

	public static void changeAccount(Activity activity) {
		changeAccount(activity, LoginType.Channel, "");
	}

	public static void changeAccount(Activity activity, LoginType loginType, String extra) {
		YLog.i("call Yodo1UserCenter changeAccount ... loginType = " + loginType);
		helper.login(activity, true, loginType, extra);
	}

	public static void logout(Activity activity) {
		YLog.i("call Yodo1UserCenter logout ...");
		helper.logout(activity);
	}

	public static void sumbitUser(Activity activity, User user) {
		YLog.i("call Yodo1UserCenter sumbitUser ...");
		helper.submitUser(activity, user);
	}
}
