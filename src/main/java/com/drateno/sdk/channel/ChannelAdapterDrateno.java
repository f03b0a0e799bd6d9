/*
 * Supplies the channel code "Drateno", a fixed SDK version string and one adapter class for every
 * adapter kind. These are Class objects from the com.drateno.android.sdk package, not instances,
 * so creating each adapter is left to the caller.
 */
package com.drateno.sdk.channel;

import com.drateno.android.sdk.adapter.function.AccountAdapterDrateno;
import com.drateno.android.sdk.adapter.function.BasicAdapterDrateno;
import com.drateno.android.sdk.adapter.function.CommunityAdapterDrateno;
import com.drateno.android.sdk.adapter.function.ExtraAdapterDrateno;
import com.drateno.android.sdk.adapter.function.PayAdapterDrateno;
import com.drateno.android.sdk.adapter.function.PushAdapterDrateno;
import com.drateno.android.sdk.adapter.function.UIAdapterDrateno;
import com.drateno.sdk.adapter.ChannelAdapterBase;

/**
 * Binds the Drateno channel code to its full set of adapter classes, overriding every adapter
 * getter.
 */
public class ChannelAdapterDrateno extends ChannelAdapterBase {

	@Override
	public String getChannelCode() {
		// Fixed code naming this channel.
		return "Drateno";
	}

	@Override
	public String getSDKVersion() {
		// Hard-coded version string, returned unchanged.
		return "5.1.6";
	}

	@Override
	public Class<?> getAccountAdapterClass() {
		// Each getter returns a class from com.drateno.android.sdk.adapter.function, not the base
		// adapters in com.drateno.sdk.adapter.function.
		return AccountAdapterDrateno.class;
	}

	@Override
	public Class<?> getBasicAdapterClass() {
		return BasicAdapterDrateno.class;
	}

	@Override
	public Class<?> getCommunityAdapterClass() {
		return CommunityAdapterDrateno.class;
	}

	@Override
	public Class<?> getExtraAdapterClass() {
		return ExtraAdapterDrateno.class;
	}

	@Override
	public Class<?> getPayAdapterClass() {
		return PayAdapterDrateno.class;
	}

	@Override
	public Class<?> getPushAdapterClass() {
		return PushAdapterDrateno.class;
	}

	@Override
	public Class<?> getUIAdapterClass() {
		return UIAdapterDrateno.class;
	}

}
