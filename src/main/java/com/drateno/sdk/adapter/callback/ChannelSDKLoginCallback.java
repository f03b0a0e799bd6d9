/*
 * Defines what a channel SDK login reports: onLogin with tokens and the channel ID on success, or
 * onFailed with an ERROR_CODE value and details.
 */
package com.drateno.sdk.adapter.callback;

public interface ChannelSDKLoginCallback {
	
	public int ERROR_CODE_FAILED = 0;
	public int ERROR_CODE_CANCEL = 1;
	public int ERROR_CODE_ACCOUNT_ERROR = 2;
	public int ERROR_CODE_PLUGIN_ERROR = 3;
	public int ERROR_CODE_NETWORK_ERROR = 4;
	public int ERROR_CODE_OHTER = 99;
	// device 临时 登录 返回
	public int ERROR_CODE_DEVICE_LOGIN = 101;

	public void onLogin(String opsToken, String thirdPartyChannelID, String extra);
	
	public void onFailed(int errorCode, String details);
	
}
