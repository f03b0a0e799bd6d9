/*
 * Lazily created singleton whose one job is to have ValidateUtils check that the Uniplay ad
 * activity is declared in the app.
 */
package com.drateno.advert.plugin.uniplay;

import android.app.Activity;

import com.drateno.sdk.kit.ValidateUtils;

import java.util.Arrays;
import java.util.List;

public class AdvertCoreUniplay {

	private static AdvertCoreUniplay instance;

	private boolean validate = false;

	public static AdvertCoreUniplay getInstance() {
		if (instance == null) {
			instance = new AdvertCoreUniplay();
		}
		return instance;
	}

	/**
	 * Checks the Uniplay activity only once per process.
	 */
	public void validateAdsAdapter(Activity activity) {
		if (!validate) {
			List<String> activities = Arrays.asList(
					"com.uniplay.adsdk.AdActivity"
			);
			ValidateUtils.validateActivities(activity, activities);
			// Set only after the check returns, so a check that throws is tried again on the next
			// call.
			validate = true;
		}
	}
}
