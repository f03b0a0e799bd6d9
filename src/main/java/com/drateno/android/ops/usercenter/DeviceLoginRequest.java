/*
 * Request body for a device login: the base class writes the shared game fields and signs them,
 * and putData adds deviceid.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceLoginRequest extends UserCenterRequestBase {

    private String deviceId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    protected void putData(JSONObject data) throws JSONException {
        data.put("deviceid", deviceId);
    }
}
