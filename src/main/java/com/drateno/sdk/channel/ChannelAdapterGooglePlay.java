/*
 * Maps the "GooglePlay" channel to its account, basic and pay adapter classes, leaving other
 * getters at ChannelAdapterBase defaults. The SDK version it reports is the Google Play services
 * version code.
 */
package com.drateno.sdk.channel;

import com.google.android.gms.common.GoogleApiAvailability;
import com.drateno.sdk.account.AccountAdapterGooglePlay;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.basic.BasicAdapterGooglePlay;
import com.drateno.sdk.pay.PayAdapterGooglePlay;

public class ChannelAdapterGooglePlay extends ChannelAdapterBase {

	@Override
	public String getChannelCode() {
		return "GooglePlay";
	}

	@Override
	public Class<?> getAccountAdapterClass() {
		return AccountAdapterGooglePlay.class;
	}

	@Override
	public Class<?> getBasicAdapterClass() {
		return BasicAdapterGooglePlay.class;
	}

	@Override
	public Class<?> getPayAdapterClass() {
		return PayAdapterGooglePlay.class;
	}

	@Override
	public String getSDKVersion() {
		GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
		// This is the library constant the app was built with, not the version of services
		// installed on the device.
		int version = googleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
		// String concatenation gives the decimal form; for example 12451000 becomes "12451000".
		return "" + version;
	}

}
