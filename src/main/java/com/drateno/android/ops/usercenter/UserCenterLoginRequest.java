/*
 * User-centre login request body. putData writes game_type, channel_version and three generic
 * arguments, arg1 to arg3, beside the base class's shared game fields.
 */
package com.drateno.android.ops.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterLoginRequest extends UserCenterRequestBase {

    private String game_type;
    private String channel_version;
    private String arg1;
    private String arg2;
    private String arg3;

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public void setChannel_version(String channel_version) {
        this.channel_version = channel_version;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public void setArg3(String arg3) {
        this.arg3 = arg3;
    }

    /**
     * Each JSON key equals its field name. An argument left unset stays null, and org.json's put
     * with a null value leaves that key out of the data object.
     */
    @Override
    protected void putData(JSONObject data) throws JSONException {
        data.put("game_type", game_type);
        data.put("channel_version", channel_version);
        data.put("arg1", arg1);
        data.put("arg2", arg2);
        data.put("arg3", arg3);
    }
}
