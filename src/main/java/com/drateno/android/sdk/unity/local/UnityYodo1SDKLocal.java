/*
 * Initializes the SDK from one JSON configuration string sent by Unity. The string is parsed once.
 * appKey and regionCode feed the advert and game initializers, the GA dimension and resource
 * arrays are copied into a Yodo1GASetting for analytics, and an optional custom user id is passed
 * to analytics. Notification setup runs last.
 */
package com.drateno.android.sdk.unity.local;

import com.drateno.android.sdk.entity.Yodo1GASetting;
import com.drateno.android.sdk.local.Yodo1AnalyticsLocal;
import com.drateno.android.sdk.local.Yodo1GameLocal;
import com.drateno.android.sdk.unity.UnityYodo1SDK;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1SDKLocal {
	private static final String TAG = UnityYodo1SDKLocal.class.getSimpleName();

	public static void initSDK(String configJson) {
		Yodo1GASetting info = new Yodo1GASetting();
		try {
			// Invalid configJson throws here, and the catch below then skips every initializer,
			// including the notifications.
			JSONObject jObjData = new JSONObject(configJson);

			// optString returns "" for a missing key, so an absent appKey or regionCode is passed
			// on as an empty string, not null.
			String opsAppKey = jObjData.optString("appKey");
			String opsRegionCode = jObjData.optString("regionCode");

			JSONArray ops_custom01 = jObjData.optJSONArray("gaCustomDimensions01");
			JSONArray ops_custom02 = jObjData.optJSONArray("gaCustomDimensions02");
			JSONArray ops_custom03 = jObjData.optJSONArray("gaCustomDimensions03");
			JSONArray ops_currencies = jObjData.optJSONArray("gaResourceCurrencies");
			JSONArray ops_itemTypes = jObjData.optJSONArray("gaResourceItemTypes");

			// optJSONArray returns null for a missing or non-array value, so that list is simply
			// left unset on the setting.
			if (null != ops_custom01) {
				info.setGaCustomDimensions01(getList(ops_custom01));
			}
			if (null != ops_custom02) {
				info.setGaCustomDimensions02(getList(ops_custom02));
			}
			if (null != ops_custom03) {
				info.setGaCustomDimensions03(getList(ops_custom03));
			}
			if (null != ops_currencies) {
				info.setGaResourceCurrencies(getList(ops_currencies));
			}
			if (null != ops_itemTypes) {
				info.setGaResourceItemTypes(getList(ops_itemTypes));
			}

			// The GA settings are handed over before any initializer below runs.
			Yodo1AnalyticsLocal.gaCustomDimensions(info);

			// has() separates a missing key from an empty one, so an explicit "" user id is still
			// forwarded.
			if (jObjData.has("appsflyerCustomUserID")) {
				String appsflyerCustomUserID = jObjData.optString("appsflyerCustomUserID");
				Yodo1AnalyticsLocal.appsflyerCustomUserID(appsflyerCustomUserID);
			}

            com.drateno.advert.unity.UnityYodo1SDK.initSDK(UnityYodo1SDK.getActivity(), opsAppKey);
            Yodo1GameLocal.initSDK(UnityYodo1SDK.getActivity(), opsAppKey, opsRegionCode);
			UnityYodo1Notification.init();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each element is converted with getString. If reading an element fails, the items collected
	 * so far are returned.
	 */
	public static ArrayList<String> getList(JSONArray jsonArray) {
		ArrayList<String> list = new ArrayList<String>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				list.add(jsonArray.getString(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
