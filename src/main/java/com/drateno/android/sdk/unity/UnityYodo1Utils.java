/*
 * Exposes static entry points that Unity calls through the Android bridge; each logs the call,
 * then either returns a value read from the SDK, the package manager, manifest meta-data or the
 * locale, or starts an action. Results of the dialog, exit and activation-code flows go back to
 * Unity through UnityYodo1SDK.unitySendMessage, using the game object and method names the caller
 * supplies, as a plain code or a JSON string. Activities come from two separate sources:
 * UnityYodo1SDK.getActivity() and Yodo1Builder.getInstance().getActivity(). getVersion,
 * getMetaValueForKey, openReviewPage, showAlert and exit check the activity for null; the other
 * methods pass it on as it is.
 */
package com.drateno.android.sdk.unity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.callback.Yodo1VerifyCodeCallback;
import com.drateno.android.sdk.open.Yodo1Game;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.open.Yodo1Verify;
import com.drateno.android.sdk.utils.YOperatorUtils;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1Utils {

	/**
	 * @Title: getDeviceId
	 * @Description: 获取设备ID
	 * @param: @return
	 * @return: String
	 * @throws
	 */
	public static String getDeviceId() {
		YLog.i("Yodo1SDK, Unity call Android --- getDeviceId ...");
		// Takes the activity from UnityYodo1SDK, while getTalkingDataDeviceId takes it from
		// Yodo1Builder; the two are separate sources and can differ.
		return Yodo1GameUtils.getDeviceId(UnityYodo1SDK.getActivity());
	}

	/**
	 * @Title: getTalkingDataDeviceId
	 * @Description: 获取talkingData信息
	 * @param: @return
	 * @return: String
	 * @throws
	 */
	public static String getTalkingDataDeviceId() {
		YLog.i("Yodo1SDK, Unity call Android --- getTalkingDataDeviceId ...");
		Activity activity = Yodo1Builder.getInstance().getActivity();
		return Yodo1GameUtils.getTalkingDataDeviceId(activity);
	}

	/**
	 * @Title: getConfigParameter
	 * @Description: 从控制台参数表中获取参数值
	 * @param: @param key
	 * @param: @return
	 * @return: String
	 * @throws
	 */
	public static String getConfigParameter(String key) {
		YLog.i("Yodo1SDK, Unity call Android --- getConfigParameter ...");
		return Yodo1GameUtils.getConfigParameter(key);
	}

	/**
	 * @Title: moreGame
	 * @Description: 更多游戏界面
	 * @param:
	 * @return: void
	 * @throws
	 */
	public static void moreGame() {
		YLog.i("Yodo1SDK, Unity call Android --- moreGame ...");
		Yodo1Game.moreGame(UnityYodo1SDK.getActivity());
	}

	/**
	 * @Title: hasMoreGame
	 * @Description: 当前有无更多游戏
	 * @param: @return
	 * @return: boolean
	 * @throws
	 */
	public static boolean hasMoreGame() {
		YLog.i("Yodo1SDK, Unity call Android --- hasMoreGame ...");
		return Yodo1Game.hasMoreGame();
	}

	/**
	 * @Title: getVersion
	 * @Description: 获取游戏版本号
	 * @param: @return
	 * @return: String
	 * @throws
	 */
	public static String getVersion() {
		YLog.i("Yodo1SDK, Unity call Android --- getVersion ...");
		// Starts as an empty string, so Unity receives "" when no activity is set or the package
		// lookup fails.
		String version = "";
		Activity activity = Yodo1Builder.getInstance().getActivity();
		if (null != activity) {
			PackageManager manager;
			PackageInfo info = null;
			manager = activity.getPackageManager();
			try {
				// Flags 0 requests no extra package details; only versionName is read and returned
				// as it is.
				info = manager.getPackageInfo(activity.getPackageName(), 0);
				version = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return version;
	}

	/**
	 * @Title: getMetaValueForKey
	 * @Description: 获取AndroidManifest.xml里对应的meta-data值
	 * @param: @param key
	 * @param: @return
	 * @return: String
	 * @throws
	 */
	public static String getMetaValueForKey(String key) {
		YLog.i("Yodo1SDK, Unity call Android --- getMetaValueForKey ...");
		String value = null;
		Activity activity = Yodo1Builder.getInstance().getActivity();
		// A null or empty key skips the lookup and returns null, as does a missing activity.
		if (null != activity && null != key && !key.equals("")) {
			ApplicationInfo appInfo = null;
			try {
				// GET_META_DATA is required, or appInfo.metaData stays null. If the manifest
				// declares no meta-data, metaData is null and the resulting exception is caught
				// below, so null is returned. Bundle.getString also yields null for a key whose
				// value is not a string.
				appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
				Bundle bundle = appInfo.metaData;
				value = bundle.getString(key);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * @Title: getPublishChannelCode
	 * @Description: 获取发布渠道代号
	 * @param: @return
	 * @return: String
	 * @throws
	 */
	public static String getPublishChannelCode() {
		YLog.i("Yodo1SDK, Unity call Android --- getPublishChannelCode ...");
		// The publish channel code also decides whether openReviewPage opens its link.
		return Yodo1Builder.getInstance().getPublishChannelCode();
	}

	/**
	 * @Title: getSdkcode
	 * @Description: 获取SDK配置的渠道代码
	 * @param: @return
	 * @return: String
	 * @throws
	 */
	public static String getSdkcode() {
		YLog.i("Yodo1SDK, Unity call Android --- getSdkcode ...");
		// Reads "sdk_code" from the basic configuration, not from the manifest meta-data that
		// getMetaValueForKey reads.
		return Yodo1PropertiesUtils.getInstance().getBasicConfigValue("sdk_code");
	}

	/**
	 * @Title: openReviewPage
	 * @Description: 在google play上给个好评
	 * @param: @param url
	 * @return: void
	 * @throws
	 */
	public static void openReviewPage(String url) {
		YLog.i("Yodo1SDK, Unity call Android --- openReviewPage ...");
		Activity activity = UnityYodo1SDK.getActivity();
		if (activity == null) {
			return;
		}

		// Only the "GooglePlay" publish channel opens the link; for any other channel the call
		// does nothing. The url goes straight into an ACTION_VIEW intent, so the platform chooses
		// the app that handles it.
		if (getPublishChannelCode().equals("GooglePlay")) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			activity.startActivity(i);
		}

	}

	/**
	 * @Title: showAlert
	 * @Description: 弹Alert
	 * @param: @param title
	 * @param: @param message
	 * @param: @param positiveButton
	 * @param: @param negativeButton
	 * @param: @param neutralButton
	 * @param: @param objectName
	 * @param: @param callbackMethod
	 * @return: void
	 * @throws
	 */
	public static void showAlert(final String title, final String message, final String positiveButton,
			final String negativeButton, final String neutralButton, final String objectName, final String callbackMethod) {
		YLog.i("Yodo1SDK, Unity call Android --- showAlert ...");
		final Activity activity = UnityYodo1SDK.getActivity();
		if (activity != null) {
			// Dialogs must be built and shown on the UI thread, and this method may be called from
			// another thread, so all of the work is posted there.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Light);
					AlertDialog.Builder builder = null;
					// On API 14 and later the dialog uses the device default light theme through
					// the wrapper; older systems use a style looked up by the name "Yodo1Dialog"
					// instead.
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						builder = new AlertDialog.Builder(contextThemeWrapper);
					} else {
						int dialogStyle = RR.style(activity, "Yodo1Dialog");
						builder = new AlertDialog.Builder(activity, dialogStyle);
					}
					// A null title or message leaves that part out. Buttons also need a non-empty
					// label, so passing "" hides that button.
					if (null != title) {
						builder.setTitle(title);
					}
					if (null != message) {
						builder.setMessage(message);
					}
					if (null != positiveButton && !positiveButton.isEmpty()) {
						builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Codes sent to callbackMethod are "1" for positive, "2" for
								// neutral and "0" for negative.
								UnityYodo1SDK.unitySendMessage(objectName, callbackMethod, "1");
							}
						});
					}

					if (null != neutralButton && !neutralButton.isEmpty()) {
						builder.setNeutralButton(neutralButton, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								UnityYodo1SDK.unitySendMessage(objectName, callbackMethod, "2");
							}
						});
					}

					if (null != negativeButton && !negativeButton.isEmpty()) {
						builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								UnityYodo1SDK.unitySendMessage(objectName, callbackMethod, "0");
							}
						});
					}

					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							// A cancel reports "0", the same code as the negative button, so Unity
							// receives the same code for both.
							UnityYodo1SDK.unitySendMessage(objectName, callbackMethod, "0");
						}
					});
					// The back key and outside taps do not dismiss the dialog. If no button labels
					// are given, it stays open until it is cancelled from code.
					builder.setCancelable(false);
					builder.show();
				}
			});
		}
	}

	/**
	 * @Title: exit
	 * @Description: 退出游戏
	 * @param: @param gameObject
	 * @param: @param callbackName
	 * @return: void
	 * @throws
	 */
	public static void exit(final String gameObject, final String callbackName) {
		YLog.i("Yodo1SDK, Unity call Android --- exit ...");
		final Activity activity = UnityYodo1SDK.getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Yodo1Game handles the exit flow. The code its callback reports is wrapped as
					// {"code": code} and sent to Unity; msg and result are not included in the
					// message.
					Yodo1Game.exit(activity, new ChannelSDKCallback() {

						@Override
						public void onResult(int code, int msg, String result) {
							try {
								JSONObject obj = new JSONObject();
								obj.put("code", code);
								UnityYodo1SDK.unitySendMessage(gameObject, callbackName, obj.toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			});
		}
	}

	/**
	 * @Title: getCountryCode
	 * @Description: 获取地区码
	 * @param: @return
	 * @return: String
	 * @throws
	 */
	public static String getCountryCode() {
		// Country of the default locale as a two-letter code such as "US"; it is empty when the
		// locale carries no country.
		String country = Locale.getDefault().getCountry();
		YLog.i("Yodo1SDK, Unity call Android --- getCountryCode ： " + country);
		return country;
	}

	/**
	 * @Title: verifyActivationcode
	 * @Description: 验证激活码
	 * @param: @param activationCode
	 * @param: @param gameObject
	 * @param: @param callbackName
	 * @return: void
	 * @throws
	 */
	public static void verifyActivationcode(String activationCode, final String gameObject, final String callbackName) {
		YLog.i("Yodo1SDK, Unity call Android --- verifyActivationcode ...");
		// The callback reply is one JSON message holding resulType (always 7001), the numeric
		// value of resultCode, reward, rewardDes and errorMsg.
		Yodo1Verify.verifyActivationcode(activationCode, new Yodo1VerifyCodeCallback() {

			@Override
			public void onResult(Yodo1ResultCallback.ResultCode resultCode, int result, String msg, JSONObject reward, String rewardDes) {
				try {
					JSONObject obj = new JSONObject();
					obj.put("resulType", 7001);
					obj.put("code", resultCode.value());
					// JSONObject.put with a null value removes the key, so a null reward,
					// rewardDes or msg leaves that field out of the JSON instead of writing null.
					obj.put("reward", reward);
					obj.put("rewardDes", rewardDes);
					obj.put("errorMsg", msg);
					UnityYodo1SDK.unitySendMessage(gameObject, callbackName, obj.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * @Title: getSIM
	 * @Description: 获取运营商渠道ID
	 * @param: @return
	 * @return: String
	 * @throws
	 */
	public static String getSIM() {
		Activity activity = UnityYodo1SDK.getActivity();
		// The operator channel id arrives as an int and is returned as its decimal text; for
		// example, 3 becomes "3".
		int operator = YOperatorUtils.getOperatorChannelId(activity);
		YLog.i("Yodo1SDK, Unity call Android --- getSIM ： " + operator);
		return String.valueOf(operator);
	}

}
