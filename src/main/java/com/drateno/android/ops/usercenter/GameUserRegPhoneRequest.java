/*
 * Phone registration request body. putData writes the number, password and verification code under
 * snake_case keys beside the base class's game fields.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class GameUserRegPhoneRequest extends UserCenterRequestBase {

    private String phoneNumber;
    private String password;
    private String verificationcode;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerificationcode(String verificationcode) {
        this.verificationcode = verificationcode;
    }

    /**
     * Runs inside the base class's getSubmitString after the three game fields. A JSONException
     * thrown here is caught there.
     */
    @Override
    protected void putData(JSONObject data) throws JSONException {
        data.put("phone_number", phoneNumber);
        data.put("password", password);
        data.put("verification_code", verificationcode);
    }
}
