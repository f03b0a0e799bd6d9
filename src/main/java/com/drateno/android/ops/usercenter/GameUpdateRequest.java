/*
 * Game update request with no fields of its own, so putData adds nothing to the base fields.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONObject;

public class GameUpdateRequest extends UserCenterRequestBase {

    @Override
    protected void putData(JSONObject data) {
    }
}
