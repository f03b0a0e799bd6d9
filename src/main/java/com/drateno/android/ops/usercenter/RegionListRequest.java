/*
 * Request body that asks for the regions of one group. putData adds region_group_code to the
 * shared game fields that the base class writes and signs.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class RegionListRequest extends UserCenterRequestBase {

    private String regionGroupCode;

    public void setRegionGroupCode(String regionGroupCode) {
        this.regionGroupCode = regionGroupCode;
    }

    @Override
    protected void putData(JSONObject data) throws JSONException {
        data.put("region_group_code", regionGroupCode);
    }
}
