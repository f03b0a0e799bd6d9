/*
 * Request body that pairs a user id with a device id. putData adds uid and deviceid to the data
 * object that the base class builds and signs.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceReplaceRequest extends UserCenterRequestBase {

    private String uid;
    private String deviceId;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    protected void putData(JSONObject data) throws JSONException {
        data.put("uid", uid);
        data.put("deviceid", deviceId);
    }
}
