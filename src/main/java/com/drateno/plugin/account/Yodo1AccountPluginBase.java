package com.drateno.plugin.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * Base of the third-party login plugins (QQ, WECHAT, SINA). A plugin overrides getPluginCode,
 * hasSupport and login; the lifecycle hooks do nothing by default.
 */
public class Yodo1AccountPluginBase {

	public Yodo1AccountPluginBase() {
	}

	public String getPluginCode() {
		// A null code keeps a plugin out of the factory registry.
		return null;
	}

	/**
	 * False unless a plugin overrides it.
	 */
	public boolean hasSupport() {
		return false;
	}

	/**
	 * By default login returns false and never calls the callback.
	 */
	public boolean login(Activity activity, boolean isChange, String extra, AccountPluginCallback callback) {
		return false;
	}

	/**
	 * Lifecycle hooks; each gets the activity or application it is forwarded for and does nothing
	 * here.
	 */
	public void onCreateApplication(Application application) {
	}

	public void onCreate(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}
}
