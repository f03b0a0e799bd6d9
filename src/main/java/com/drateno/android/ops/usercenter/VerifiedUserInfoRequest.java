/*
 * Identity verification request body. putData adds yid, signintype, idtype, idcode and name, each
 * under a key equal to its field name, to the base class's shared game fields.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifiedUserInfoRequest extends UserCenterRequestBase {

    private String yid;
    private String signintype;
    private String idtype;
    private String idcode;
    private String name;

    public void setYid(String yid) {
        this.yid = yid;
    }

    public void setSignintype(String signintype) {
        this.signintype = signintype;
    }

    public void setIdtype(String idtype) {
        this.idtype = idtype;
    }

    public void setIdcode(String idcode) {
        this.idcode = idcode;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Called from the base class's getSubmitString after the three game fields are written. A
     * JSONException thrown here is caught there, and the body is then returned without its data
     * part.
     */
    @Override
    protected void putData(JSONObject data) throws JSONException {
        data.put("yid", yid);
        data.put("signintype", signintype);
        data.put("idtype", idtype);
        data.put("idcode", idcode);
        data.put("name", name);
    }
}
