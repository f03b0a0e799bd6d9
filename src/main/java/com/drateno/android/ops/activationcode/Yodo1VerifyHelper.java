/*
 * Verifies an activation code with a server. VerifyActivationcode builds a query string from the
 * app key held by Yodo1OPSBuilder, the given channel and activation codes, and a device id, then
 * hands it to process. process first asks Yodo1ZCSXUtils for network permission and only then
 * sends a GET request to the activation-code URL. Every outcome, including a refused permission,
 * ends as one Yodo1SDKResponse passed to the listener. VerifyActivationcode turns that response
 * into a Success or Failed callback that carries the response string.
 */
package com.drateno.android.ops.activationcode;

import android.content.Context;

import com.drateno.android.ops.net.HttpListener;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.net.Yodo1RequestListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.android.ops.other.Yodo1ZCSXCallback;
import com.drateno.android.ops.other.Yodo1ZCSXUtils;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;

import java.lang.reflect.Method;

public class Yodo1VerifyHelper {

	/**
	 * Created by getInstance on its first call; the helper keeps no other state.
	 */
	private static Yodo1VerifyHelper mInstance;

	/**
	 * Used as the type of every Yodo1SDKResponse this class requests or builds.
	 */
	public final static int REQUEST_TYEP_verifyActcode = 0x00000001;

	private Yodo1VerifyHelper() {

	}

	public static Yodo1VerifyHelper getInstance() {
		if (mInstance == null) {
			mInstance = new Yodo1VerifyHelper();
		}
		return mInstance;
	}

	public void VerifyActivationcode(String channel_code,
			String activation_code, final Yodo1OpsCallback callback) {

		// getDeviceId never throws; on any lookup failure dev_id is sent with no value.
		String devId = getDeviceId(Yodo1OPSBuilder.getInstance()
				.getApplicationContext());
		// Values are joined as they are into key=value pairs separated by &; process appends this
		// string after a '?' on the activation URL.
		final String submitString = "game_appkey="
				+ Yodo1OPSBuilder.getInstance().getGameAppKey()
				+ "&channel_code=" + channel_code + "&activation_code="
				+ activation_code + "&dev_id=" + devId;

		process(REQUEST_TYEP_verifyActcode, submitString,
				new Yodo1RequestListener() {

					@Override
					public void onYodo1RequestComplete(
							Yodo1SDKResponse responseObject) {

						String resMsg = responseObject.getResponseString();

						// isSuccess alone decides the result; the body is passed on unparsed in
						// both branches, so the caller must read any server error code itself.
						if (responseObject.isSuccess()) {
							if (callback != null) {
								callback.onResult(
										Yodo1OpsCallback.ResultCode.Success,
										resMsg);
							}

						} else {
							if (callback != null) {
								callback.onResult(
										Yodo1OpsCallback.ResultCode.Failed,
										resMsg);
							}
						}

					}

				});
	}

	private void process(final int type, final String submitString,
			final Yodo1RequestListener listener) {
		// The permission check may answer at once or only after its own request finishes, so all
		// the sending happens inside this callback.
		Yodo1ZCSXUtils.getInstance().getNetPermissionForZCSX(
				Yodo1OPSBuilder.getInstance().getApplicationContext(),
				new Yodo1ZCSXCallback() {
					@Override
					public void onResultForNetPermission(Yodo1OpsCallback.ResultCode code) {
						if (code == Yodo1OpsCallback.ResultCode.Success) {
							String url = Yodo1OPSBuilder.getInstance()
									.getActivationcode();
							Request<String> request = NoHttp
									.createStringRequest(url + "?" + submitString);
							// what is 0 here; the listeners ignore it and use the captured type
							// instead.
							Yodo1HttpManage.getInstance().connect(0, request,
									new HttpListener<String>() {

										@Override
										public void onSucceed(int what,
												Response<String> response) {
											// Success and failure are both converted by
											// getResponseObject with the same type, so only the
											// response's isSuccess tells the caller which one
											// happened.
											Yodo1SDKResponse resp = Yodo1HttpManage
													.getInstance()
													.getResponseObject(type,
															response);
											if (listener != null) {
												listener.onYodo1RequestComplete(resp);
											}
										}

										@Override
										public void onFailed(int what,
												Response<String> response) {
											Yodo1SDKResponse resp = Yodo1HttpManage
													.getInstance()
													.getResponseObject(type,
															response);
											if (listener != null) {
												listener.onYodo1RequestComplete(resp);
											}
										}
									}, true);

						} else {
							// Permission refused: no request is sent, and the listener gets a
							// failed response built here with code 10104.
							Yodo1SDKResponse resp = new Yodo1SDKResponse(type,
									false, 10104);
							if (listener != null) {
								listener.onYodo1RequestComplete(resp);
							}
						}
					}
				});

	}

	// Looked up by reflection so the OPS module does not depend on the SDK module directly
	private String getDeviceId(Context context) {
		String devId = "";
		try {
			Class<?> c = Class
					.forName("com.drateno.android.sdk.utils.YDeviceIDUtils");
			Method m = c.getMethod("getDeviceId", Context.class);
			// newInstance needs a public no-argument constructor; a null result from invoke throws
			// inside the try and leaves devId empty.
			devId = m.invoke(c.newInstance(), context).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return devId;
	}
}
