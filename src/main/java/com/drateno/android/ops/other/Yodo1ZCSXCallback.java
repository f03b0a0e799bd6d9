/*
 * Reports the network permission result as a Yodo1OpsCallback result code.
 */
package com.drateno.android.ops.other;

import com.drateno.android.ops.utils.Yodo1OpsCallback;

public interface Yodo1ZCSXCallback {

    void onResultForNetPermission(Yodo1OpsCallback.ResultCode code);
}
