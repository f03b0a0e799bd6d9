/*
 * Singleton that configures the Oneway SDK once with a publish id from online config and checks
 * once that the SDK's show activity is declared. init looks the id up under video config first,
 * then interstitial config, and marks itself initialized only after OnewaySdk.configure has run.
 */
package com.drateno.advert.plugin.oneway;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.sdk.kit.ValidateUtils;
import com.drateno.sdk.kit.YLog;

import java.util.Arrays;
import java.util.List;

import mobi.oneway.sdk.OnewaySdk;

public class AdvertCoreOneway {
	
	private static AdvertCoreOneway instance;
	
	private boolean isInit = false;

	private boolean validate = false;
	
	public static AdvertCoreOneway getInstance(){
		if(instance == null){
			instance = new AdvertCoreOneway();
		}
		return instance;
	}

	public void init(Activity activity){
		if(!isInit){
			AdConfigOneway.PUBLISH_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(
					Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, 
					AdConfigOneway.CHANNEL_CODE, 
					AdConfigOneway.KEY_ONEWAY_PUBLISH_ID);
			// Falls back to the interstitial entry only when the video entry is empty; with both
			// empty, isInit stays false, so a later init call tries again.
			if(TextUtils.isEmpty(AdConfigOneway.PUBLISH_ID)){
				AdConfigOneway.PUBLISH_ID = Yodo1OnlineConfigAgent.getKeyConfigParam(
						Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd,
						AdConfigOneway.CHANNEL_CODE,
						AdConfigOneway.KEY_ONEWAY_PUBLISH_ID);
			}
			if(TextUtils.isEmpty(AdConfigOneway.PUBLISH_ID)){
				YLog.e("AdvertAdapterOneway, video PUBLISH_ID is null");
				return;
			}
			OnewaySdk.configure(activity, AdConfigOneway.PUBLISH_ID);
			isInit = true;
		}
		
	}

	public void validateAdsAdapter(Activity activity) {
		if (!validate) {
			List<String> activities = Arrays.asList(
					"mobi.oneway.sdk.AdShowActivity"
			);
			ValidateUtils.validateActivities(activity, activities);
			validate = true;
		}
	}
}
