package com.drateno.plugin.account;

/**
 * Result of a third-party login plugin: state 1 success (msg is JSON with uid, token, extra),
 * 2 cancel, anything else failure.
 */
public interface AccountPluginCallback {

	/**
	 * Only state selects success, cancel or failure; errorCode is passed alongside it.
	 */
	public void onResult(int state, int errorCode, String msg);
}
