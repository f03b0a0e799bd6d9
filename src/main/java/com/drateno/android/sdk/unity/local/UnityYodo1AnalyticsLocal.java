/*
 * Forwards Unity analytics calls to the static Yodo1AnalyticsLocal API. Values from Unity arrive
 * as strings and are converted here. Online config values are read with a caller-supplied default,
 * JSON event data is flattened into a map of string values, and typed track and super-property
 * values are parsed from text before they are passed on. Calls that need a context take the
 * activity from UnityYodo1SDK at call time, and the public static methods keep no state between
 * calls.
 */
package com.drateno.android.sdk.unity.local;

import android.text.TextUtils;

import com.drateno.android.sdk.local.Yodo1AnalyticsLocal;
import com.drateno.android.sdk.unity.UnityYodo1SDK;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1AnalyticsLocal {
	private String mVersion = "";

	/**
	 * Maps null to "" and returns any other value unchanged.
	 */
	private String getJsonValue(String value) {
		return (value == null) ? "" : value;
	}

	public static String getStringParams(String keyString, String defaultString) {
		YLog.i("Yodo1SDK, Unity call Android --- StringParams ...");
		// An empty or missing online value falls back to defaultString; any non-empty value,
		// including whitespace only, is returned as it is.
		String content = Yodo1AnalyticsLocal.getYodo1OnlineConfigParams(keyString);
		if (!TextUtils.isEmpty(content)) {
			return content;
		}
		return defaultString;
	}

	public static boolean getBoolParams(String keyString, boolean defaultBoolean) {
		YLog.i("Yodo1SDK, Unity call Android --- getBoolParams ...");
		String content = Yodo1AnalyticsLocal.getYodo1OnlineConfigParams(keyString);
		// Only "on" and "off" are recognized, after trimming and lower-casing, so " ON " gives
		// true and "Off" gives false. Any other text, such as "yes", or an empty value returns
		// defaultBoolean.
		if (!TextUtils.isEmpty(content) && "on".equals(content.trim().toLowerCase(Locale.getDefault()))) {
			return true;
		} else if (!TextUtils.isEmpty(content) && "off".equals(content.trim().toLowerCase(Locale.getDefault()))) {
			return false;
		}
		return defaultBoolean;
	}

	/**
	 * @Title: onMissionBegion
	 * @Description: 任务开始
	 * @param: @param mission
	 * @return: void
	 * @throws
	 */
	public static void onMissionBegion(String mission) {
		YLog.i("Yodo1SDK, Unity call Android --- onMissionBegion ...");
		Yodo1AnalyticsLocal.missionBegin(mission);
	}

	/**
	 * @Title: onMissionCompleted
	 * @Description: 任务完成
	 * @param: @param mission
	 * @return: void
	 * @throws
	 */
	public static void onMissionCompleted(String mission) {
		YLog.i("Yodo1SDK, Unity call Android --- onMissionCompleted ...");
		Yodo1AnalyticsLocal.missionCompleted(mission);
	}

	/**
	 * @Title: onMissionFailed
	 * @Description: 任务失败
	 * @param: @param mission
	 * @param: @param cause
	 * @return: void
	 * @throws
	 */
	public static void onMissionFailed(String mission, String cause) {
		YLog.i("Yodo1SDK, Unity call Android --- onMissionFailed ...");
		Yodo1AnalyticsLocal.missionFailed(mission, cause);
	}

	/**
	 * @Title: customEvent
	 * @Description: 自定义事件
	 * @param: @param eventId
	 * @param: @param data
	 * @return: void
	 * @throws
	 */
	public static void customEvent(String eventId, String data) {
		YLog.i("Yodo1SDK, Unity call Android --- customEvent ...");
		// Null or empty data still sends the event, with an empty map of attributes.
		if (null != data && !data.isEmpty()) {
			Map<String, Object> hashMap = new HashMap<String, Object>();
			try {
				// If data is not valid JSON, the exception is swallowed and the event is still
				// sent with the entries added before the failure. That map is empty when the parse
				// itself fails.
				JSONObject jsonObj = new JSONObject(data);
				Iterator<String> it = jsonObj.keys();
				while (it.hasNext()) {
					String key = it.next();
					// Each value is read with getString, so numbers and booleans arrive as text;
					// for example, {"level":3} becomes level -> "3".
					String value = jsonObj.getString(key);
					hashMap.put(key, value);
				}
			} catch (JSONException e) {

			}
			Yodo1AnalyticsLocal.eventAnalytics(eventId, hashMap);
		} else {
			Map<String, Object> hashMap = new HashMap<String, Object>();
			Yodo1AnalyticsLocal.eventAnalytics(eventId, hashMap);
		}

	}


	/**
	 * @Title: customEventAppsflyer
	 * @Description: 自定义事件 Appsflyer
	 * @param: @param eventId
	 * @param: @param data
	 * @return: void
	 * @throws
	 */
	public static void customEventAppsflyer(String eventId, String data) {
		YLog.i("Yodo1SDK, Unity call Android --- customEventAppsflyer ...");
		// Same flattening and fallbacks as customEvent, but the map goes to
		// eventAnalyticsAppsflyer instead of eventAnalytics.
		if (null != data && !data.isEmpty()) {
			Map<String, Object> hashMap = new HashMap<String, Object>();
			try {
				JSONObject jsonObj = new JSONObject(data);
				Iterator<String> it = jsonObj.keys();
				while (it.hasNext()) {
					String key = it.next();
					String value = jsonObj.getString(key);
					hashMap.put(key, value);
				}
			} catch (JSONException e) {

			}
			Yodo1AnalyticsLocal.eventAnalyticsAppsflyer(eventId, hashMap);
		} else {
			Map<String, Object> hashMap = new HashMap<String, Object>();
			Yodo1AnalyticsLocal.eventAnalyticsAppsflyer(eventId, hashMap);
		}

	}
	
	/**
	 * @Title: onRechargeRequest
	 * @Description: 充值请求
	 * @param: @param orderID
	 * @param: @param iapId
	 * @param: @param currencyAmount
	 * @param: @param currencyType
	 * @param: @param virtualCurrencyAmount
	 * @param: @param paymentType
	 * @return: void
	 * @throws
	 */
	public static void onRechargeRequest(String orderID, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount,
			int paymentType) {
		YLog.i("Yodo1SDK, Unity call Android --- onRechargeRequest ...");
		// Amounts and the paymentType code are passed through unchanged; no checks happen here.
		Yodo1AnalyticsLocal.onChargeRequest(orderID, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
	}

	/**
	 * @Title: onRechargeSuccess
	 * @Description: 充值成功
	 * @param: @param orderID
	 * @return: void
	 * @throws
	 */
	public static void onRechargeSuccess(String orderID) {
		YLog.i("Yodo1SDK, Unity call Android --- onRechargeSuccess ...");
		Yodo1AnalyticsLocal.onChargeSuccess(orderID);
	}

	/**
	 * @Title: onPurchanseGamecoin
	 * @Description: 购买游戏币
	 * @param: @param item
	 * @param: @param number
	 * @param: @param price
	 * @return: void
	 * @throws
	 */
	public static void onPurchanseGamecoin(String item, int number, double price) {
		YLog.i("Yodo1SDK, Unity call Android --- onPurchanseGamecoin ...");
		Yodo1AnalyticsLocal.onPurchanse(item, number, price);
	}

	/**
	 * @Title: onUseItem
	 * @Description: 使用物品
	 * @param: @param item
	 * @param: @param number
	 * @param: @param price
	 * @return: void
	 * @throws
	 */
	public static void onUseItem(String item, int number, double price) {
		YLog.i("Yodo1SDK, Unity call Android --- onUseItem ...");
		Yodo1AnalyticsLocal.onUse(item, number, price);
	}

	/**
	 * @Title: onGameReward
	 * @Description: 游戏币奖励
	 * @param: @param amount
	 * @param: @param reward
	 * @param: @param reason
	 * @return: void
	 * @throws
	 */
	public static void onGameReward(double amount, int reward, String reason) {
		YLog.i("Yodo1SDK, Unity call Android --- onGameReward ...");
		Yodo1AnalyticsLocal.onReward(amount, reward, reason);
	}

	/**
	 * @Title: setPlayerLevel
	 * @Description: 设置玩家等级
	 * @param: @param level
	 * @return: void
	 * @throws
	 */
	public static void setPlayerLevel(int level) {
		YLog.i("Yodo1SDK, Unity call Android --- setPlayerLevel ...");
		// The level is forwarded as given, with no range check.
		Yodo1AnalyticsLocal.setPlayerLevel(level);
	}

	/*
	 * --------------------------------------- 事件分析 ---------------------------------------
	 */

	public static void onTrack(String eventName) {
		// The activity is read from UnityYodo1SDK on each call, not cached, and is passed on even
		// when it is null.
		Yodo1AnalyticsLocal.onTrack(UnityYodo1SDK.getActivity(), eventName);
	}

	public static void saveTrackWithEventNameIntValue(String eventName, String property, String param) {
		// param arrives as text and is parsed here, so "42" becomes 42. Non-numeric or empty text
		// throws NumberFormatException back to the caller, and nothing is saved.
		Yodo1AnalyticsLocal.saveTrack(eventName, property, Integer.parseInt(param));
	}

	public static void saveTrackWithEventName(String eventName, String property, String param) {
		// This string overload keeps param unparsed, so "42" is saved as text rather than as a
		// number.
		Yodo1AnalyticsLocal.saveTrack(eventName, property, param);
	}

	public static void saveTrackWithEventNameFloatValue(String eventName, String property, String param) {
		// Float.parseFloat accepts forms such as "1.5" or "2e3"; text that does not parse throws
		// NumberFormatException before saveTrack runs.
		Yodo1AnalyticsLocal.saveTrack(eventName, property, Float.parseFloat(param));
	}

	public static void saveTrackWithEventNameDoubleValue(String eventName, String property, String param) {
		// Same as the float variant, but parsed at double precision.
		Yodo1AnalyticsLocal.saveTrack(eventName, property, Double.parseDouble(param));
	}

	public static void submitTrack(String eventName) {
		Yodo1AnalyticsLocal.submitTrack(UnityYodo1SDK.getActivity(), eventName);
	}

	public static void onRegisterSuperPropertyWithIntValue(String property, String param) {
		// Same parsing rules as the saveTrack variants: the int, float and double forms throw
		// NumberFormatException on text that does not parse, before any property is registered.
		Yodo1AnalyticsLocal.onRegisterSuperProperty(UnityYodo1SDK.getActivity(), property, Integer.parseInt(param));
	}

	public static void onRegisterSuperProperty(String property, String param) {
		Yodo1AnalyticsLocal.onRegisterSuperProperty(UnityYodo1SDK.getActivity(), property, param);
	}

	public static void onRegisterSuperPropertyWithFloatValue(String property, String param) {
		Yodo1AnalyticsLocal.onRegisterSuperProperty(UnityYodo1SDK.getActivity(), property, Float.parseFloat(param));
	}

	public static void onRegisterSuperPropertyWithDoubleValue(String property, String param) {
		Yodo1AnalyticsLocal.onRegisterSuperProperty(UnityYodo1SDK.getActivity(), property, Double.parseDouble(param));
	}

	public static void onUnregisterSuperProperty(String property) {
		Yodo1AnalyticsLocal.onUnregisterSuperProperty(UnityYodo1SDK.getActivity(), property);
	}

	public static String onGetSuperProperty(String property) {
		// Returns whatever Yodo1AnalyticsLocal yields for the property, unchanged.
		return Yodo1AnalyticsLocal.onGetSuperProperty(UnityYodo1SDK.getActivity(), property);
	}

	public static String onGetSuperPropertys() {
		// Returns every super property in the single string form that Yodo1AnalyticsLocal
		// produces.
		return Yodo1AnalyticsLocal.onGetSuperPropertys(UnityYodo1SDK.getActivity());
	}

	public static void onClearSuperProperties() {
		Yodo1AnalyticsLocal.onClearSuperProperties(UnityYodo1SDK.getActivity());
	}

	public static void onSetGACustomDimension01(String category) {
		// The three GA dimension setters pass the category through. The dimension lists themselves
		// are registered by UnityYodo1SDKLocal.initSDK through gaCustomDimensions.
		Yodo1AnalyticsLocal.setCustomDimension01(category);
	}

	public static void onSetGACustomDimension02(String category) {
		Yodo1AnalyticsLocal.setCustomDimension02(category);
	}

	public static void onSetGACustomDimension03(String category) {
		Yodo1AnalyticsLocal.setCustomDimension03(category);
	}

}
