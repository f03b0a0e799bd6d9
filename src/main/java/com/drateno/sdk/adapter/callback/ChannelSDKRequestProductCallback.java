package com.drateno.sdk.adapter.callback;

import com.drateno.sdk.adapter.entity.ChannelPayInfo;

import java.util.List;

/**
 * Callers must null-check products before iterating when status isn't 1.
 */
public interface ChannelSDKRequestProductCallback {

	/**
	 * status 1 means the products were read; the list may be null otherwise.
	 */
	void onResult(int status, List<ChannelPayInfo> products);
}
