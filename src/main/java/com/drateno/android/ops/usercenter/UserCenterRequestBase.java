package com.drateno.android.ops.usercenter;

import com.drateno.sdk.kit.MD5EncodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of a user-centre request, in the shape the payment requests use:
 * {"data":{...},"sign":MD5("usercenter"+game_appkey)}. The game fields are shared; each request
 * adds its own through putData. Fields left null are not written.
 */
public abstract class UserCenterRequestBase {

    protected String gameAppkey;
    protected String channelCode;
    protected String regionCode;

    public void setGameAppkey(String gameAppkey) {
        this.gameAppkey = gameAppkey;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    protected abstract void putData(JSONObject data) throws JSONException;

    /**
     * The sign covers only the app key, never the data, so it is the same for every request of one
     * game; a null key signs "usercenter" alone.
     */
    public String getSubmitString() {
        JSONObject submitJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("game_appkey", gameAppkey);
            dataJson.put("channel_code", channelCode);
            dataJson.put("region_code", regionCode);
            // Shared fields go in first, so a subclass writing the same key replaces them.
            putData(dataJson);

            submitJson.put("data", dataJson);
            submitJson.put("sign", MD5EncodeUtil.MD5Encode("usercenter" + (gameAppkey == null ? "" : gameAppkey)));
        } catch (JSONException e) {
            // Nothing is rethrown: the caller gets whatever was built, which is "{}" when putData
            // throws.
            e.printStackTrace();
        }
        return submitJson.toString();
    }
}
