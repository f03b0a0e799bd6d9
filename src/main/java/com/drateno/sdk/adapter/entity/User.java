/*
 * Holds a player's account and role data and converts it to and from a flat JSON object. toJson
 * writes every field under its own name, and getEntry reads those keys back as strings, parses the
 * numeric ones and turns the text "true" into the two flags. The channel is written as a number,
 * but setThirdpartyChannel only takes a JSON object string with a channel key, so getEntry wraps a
 * plain number before passing it on. A numeric field that is missing or fails to parse stays at 0.
 */
package com.drateno.sdk.adapter.entity;

import android.text.TextUtils;

import org.json.JSONObject;

public class User {

    /**
     * Nothing in this class checks gender against these values; getEntry stores any integer it
     * parses.
     */
    public static final int CONST_GENDER_FEMALE = 2;
    public static final int CONST_GENDER_MALE = 1;

    private boolean isNewUser;
    private boolean isLogin;
    private int gender;
    private String playerId;
    private String opsUid;
    private String opsToken;
    private String from;// 第三方渠道源字符串
    private String nickName;
    private int level;
    private int age;
    private String gameServerId;
    private String thirdpartyUid;
    private String thirdpartyToken;
    /**
     * Stored as an int but set only through setThirdpartyChannel, which takes a JSON string such
     * as {"channel":2}.
     */
    private int thirdpartyChannel;

    // 角色名
    private String partyname;
    // 角色id
    private int partyid;
    // 角色身分
    private int partyroleid;
    // 角色职位名称
    private String partyrolename;
    // 战力
    private int power;
    // 角色类型
    private String type;
    // 角色创建时间
    private String roleCTime;

    /**
     * Nothing in this class checks thirdpartyChannel against these values.
     */
    public static final int CONST_CHANNEL_UNKNOWN = 0;
    public static final int CONST_CHANNEL_WECHAT = 1;
    public static final int CONST_CHANNEL_QQ = 2;
    public static final int CONST_CHANNEL_QQ_HALL = 4;
    public static final int CONST_CHANNEL_SINA_WEIBO = 5;

