/*
 * Every method gets a ResultCode and an int error code, one method per account action. Login and
 * account switch also report the LoginType that was used, so the game can tell which route
 * produced the result.
 */
package com.drateno.android.sdk.callback;

import com.drateno.android.sdk.constants.LoginType;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;

/**
 * Account events reported by Yodo1AccountHelper to the game.
 */
public interface Yodo1AccountListener {

	public void onLogin(LoginType loginType, Yodo1ResultCallback.ResultCode resultCode, int errorCode);

	public void onSwitchAccount(LoginType loginType, Yodo1ResultCallback.ResultCode resultCode, int errorCode);

	public void onLogout(Yodo1ResultCallback.ResultCode resultCode, int errorCode);

	public void onRegist(Yodo1ResultCallback.ResultCode resultCode, int errorCode);
}
