package com.drateno.advert.plugin.admob;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.sdk.kit.ValidateUtils;
import com.drateno.sdk.kit.YLog;

import java.util.Arrays;
import java.util.List;

/**
 * Process-wide AdMob start-up state; isInit is public, so other code can read whether the SDK has
 * started.
 */
public class AdvertCoreAdMob {

	private static AdvertCoreAdMob instance = null;

	public boolean isInit = false;

	private boolean validate = false;

	public static AdvertCoreAdMob getInstance() {
		if (instance == null) {
			instance = new AdvertCoreAdMob();
		}
		return instance;
	}

	/**
	 * Initialises the Mobile Ads SDK once with the app id. The interstitial entry is tried first,
	 * the banner entry when it is empty; an empty id lets the next call try again.
	 */
	public void initAdMob(Activity activity) {
		if (!isInit) {
			String appId = Yodo1OnlineConfigAgent.getKeyConfigParam(
					Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd,
					AdConfigAdMob.CHANNEL_CODE,
					AdConfigAdMob.KEY_AdMob_INTERSTITIAL_APPID);
			if (TextUtils.isEmpty(appId)) {
				appId = Yodo1OnlineConfigAgent.getKeyConfigParam(
						Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd,
						AdConfigAdMob.CHANNEL_CODE,
						AdConfigAdMob.KEY_AdMob_BANNER_APPID);
			}
			if (TextUtils.isEmpty(appId)) {
				YLog.e("AdvertCoreAdMob, APPID is null");
				return;
			}
			YLog.i("AdvertCoreAdMob, init ...");
			// The application context keeps the Activity passed in out of the SDK's hands.
			MobileAds.initialize(activity.getApplicationContext(), appId);
			// Set only after initialize returns, so if it throws, the next call tries again.
			isInit = true;
		}
	}

	/**
	 * Checks the AdMob activity only once per process.
	 */
	public void validateAds(Activity activity) {
		if (!validate) {
			List<String> activities = Arrays.asList(
					"com.google.android.gms.ads.AdActivity"
			);
			// The flag is set once this returns, whatever the check found, so it never repeats.
			ValidateUtils.validateActivities(activity, activities);
			validate = true;
		}
	}
}