    /**
     * With org.json, putting a null value removes the key, so a null String field is left out and
     * comes back from getEntry as an empty string. Returns null if building the object throws.
     */
    public String toJson() {
        String user = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("playerId", playerId);
            obj.put("opsUid", opsUid);
            obj.put("opsToken", opsToken);
            obj.put("thirdpartyChannel", thirdpartyChannel);
            obj.put("from", from);
            obj.put("nickName", nickName);
            obj.put("level", level);
            obj.put("age", age);
            obj.put("gender", gender);
            obj.put("gameServerId", gameServerId);
            obj.put("isLogin", isLogin);
            obj.put("isNewUser", isNewUser);
            obj.put("partyid", partyid);
            obj.put("partyname", partyname);
            obj.put("partyroleid", partyroleid);
            obj.put("partyrolename", partyrolename);
            obj.put("power", power);
            obj.put("type", type);
            obj.put("roleCTime", roleCTime);
            obj.put("thirdpartyUid", thirdpartyUid);
            obj.put("thirdpartyToken", thirdpartyToken);

            user = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Returns null when the input cannot be parsed as a JSON object, because the outer catch
     * swallows the error before u is created.
     */
    public static User getEntry(String user) {
        User u = null;
        try {
            JSONObject obj = new JSONObject(user);
            String playerId = obj.optString("playerId");
            String opsUid = obj.optString("opsUid");
            String opsToken = obj.optString("opsToken");
            String thirdpartyUid = obj.optString("thirdpartyUid");
            String thirdpartyToken = obj.optString("thirdpartyToken");
            // optString turns a number stored by toJson into its decimal text, which lets the
            // digit check below catch it.
            String thirdpartyChannel = obj.optString("thirdpartyChannel");
            // A bare number such as "1" is rewrapped as {"channel":1}.
            if (thirdpartyChannel.matches("\\d+")) {// 将数字包装为 {"channel":n}
                try {
                    JSONObject objchannel = new JSONObject();
                    // Digits beyond int range, such as "99999999999", make parseInt throw. The raw
                    // text is then kept, setThirdpartyChannel fails to read it as an object, and
                    // the channel stays 0.
                    objchannel.put("channel", Integer.parseInt(thirdpartyChannel));
                    thirdpartyChannel = objchannel.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String from = obj.optString("from");
            String nickName = obj.optString("nickName");
            // optString reads both numeric and text values, so "3" and 3 in the input parse the
            // same.
            String level = obj.optString("level");
            String age = obj.optString("age");
            String gender = obj.optString("gender");
            String gameServerId = obj.optString("gameServerId");
            String isLogin = obj.optString("isLogin");
            String isNewUser = obj.optString("isNewUser");
            String partyid = obj.optString("partyid");
            String partyname = obj.optString("partyname");
            String partyroleid = obj.optString("partyroleid");
            String partyrolename = obj.optString("partyrolename");
            String power = obj.optString("power");
            String type = obj.optString("type");
            String roleCTime = obj.optString("roleCTime");
            u = new User();
            u.setPlayerId(playerId);
            u.setOpsUid(opsUid);
            u.setOpsToken(opsToken);
            u.setThirdpartyChannel(thirdpartyChannel);
            u.setFrom(from);
            u.setNickName(nickName);
            u.setPartyname(partyname);
            u.setPartyrolename(partyrolename);
            u.setType(type);
            u.setRoleCTime(roleCTime);
            u.setThirdpartyUid(thirdpartyUid);
            u.setThirdpartyToken(thirdpartyToken);
            // Each parse has its own try, so one bad or missing value, for example level "abc",
            // leaves only that field at 0 while the rest are still set.
            try {
                u.setPower(Integer.parseInt(power));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                u.setPartyid(Integer.parseInt(partyid));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                u.setPartyroleid(Integer.parseInt(partyroleid));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                u.setLevel(Integer.parseInt(level));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                u.setAge(Integer.parseInt(age));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                u.setGender(Integer.parseInt(gender));
            } catch (Exception e) {
                e.printStackTrace();
            }
            u.setGameServerId(gameServerId);

            // Only the exact text "true" sets the flag. A JSON boolean true reads as "true"
            // through optString, while "TRUE", "1" or a missing key give false.
            if ("true".equals(isLogin)) {
                u.setIsLogin(true);
            } else {
                u.setIsLogin(false);
            }
            if ("true".equals(isNewUser)) {
                u.setIsNewUser(true);
            } else {
                u.setIsNewUser(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return u;
    }

    public int getPartyid() {
        return partyid;
    }

    public void setPartyid(int partyid) {
        this.partyid = partyid;
    }

    public String getPartyname() {
        return partyname;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }

    public int getPartyroleid() {
        return partyroleid;
    }

    public void setPartyroleid(int partyroleid) {
        this.partyroleid = partyroleid;
    }

    public String getPartyrolename() {
        return partyrolename;
    }

    public void setPartyrolename(String partyrolename) {
        this.partyrolename = partyrolename;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getOpsUid() {
        return opsUid;
    }

    public void setOpsUid(String opsUid) {
        this.opsUid = opsUid;
    }

    public String getOpsToken() {
        return opsToken;
    }

    public void setOpsToken(String opsToken) {
        this.opsToken = opsToken;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getThirdpartyUid() {
        return thirdpartyUid;
    }

    public void setThirdpartyUid(String thirdpartyUid) {
        this.thirdpartyUid = thirdpartyUid;
    }

    public String getThirdpartyToken() {
        return thirdpartyToken;
    }

    public void setThirdpartyToken(String thirdpartyToken) {
        this.thirdpartyToken = thirdpartyToken;
    }

    /**
     * Returns 0 until a channel has been set from a readable JSON object.
     */
    public int getThirdpartyChannel() {
        return thirdpartyChannel;
    }

    /**
     * Reads the integer channel out of a JSON object string; for example, {"channel":5} stores 5.
     */
    public void setThirdpartyChannel(String thirdpartyChannel) {
        if (TextUtils.isEmpty(thirdpartyChannel) || thirdpartyChannel.endsWith("newonline")) {// 跳过以 newonline 结尾的值
            // Null or empty input leaves the current channel unchanged.
            return;
        }
        try {
            // A non-object string such as "5" throws here and is caught, which keeps the previous
            // value. An object with no channel key stores 0, because optInt defaults to 0, and a
            // text value like "7" is coerced to 7.
            JSONObject obj = new JSONObject(thirdpartyChannel);
            this.thirdpartyChannel = obj.optInt("channel");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
