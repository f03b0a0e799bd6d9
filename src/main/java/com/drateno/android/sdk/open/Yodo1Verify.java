/*
 * Checks an activation code through Yodo1VerifyHelper, using the channel code from Yodo1Builder.
 * It then turns the raw reply into the callback's five values.
 */
package com.drateno.android.sdk.open;

import com.drateno.android.ops.activationcode.Yodo1VerifyHelper;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.callback.Yodo1VerifyCodeCallback;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activation codes: the order server checks the code and answers
 * {"error_code":int,"error":String,"reward":{...},"rewardDes":String}; error_code 0 means accepted.
 */
public class Yodo1Verify {

	public static void verifyActivationcode(String activationCode, final Yodo1VerifyCodeCallback callback) {
		Yodo1VerifyHelper.getInstance().VerifyActivationcode(Yodo1Builder.getInstance().getChannelCode(), activationCode,
				new Yodo1OpsCallback() {
					@Override
					public void onResult(ResultCode code, String response) {
						YLog.d("Yodo1Verify, activation code reply: " + response);
						// The defaults describe a failure. Only a parsed reply with error_code 0
						// sets Success and fills the reward.
						Yodo1ResultCallback.ResultCode resultCode = Yodo1ResultCallback.ResultCode.Failed;
						int result = -1;
						// On a transport failure or an unparsable reply, the raw response becomes
						// the message and result stays -1.
						String msg = response;
						JSONObject reward = null;
						String rewardDes = null;
						if (code == ResultCode.Success) {
							try {
								JSONObject obj = new JSONObject(response);
								// A reply without error_code reads as -1. So {"error":"x"} fails
								// with result -1 and message x, and reward stays null.
								result = obj.optInt("error_code", -1);
								msg = obj.optString("error");
								if (result == 0) {
									resultCode = Yodo1ResultCallback.ResultCode.Success;
									reward = obj.optJSONObject("reward");
									rewardDes = obj.optString("rewardDes");
								}
							} catch (JSONException e) {
								YLog.e("Yodo1Verify, reply is not JSON");
							}
						}
						// A null callback is allowed, and the reply is then only logged.
						if (callback != null) {
							callback.onResult(resultCode, result, msg, reward, rewardDes);
						}
					}
				});
	}
}
