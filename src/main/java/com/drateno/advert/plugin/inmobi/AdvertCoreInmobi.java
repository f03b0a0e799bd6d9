package com.drateno.advert.plugin.inmobi;

import android.app.Activity;
import android.text.TextUtils;

import com.inmobi.sdk.InMobiSdk;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.sdk.kit.YLog;

/**
 * Process-wide InMobi start-up state.
 */
public class AdvertCoreInmobi {

	private static AdvertCoreInmobi instance;

	private boolean isInit = false;

	public static AdvertCoreInmobi getInstance() {
		if (instance == null) {
			instance = new AdvertCoreInmobi();
		}
		return instance;
	}

	/**
	 * Initialises the InMobi SDK once with the account id of the video entry; an empty id lets
	 * the next call try again.
	 */
	public void init(Activity activity) {
		if (!isInit) {
			// Stored on every attempt, so after a failed one AdConfigInmobi holds the empty or
			// null id.
			AdConfigInmobi.ACCOUNT_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(
					Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd,
					AdConfigInmobi.CHANNEL_CODE,
					AdConfigInmobi.KEY_ACCOUNT_ID);
			if (TextUtils.isEmpty(AdConfigInmobi.ACCOUNT_ID)) {
				YLog.e("AdvertCoreInmobi, ACCOUNT_ID is null");
				return;
			}
			// isInit is set only after InMobiSdk.init returns, so a throw leaves the next call to
			// retry.
			InMobiSdk.init(activity, AdConfigInmobi.ACCOUNT_ID);
			isInit = true;
		}
	}
}
