/*
 * Reports a channel SDK outcome as status, error code and parameter text.
 */
package com.drateno.sdk.adapter.callback;

public interface ChannelSDKCallback {

    void onResult(int status, int errorCode, String params);
}
