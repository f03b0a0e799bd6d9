/*
 * Singleton that reads the app key and both placement ids from online config, connects the Tapjoy
 * SDK once a key exists, and forwards activity start and stop to the SDK. The public isInit flag
 * stops connect from repeating while a connection is pending or done, and a connect failure clears
 * it so the next init connects again. isStart keeps forwarded start and stop calls paired.
 */
package com.drateno.advert.plugin.tapjoy;

import android.app.Activity;
import android.text.TextUtils;

import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;
import com.tapjoy.TapjoyLog;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.sdk.kit.ValidateUtils;
import com.drateno.sdk.kit.YLog;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

public class AdvertCoreTapjoy {

	private static AdvertCoreTapjoy instance = null;
	
	public boolean isInit = false;
	
	public boolean isStart = false;

	private boolean validate = false;

	public static AdvertCoreTapjoy getInstance() {
		if (instance == null) {
			instance = new AdvertCoreTapjoy();
		}
		return instance;
	}

	public void init(Activity activity) {
		// All three values are re-read on every call, even after connecting, though connect itself
		// runs only once.
		AdConfigTapjoy.appkey = Yodo1OnlineConfigAgent.getKeyConfigParam(
				Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd,
				AdConfigTapjoy.CHANNEL_CODE,
				AdConfigTapjoy.KEY_APPKEY);
		AdConfigTapjoy.placementVideo = Yodo1OnlineConfigAgent.getKeyConfigParam(
				Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd,
				AdConfigTapjoy.CHANNEL_CODE,
				AdConfigTapjoy.KEY_PLACEMENT_VIDEO);
		AdConfigTapjoy.placementInterstitial = Yodo1OnlineConfigAgent.getKeyConfigParam(
				Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd,
				AdConfigTapjoy.CHANNEL_CODE,
				AdConfigTapjoy.KEY_PLACEMENT_INTERSTITIAL);
		if(!isInit && !TextUtils.isEmpty(AdConfigTapjoy.appkey)){
			// Set before connect is called, so a second init while the connection is still pending
			// does not connect again.
			isInit = true;
			Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
			connectFlags.put("TJC_OPTION_ENABLE_LOGGING",
			"false");
			Tapjoy.setDebugEnabled(false);
			TapjoyLog.setDebugEnabled(false);
			YLog.i("AdvertCoreTapjoy, init ...");
			Tapjoy.setActivity(activity);
			Tapjoy.connect(activity.getApplicationContext(), AdConfigTapjoy.appkey, connectFlags, new TJConnectListener() {

                @Override
                public void onConnectSuccess() {
                    YLog.i("Tapjoy  connectSuccess");
                }

                @Override
                public void onConnectFailure() {
                    YLog.i("Tapjoy  onConnectFail");
                    isInit = false;
                }
            });
		}
	}

	public void onActivityStart(Activity activity) {
		// Only the first start after a stop reaches the SDK; for example, start, start, stop
		// forwards one start and one stop.
		if(!isStart){
			isStart = true;
			Tapjoy.onActivityStart(activity);
		}
	}
	
	public void onActivityStop(Activity activity) {
		if(isStart){
			isStart = false;
			Tapjoy.onActivityStop(activity);
		}
	}

	public void validateAdsAdapter(Activity activity) {
		if (!validate) {
			List<String> activities = Arrays.asList(
					"com.tapjoy.TJAdUnitActivity",
					"com.tapjoy.TJContentActivity",
					"com.tapjoy.mraid.view.ActionHandler",
					"com.tapjoy.mraid.view.Browser"
			);
			ValidateUtils.validateActivities(activity, activities);
			validate = true;
		}
	}
}
