/*
 * Forwards analytics calls from the app to adapters held in the map returned by
 * Yodo1AnalyticsAdapterFactory.getInstance().getAdapters(). Most methods walk DMPType.values() in
 * declaration order, look each name up in that map and skip names with no adapter, while the
 * Activity lifecycle methods walk the map's own entries instead. A static application context is
 * stored by onCreateApplication, initWithAnalytics or initOnlineConfig; the event methods and
 * getOnlineConfigParams pass that field on, so one of those three should run before them. Payment
 * tracking is a two-step pair: onChargeRequest keeps the order in a static map and onChargeSuccess
 * later reports and removes it.
 */
package com.drateno.android.dmp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.dmp.Yodo1AnalyticsBuilder.DMPType;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Yodo1AnalyticsManager {
	private Map<String, AdapterAnalyzeBase> _AnalyzeAdapters = new HashMap<String, AdapterAnalyzeBase>();
	/**
	 * Created on the first getInstance call; because it is public and not final, other code can
	 * also replace it.
	 */
	public static Yodo1AnalyticsManager instance;
	/**
	 * Copy of the last account accepted by setAccount or login; logout does not reset it.
	 */
	private Yodo1DMPAccount user;
	/**
	 * Stays null until one of the three init methods runs, so events sent earlier reach adapters
	 * with a null context.
	 */
	private static Context context;

	/**
	 * Lazily builds the single manager on first call and returns the same object afterwards.
	 */
	public static Yodo1AnalyticsManager getInstance() {
		if (instance == null) {
			instance = new Yodo1AnalyticsManager();
		}
		return instance;
	}

	/**
	 * Keeps the application context before notifying adapters, so any adapter that calls back into
	 * event already finds it set.
	 */
	public void onCreateApplication(Application application) {
		context = application.getApplicationContext();
		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null) {
				adapter.onCreateApplication(application);
			}
		}
	}

	/**
	 * The field gets the application context, but each adapter's init receives the context exactly
	 * as passed in.
	 */
	public void initWithAnalytics(Context context) {
		Yodo1AnalyticsManager.context = context.getApplicationContext();
		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null) {
				adapter.init(context);
			}
		}
	}

	/**
	 * Only the adapter registered under DMPType.UMeng's name is initialised here; every other
	 * adapter is untouched.
	 */
	public void initOnlineConfig(Context context) {
		Yodo1AnalyticsManager.context = context.getApplicationContext();
		AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
				.getInstance().getAdapters().get(DMPType.UMeng.name());
		if (adapter != null) {
			adapter.initOnlineConfig(context);
		}
	}

	/**
	 * Copies each element as a string; if anything throws, the list holds only the elements read
	 * so far. A null array throws on length() and yields an empty list.
	 */
	public static ArrayList<String> getList(JSONArray jsonArray) {
		ArrayList<String> murls = new ArrayList<String>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				String murl = jsonArray.getString(i);
				murls.add(murl);
			}
		} catch (Exception e) {
		}
		// Logs the whole result at error level on every call, even when it succeeds.
		YLog.e("list========" + murls.toString());
		return murls;
	}

	/**
	 * Flattens every value to its toString form and null values to "", so {"level": 3, "mode":
	 * null} reaches adapters as {"level": "3", "mode": ""}.
	 */
	public void event(String eventId, Map<String, Object> eventData) {
		HashMap<String, Object> tmpMap = new HashMap<String, Object>();
		if (eventData != null) {
			Iterator iter = eventData.entrySet().iterator();
			while (iter.hasNext()) {
				// Keys are cast to String; a non-String key would throw ClassCastException here,
				// before any adapter is reached.
				Map.Entry entry = (Map.Entry) iter.next();
				String val = "";
				if (entry.getValue() != null) {
					val = entry.getValue().toString();
				}
				tmpMap.put((String) entry.getKey(), val);
			}
		}

		// A null eventData still produces an empty map, so adapters are called with the event id
		// and no attributes.
		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null) {
				adapter.onEvent(context, eventId, tmpMap);
			}
		}
	}

	/**
	 * Uses the same value flattening as event but calls each adapter's onEventAppsflyer instead of
	 * onEvent.
	 */
	public void eventAppsflyer(String eventId, Map<String, Object> eventData) {
		Map<String, Object> tmpMap = new HashMap<String, Object>();
		if (eventData != null) {
			Iterator iter = eventData.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String val = "";
				if (entry.getValue() != null) {
					val = entry.getValue().toString();
				}
				tmpMap.put((String) entry.getKey(), val);
			}
		}

		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null) {
				adapter.onEventAppsflyer(context, eventId, tmpMap);
			}
		}
	}

	/**
	 * Integer-id variant with the same flattening, dispatched to the adapters' int overload of
	 * onEvent.
	 */
	public void event(int eventId, Map<String, Object> eventData) {
		Map<String, Object> tmpMap = new HashMap<String, Object>();
		if (eventData != null) {
			Iterator iter = eventData.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String val = "";
				if (entry.getValue() != null) {
					val = entry.getValue().toString();
				}
				tmpMap.put((String) entry.getKey(), val);
			}
		}

		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null) {
				adapter.onEvent(context, eventId, tmpMap);
			}
		}

	}

	/**
	 * Returns null when no adapter is registered under DMPType.UMeng's name, or whatever that
	 * adapter returns for the key.
	 */
	public String getOnlineConfigParams(String key) {
		String param = null;
		AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance()
				.getAdapters().get(DMPType.UMeng.name());
		if (adapter != null) {
			param = adapter.getConfigParam(context, key);
		}
		return param;
	}

	/**
	 * Iterates map entries rather than DMPType values, so adapters stored under any key get
	 * lifecycle calls, in the map's iteration order.
	 */
	public void onCreate(Activity activity) {
		for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory
				.getInstance().getAdapters().entrySet()) {
			if (entry.getValue() != null) {
				entry.getValue().onCreate(activity);
			}
		}
	}

	public void onResume(Activity activity) {
		for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory
				.getInstance().getAdapters().entrySet()) {
			if (entry.getValue() != null) {
				entry.getValue().onResume(activity);
			}
		}
	}

	public void onPause(Activity activity) {
		for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory
				.getInstance().getAdapters().entrySet()) {
			if (entry.getValue() != null) {
				entry.getValue().onPause(activity);
			}
		}
	}

	/**
	 * Forwards to each adapter's onDestroy.
	 */
	public void onDestory(Activity activity) {
		for (Map.Entry<String, AdapterAnalyzeBase> entry : Yodo1AnalyticsAdapterFactory
				.getInstance().getAdapters().entrySet()) {
			if (entry.getValue() != null) {
				entry.getValue().onDestroy(activity);
			}
		}
	}

	/**
	 * Starts a mission on every registered adapter; missionCompleted or missionFailed are expected
	 * to close it with the same id.
	 */
	public void missionBegin(String missionId) {
		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null) {
				adapter.missionBegin(missionId);
			}
		}
	}

	public void missionCompleted(String missionId) {
		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null) {
				adapter.missionCompleted(missionId);
			}
		}
	}

	/**
	 * The cause string is passed through unchanged, null included.
	 */
	public void missionFailed(String missionId, String cause) {
		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null) {
				adapter.missionFailed(missionId, cause);
			}
		}
	}

	/**
	 * Missing JSON keys become "" for strings and 0 for ints through optString and optInt; the
	 * gender int is mapped by Gender.getEntry.
	 */
	public void setAccount(JSONObject parameters) {
		Yodo1DMPAccount account = new Yodo1DMPAccount();
		account.setAccountId(parameters.optString("accountId"));
		account.setAccountName(parameters.optString("accountName"));
		account.setAccountType(parameters.optString("from"));
		account.setAge(parameters.optInt("age"));
		account.setGameServer(parameters.optString("gameServerId"));
		account.setGender(Yodo1DMPAccount.Gender.getEntry(parameters.optInt("gender")));
		account.setLevel(parameters.optInt("level"));

		// The account is only used when accountId is non-empty, so a JSON object without
		// "accountId" just logs an error.
		if (account != null && !TextUtils.isEmpty(account.getAccountId())) {
			// The field keeps a copy, while adapters receive the original object.
			user = account.copyAccount();
			for (DMPType type : DMPType.values()) {
				AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
						.getInstance().getAdapters().get(type.name());
				if (adapter != null) {
					adapter.setAccount(account);
				}
			}
		} else {
			YLog.e("Yodo1AnalyticsManager setAccount error >>>> 失败，传入了一个空的Yodo1DMPAccount或者accountId为空！");
		}
	}

	/**
	 * Builds the account the same way as setAccount, but adapters get login instead of setAccount.
	 */
	public void login(JSONObject parameters) {
		Yodo1DMPAccount account = new Yodo1DMPAccount();
		account.setAccountId(parameters.optString("accountId"));
		account.setAccountName(parameters.optString("accountName"));
		account.setAccountType(parameters.optString("from"));
		account.setAge(parameters.optInt("age"));
		account.setGameServer(parameters.optString("gameServerId"));
		account.setGender(Yodo1DMPAccount.Gender.getEntry(parameters.optInt("gender")));
		account.setLevel(parameters.optInt("level"));
		
		if (account != null && !TextUtils.isEmpty(account.getAccountId())) {
			user = account.copyAccount();
			for (DMPType type : DMPType.values()) {
				AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
						.getInstance().getAdapters().get(type.name());
				if (adapter != null) {
					adapter.login(account);
				}
			}
		} else {
			// Uses the same log text as setAccount, so the log alone does not say which of the two
			// calls failed.
			YLog.e("Yodo1AnalyticsManager setAccount error >>>> 失败，传入了一个空的Yodo1DMPAccount或者accountId为空！");
		}
	}

	/**
	 * Notifies adapters only; the stored user copy is left as it was.
	 */
	public void logout() {
		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null) {
				adapter.logout();
			}
		}
	}

	public void setPlayerLevel(int level) {
		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null) {
				adapter.setPlayerLevel(level);
			}
		}
	}

	// Pending orders keyed by order id, kept until onChargeSuccess reports them.
	private static Map<String, Yodo1DMPPay> map_payinfo = new HashMap<String, Yodo1DMPPay>();

	/**
	 * Missing numeric keys give 0 for channel and NaN for coin and productPrice through optInt and
	 * optDouble.
	 */
	public void onChargeRequest(JSONObject parameters) {
		Yodo1DMPPay payMethod = new Yodo1DMPPay();
		payMethod.setPayChannel(parameters.optInt("channel"));
		payMethod.setCoin(parameters.optDouble("coin"));
		payMethod.setCurrencyType(parameters.optString("currencyType"));
		payMethod.setOrderId(parameters.optString("orderId"));
		payMethod.setProductName(parameters.optString("productName"));
		payMethod.setProductPrice(parameters.optDouble("productPrice"));
		// Requires a non-empty orderId, since it is the key onChargeSuccess later looks up.
		if (payMethod != null
				&& !TextUtils.isEmpty(payMethod.getOrderId())) {
			if (map_payinfo == null) {
				map_payinfo = new HashMap<String, Yodo1DMPPay>();
			}
			// The check runs before insertion, so once 101 orders are pending the next request
			// empties the map and leaves only itself, size 1; the dropped orders can no longer be
			// matched by onChargeSuccess.
			if (map_payinfo.size() > 100) {
				map_payinfo.clear();
			}
			// A repeated orderId replaces the earlier record, so a later success reports the
			// newest request's details.
			map_payinfo.put(payMethod.getOrderId(), payMethod);

			for (DMPType type : DMPType.values()) {
				AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
						.getInstance().getAdapters().get(type.name());
				if (adapter != null) {
					adapter.onChargeRequest(payMethod);
				}
			}
		} else {
			YLog.e(
							"Yodo1AnalyticsManager onChargeRequest error >>>>> 传入了空的Yodo1DMPPay或者该变量未经初始化!");
		}
	}

	/**
	 * Reports only orders still pending; after one successful report the entry is removed, so a
	 * second call for the same id only logs an error.
	 */
	public void onChargeSuccess(String orderId) {
		if (map_payinfo != null && map_payinfo.get(orderId) != null) {
			Yodo1DMPPay payMethod = map_payinfo.get(orderId);
			for (DMPType type : DMPType.values()) {
				AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
						.getInstance().getAdapters().get(type.name());
				if (adapter != null) {
					adapter.onChargeSuccess(payMethod);
				}
			}
			// Removal comes after dispatch so every adapter sees the record before it is dropped.
			map_payinfo.remove(orderId);
		} else {
			YLog.e(
							"Yodo1AnalyticsManager onChargeSuccess error >>>> 错误, 没有找到下单数据, 请先调用onChargeRequest ...");
		}
	}

	/**
	 * Passes coin, source and item unchanged to each adapter's onReward.
	 */
	public void onReward(double coin, int source, String item) {
		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null) {
				adapter.onReward(coin, source, item);
			}
		}
	}

	/**
	 * Forwards item, number and price unchanged to each adapter's onPurchanse.
	 */
	public void onPurchanse(String item, int number, double price) {
		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null) {
				adapter.onPurchanse(item, number, price);
			}
		}
	}

	/**
	 * Forwards item, number and price unchanged to each adapter's onUse.
	 */
	public void onUse(String item, int number, double price) {
		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null) {
				adapter.onUse(item, number, price);
			}
		}
	}

	/**
	 * Forwards roleName unchanged to each adapter's createRole.
	 */
	public void createRole(String roleName) {
		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null) {
				adapter.createRole(roleName);
			}
		}
	}

	/**
	 * Uses the context argument, not the stored field, so it works before any init call.
	 */
	public void onTrack(Context context, String event) {
		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null) {
				adapter.onTrack(context, event);
			}
		}
	}

	/**
	 * Each adapter gets the value, of whatever type, to keep until submitTrack is called for the
	 * same event.
	 */
	public void saveTrack(String event, String key, Object value) {
		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null) {
				adapter.saveTrack(event, key, value);
			}
		}
	}

	/**
	 * Passes the event name to each adapter's submitTrack, using the context argument.
	 */
	public void submitTrack(Context context, String event) {
		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null) {
				adapter.submitTrack(context, event);
			}
		}
	}

	/**
	 * Registers the same property and value with every adapter that is present.
	 */
	public void onRegisterSuperProperty(Context context, String property,
			Object value) {
		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null) {
				adapter.onRegisterSuperProperty(context, property, value);
			}
		}
	}

	/**
	 * Removes the named property from every adapter that is present.
	 */
	public void onUnregisterSuperProperty(Context context, String property) {
		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null) {
				adapter.onUnregisterSuperProperty(context, property);
			}
		}
	}

	/**
	 * Returns the first non-null adapter result.
	 */
	public String onGetSuperProperty(Context context, String key) {
		// Adapters are asked in DMPType order; once one returns non-null, later adapters are
		// skipped but the loop still runs to the end.
		String result = null;
		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null && result == null) {
				result = adapter.onGetSuperProperty(context, key);
			}
		}
		return result;
	}

	/**
	 * Same first-non-null rule as onGetSuperProperty; returns null when no adapter is present or
	 * all return null.
	 */
	public String onGetSuperPropertys(Context context) {
		String result = null;
		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null && result == null) {
				result = adapter.onGetSuperPropertys(context);
			}
		}
		return result;
	}

	/**
	 * Clears super properties on every adapter, not only the one that answered a lookup.
	 */
	public void onClearSuperProperties(Context context) {
		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null) {
				adapter.onClearSuperProperties(context);
			}
		}
	}

	/**
	 * Each of the three dimension setters sends the same string to every adapter that is present.
	 */
	public void setCustomDimension01(String dimension) {
		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null) {
				adapter.setCustomDimension01(dimension);
			}
		}
	}

	public void setCustomDimension02(String dimension) {
		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null) {
				adapter.setCustomDimension02(dimension);
			}
		}
	}

	public void setCustomDimension03(String dimension) {
		for (DMPType type : DMPType.values()) {
			AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory
					.getInstance().getAdapters().get(type.name());
			if (adapter != null) {
				adapter.setCustomDimension03(dimension);
			}
		}
	}
}
