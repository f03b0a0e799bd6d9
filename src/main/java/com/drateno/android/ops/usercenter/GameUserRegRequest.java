/*
 * Account registration request body with the same two fields and keys as the login request.
 * putData adds username and password to the base class's data object.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class GameUserRegRequest extends UserCenterRequestBase {

    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    protected void putData(JSONObject data) throws JSONException {
        data.put("username", username);
        data.put("password", password);
    }
}
