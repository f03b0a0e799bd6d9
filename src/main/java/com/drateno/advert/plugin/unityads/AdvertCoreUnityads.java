/*
 * Lazily created singleton whose one job is to have ValidateUtils check that the Unity Ads
 * activity is declared in the app.
 */
package com.drateno.advert.plugin.unityads;

import android.app.Activity;

import com.drateno.sdk.kit.ValidateUtils;

import java.util.Arrays;
import java.util.List;

public class AdvertCoreUnityads {

	private static AdvertCoreUnityads instance;

	private boolean validate = false;

	public static AdvertCoreUnityads getInstance() {
		if (instance == null) {
			instance = new AdvertCoreUnityads();
		}
		return instance;
	}

	/**
	 * Checks the Unity Ads activity only once per process.
	 */
	public void validateAdsAdapter(Activity activity) {
		if (!validate) {
			List<String> activities = Arrays.asList(
					"com.unity3d.ads.adunit.AdUnitActivity"
			);
			ValidateUtils.validateActivities(activity, activities);
			// Set only after the check returns, so a check that throws is tried again on the next
			// call.
			validate = true;
		}
	}
}
