/*
 * Request body that asks for a verification code for a phone number. putData adds phone_number,
 * area_type and area_code to the shared game fields that the base class writes and signs.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationCodeRequest extends UserCenterRequestBase {

    private String phoneNumber;
    private String areaType;
    private String areaCode;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    @Override
    protected void putData(JSONObject data) throws JSONException {
        data.put("phone_number", phoneNumber);
        data.put("area_type", areaType);
        data.put("area_code", areaCode);
    }
}
