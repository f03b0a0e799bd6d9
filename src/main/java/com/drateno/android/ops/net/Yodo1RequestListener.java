/*
 * Single callback that receives a finished request as a Yodo1SDKResponse.
 */
package com.drateno.android.ops.net;

public interface Yodo1RequestListener {

    void onYodo1RequestComplete(Yodo1SDKResponse responseObject);
}
