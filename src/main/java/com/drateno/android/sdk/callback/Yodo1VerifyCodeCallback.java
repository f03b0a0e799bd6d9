/*
 * Receives the outcome of an activation code check, as Yodo1Verify builds it from the server
 * reply.
 */
package com.drateno.android.sdk.callback;

import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;

import org.json.JSONObject;

public interface Yodo1VerifyCodeCallback {

	void onResult(Yodo1ResultCallback.ResultCode resultCode, int result, String msg, JSONObject reward, String rewardDes);
}
