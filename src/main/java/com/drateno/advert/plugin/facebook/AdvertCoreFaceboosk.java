/*
 * Lazily created singleton that checks, through ValidateUtils.validateActivities, that the SDK's
 * ad activity is declared in the app; the validate flag turns every call after the first into a
 * no-op.
 */
package com.drateno.advert.plugin.facebook;

import android.app.Activity;

import com.drateno.sdk.kit.ValidateUtils;

import java.util.Arrays;
import java.util.List;

public class AdvertCoreFaceboosk {

	private static AdvertCoreFaceboosk instance = null;

	private boolean validate = false;

	private AdvertCoreFaceboosk() {
	}

	public static AdvertCoreFaceboosk getInstance() {
		if (instance == null) {
			instance = new AdvertCoreFaceboosk();
		}
		return instance;
	}

	public void validateAdsAdapter(Activity activity) {
		if (!validate) {
			List<String> activities = Arrays.asList(
					"com.facebook.ads.AudienceNetworkActivity"
			);
			ValidateUtils.validateActivities(activity, activities);
			validate = true;
		}
	}
}
