/*
 * Holds the parameters of an order-creation request and turns them, through toString, into the
 * JSON body that PaymentHelper.netCreateOrder posts. The constructor fixes most values, while
 * extra, ucId, game_type and channel_version are set later through setters and must be set before
 * toString is called to be sent. The sign is computed once, in the constructor, from the order id
 * alone.
 */
package com.drateno.android.ops.payment;

import com.drateno.sdk.kit.MD5EncodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestCreateOrder {

    private String appKey;
    private String regionCode;
    private String channelCode;
    private String publishChannelCode;
    private String orderId;
    private String itemId;
    private String playerId;
    private String extra;
    private String ucId;
    private String money;
    /**
     * Set once in the constructor from orderId; no setter changes it afterwards.
     */
    private String sign;
    private String deviceid;
    private String nickname;
    private String game_type;
    private String channel_version;
    private String game_extra;

    public RequestCreateOrder(String orderId, String gameItemId,
                              String money, String gamePlayerId, String opsAppKey,
                              String opsRegionCode,
                              String opsChannelCode, String opsPublishChannelCode,
                              String deviceid, String nickname, String game_extra) {
        this.orderId = orderId;
        itemId = gameItemId;
        this.money = money;
        this.playerId = gamePlayerId;
        this.appKey = opsAppKey;
        this.regionCode = opsRegionCode;
        this.channelCode = opsChannelCode;
        this.publishChannelCode = opsPublishChannelCode;
        this.deviceid = deviceid;
        this.nickname = nickname;
        this.game_extra = game_extra;
        // An MD5 of payment followed by the order id, the same scheme OrderInfo uses; e.g. order
        // 42 hashes payment42.
        this.sign = getSignedString(this.orderId);
    }

    @Override
    public String toString() {
        // The fields go under data and the sign sits beside it. Several server keys differ from
        // the Java names, e.g. playerId is sent as uid and money as order_money.
        JSONObject params = new JSONObject();
        JSONObject data = new JSONObject();
        try {

            data.put("channel_code", channelCode);
            data.put("pr_channel_code", publishChannelCode);
            data.put("game_appkey", this.appKey);
            data.put("region_code", this.regionCode);
            data.put("orderid", this.orderId);
            data.put("item_code", this.itemId);
            data.put("uid", this.playerId);
            // JSONObject.put with a null value removes the key, so fields whose setters were never
            // called, such as ucuid and extra, are left out of the body.
            data.put("ucuid", this.ucId);
            data.put("extra", this.extra);
            data.put("order_money", this.money);
            data.put("deviceid", deviceid);
            data.put("nickname", nickname);
            data.put("game_type", game_type);
            data.put("channel_version", channel_version);
            data.put("game_extra", game_extra);

            params.put("data", data);
            params.put("sign", sign);
        } catch (JSONException e) {

            // After a JSONException, the partly filled object is still serialized.
            e.printStackTrace();
        }

        String jstr = params.toString();
        return jstr;
    }

    /**
     * Only the order id feeds the hash, so changing the other fields after construction leaves the
     * sign unchanged.
     */
    private String getSignedString(String orderId) {
        String unsigned = "payment" + orderId;

        String signed = MD5EncodeUtil.MD5Encode(unsigned);
        return signed;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setUcId(String ucId) {
        this.ucId = ucId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getMoney() {
        return money;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getPublishChannelCode() {
        return publishChannelCode;
    }

    public String getExtra() {
        return extra;
    }

    public String getUcId() {
        return ucId;
    }

    public String getSign() {
        return sign;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public String getChannel_version() {
        return channel_version;
    }

    public void setChannel_version(String channel_version) {
        this.channel_version = channel_version;
    }
}
