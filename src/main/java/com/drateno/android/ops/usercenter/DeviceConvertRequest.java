/*
 * Request body for the device-convert call: the four setters store the values and putData writes
 * them into the given JSON object under the keys uid, deviceid, username and password.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConvertRequest extends UserCenterRequestBase {

    private String uid;
    private String deviceId;
    private String username;
    private String password;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    protected void putData(JSONObject data) throws JSONException {
        // A field never set is null, and JSONObject.put with a null value removes the key instead
        // of writing it, so that field is left out.
        data.put("uid", uid);
        data.put("deviceid", deviceId);
        data.put("username", username);
        data.put("password", password);
    }
}
