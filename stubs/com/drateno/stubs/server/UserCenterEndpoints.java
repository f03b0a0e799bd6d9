/*
 * Stand-in for the OPS user centre (part of the OPS stand-in, see OpsServer): accounts kept in
 * memory per game app key; logins by channel account, device, user name or phone; registration,
 * phone codes, password change, guest conversion, device rebinding and real-name records.
 * Requests are {"data":{...},"sign":MD5("usercenter"+game_appkey)}; logins answer
 * {"error_code":0,"data":{"uid","token","isnewuser","extra"}}.
 */
package com.drateno.stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class UserCenterEndpoints {

    static final int ERROR_MISSING = 1;
    static final int ERROR_SIGN = 3;
    static final int ERROR_LOGIN = 20;
    static final int ERROR_USER_EXISTS = 21;
    static final int ERROR_VERIFICATION_CODE = 22;
    static final int ERROR_ID_INFO = 23;
    static final int ERROR_NO_USER = 24;

    static class Account {
        String uid;
        String appKey;
        String regionCode;
        String channelKey;
        String deviceId;
        String username;
        String password;
        String phone;
        boolean verified;
    }

    private static final List<Account> accounts = new ArrayList<Account>();
    private static final Map<String, String> phoneCodes = new ConcurrentHashMap<String, String>();
    private static int nextUid = 100001;
    private static final Random random = new Random();

    /** The code last sent to this phone number (what the player would read in the SMS). */
    public static String verificationCode(String phoneNumber) {
        return phoneCodes.get(phoneNumber);
    }

    interface Action {
        JSONObject run(JSONObject data, String appKey) throws Exception;
    }

    private static void serve(String path, final Action action) {
        OpsServer.serve(path, new OpsServer.Endpoint() {
            @Override
            public JSONObject answer(OpsServer.Call call) throws Exception {
                JSONObject data = call.data();
                String appKey = data.optString("game_appkey");
                if (OpsServer.empty(appKey)) {
                    return OpsServer.error(ERROR_MISSING, "game_appkey is required");
                }
                if (!OpsServer.signed(call.sign(), "usercenter" + appKey)) {
                    return OpsServer.error(ERROR_SIGN, "sign error");
                }
                synchronized (accounts) {
                    return action.run(data, appKey);
                }
            }
        });
    }

    static void register() {
        serve("/usercenter/channelLogin", new Action() {
            @Override
            public JSONObject run(JSONObject data, String appKey) throws Exception {
                String channel = data.optString("channel_code");
                String channelUser = data.optString("arg1");
                if (OpsServer.empty(channel) || OpsServer.empty(channelUser)) {
                    return OpsServer.error(ERROR_MISSING, "channel_code and arg1 (channel account) are required");
                }
                String key = channel + "/" + channelUser;
                Account a = find(appKey, "channel", key);
                boolean isNew = a == null;
                if (isNew) {
                    a = create(appKey, data);
                    a.channelKey = key;
                }
                return login(a, isNew);
            }
        });
        serve("/usercenter/deviceLogin", new Action() {
            @Override
            public JSONObject run(JSONObject data, String appKey) throws Exception {
                String deviceId = data.optString("deviceid");
                if (OpsServer.empty(deviceId)) {
                    return OpsServer.error(ERROR_MISSING, "deviceid is required");
                }
                Account a = find(appKey, "device", deviceId);
                boolean isNew = a == null;
                if (isNew) {
                    a = create(appKey, data);
                    a.deviceId = deviceId;
                }
                return login(a, isNew);
            }
        });
        serve("/usercenter/gameLogin", new Action() {
            @Override
            public JSONObject run(JSONObject data, String appKey) throws Exception {
                Account a = find(appKey, "username", data.optString("username"));
                if (a == null || OpsServer.empty(a.password) || !a.password.equals(data.optString("password"))) {
                    return OpsServer.error(ERROR_LOGIN, "wrong user name or password");
                }
                return login(a, false);
            }
        });
        serve("/usercenter/gameReg", new Action() {
            @Override
            public JSONObject run(JSONObject data, String appKey) throws Exception {
                String username = data.optString("username");
                if (OpsServer.empty(username) || OpsServer.empty(data.optString("password"))) {
                    return OpsServer.error(ERROR_MISSING, "username and password are required");
                }
                if (find(appKey, "username", username) != null) {
                    return OpsServer.error(ERROR_USER_EXISTS, "user name taken");
                }
                Account a = create(appKey, data);
                a.username = username;
                a.password = data.optString("password");
                return login(a, true);
            }
        });
        serve("/usercenter/verificationCode", new Action() {
            @Override
            public JSONObject run(JSONObject data, String appKey) throws Exception {
                String phone = data.optString("phone_number");
                if (OpsServer.empty(phone)) {
                    return OpsServer.error(ERROR_MISSING, "phone_number is required");
                }
                // The code is only kept for verificationCode(); no SMS goes to the phone.
                phoneCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
                return OpsServer.ok().put("data", new JSONObject().put("phone_number", phone));
            }
        });
        serve("/usercenter/gameRegPhone", new Action() {
            @Override
            public JSONObject run(JSONObject data, String appKey) throws Exception {
                String phone = data.optString("phone_number");
                if (OpsServer.empty(phone) || OpsServer.empty(data.optString("password"))) {
                    return OpsServer.error(ERROR_MISSING, "phone_number and password are required");
                }
                if (!codeMatches(phone, data)) {
                    return OpsServer.error(ERROR_VERIFICATION_CODE, "wrong verification code");
                }
                if (find(appKey, "username", phone) != null) {
                    return OpsServer.error(ERROR_USER_EXISTS, "phone number taken");
                }
                Account a = create(appKey, data);
                a.username = phone;
                a.phone = phone;
                a.password = data.optString("password");
                return login(a, true);
            }
        });
        serve("/usercenter/updatePwd", new Action() {
            @Override
            public JSONObject run(JSONObject data, String appKey) throws Exception {
                String phone = data.optString("phone_number");
                if (OpsServer.empty(phone) || OpsServer.empty(data.optString("password"))) {
                    return OpsServer.error(ERROR_MISSING, "phone_number and password are required");
                }
                if (!codeMatches(phone, data)) {
                    return OpsServer.error(ERROR_VERIFICATION_CODE, "wrong verification code");
                }
                Account a = find(appKey, "phone", phone);
                if (a == null) {
                    return OpsServer.error(ERROR_NO_USER, "no account with this phone number");
                }
                a.password = data.optString("password");
                return OpsServer.ok().put("data", new JSONObject().put("uid", a.uid));
            }
        });
        serve("/usercenter/deviceConvert", new Action() {
            @Override
            public JSONObject run(JSONObject data, String appKey) throws Exception {
                Account a = find(appKey, "uid", data.optString("uid"));
                String username = data.optString("username");
                if (a == null || !data.optString("deviceid").equals(a.deviceId)) {
                    return OpsServer.error(ERROR_NO_USER, "no guest account of this device");
                }
                if (OpsServer.empty(username) || OpsServer.empty(data.optString("password"))) {
                    return OpsServer.error(ERROR_MISSING, "username and password are required");
                }
                if (find(appKey, "username", username) != null) {
                    return OpsServer.error(ERROR_USER_EXISTS, "user name taken");
                }
                a.username = username;
                a.password = data.optString("password");
                return login(a, false);
            }
        });
        Action rebind = new Action() {
            @Override
            public JSONObject run(JSONObject data, String appKey) throws Exception {
                Account target = find(appKey, "uid", data.optString("uid"));
                String deviceId = data.optString("deviceid");
                if (target == null || OpsServer.empty(deviceId)) {
                    return OpsServer.error(ERROR_NO_USER, "no such uid, or no deviceid");
                }
                Account old = find(appKey, "device", deviceId);
                if (old != null && old != target) {
                    old.deviceId = null;
                }
                target.deviceId = deviceId;
                return login(target, false);
            }
        };
        serve("/usercenter/uidReplace", rebind);
        serve("/usercenter/uidTransfer", rebind);
        serve("/usercenter/regionList", new Action() {
            @Override
            public JSONObject run(JSONObject data, String appKey) throws Exception {
                String group = data.optString("region_group_code");
                JSONArray regions = new JSONArray();
                List<String> seen = new ArrayList<String>();
                for (Account a : accounts) {
                    if (appKey.equals(a.appKey) && !OpsServer.empty(a.regionCode) && !seen.contains(a.regionCode)
                            && a.regionCode.startsWith(group)) {
                        seen.add(a.regionCode);
                        regions.put(new JSONObject().put("region_code", a.regionCode));
                    }
                }
                return OpsServer.ok().put("data", regions);
            }
        });
        serve("/usercenter/update", new Action() {
            @Override
            public JSONObject run(JSONObject data, String appKey) throws Exception {
                // this stand-in holds no game resources, so there is never anything to update
                return OpsServer.ok().put("data", new JSONObject().put("game_appkey", appKey).put("need_update", 0));
            }
        });
        // The real-name record carries only yid and the id data (no game fields), so it is signed
        // over "usercenter" alone and the player is found by uid in any game.
        OpsServer.serve("/usercenter/signInRealName", new OpsServer.Endpoint() {
            @Override
            public JSONObject answer(OpsServer.Call call) throws Exception {
                JSONObject data = call.data();
                if (!OpsServer.signed(call.sign(), "usercenter" + data.optString("game_appkey"))) {
                    return OpsServer.error(ERROR_SIGN, "sign error");
                }
                if (OpsServer.empty(data.optString("name")) || !validIdCode(data.optString("idcode"))) {
                    return OpsServer.error(ERROR_ID_INFO, "name or id number not valid");
                }
                synchronized (accounts) {
                    for (Account a : accounts) {
                        if (a.uid.equals(data.optString("yid"))) {
                            a.verified = true;
                        }
                    }
                }
                return OpsServer.ok().put("data", new JSONObject().put("yid", data.optString("yid")).put("verified", 1));
            }
        });
    }

    private static Account find(String appKey, String by, String value) {
        if (OpsServer.empty(value)) {
            return null;
        }
        for (Account a : accounts) {
            if (!appKey.equals(a.appKey)) {
                continue;
            }
            String field = "uid".equals(by) ? a.uid : "device".equals(by) ? a.deviceId
                    : "channel".equals(by) ? a.channelKey : "phone".equals(by) ? a.phone : a.username;
            if (value.equals(field)) {
                return a;
            }
        }
        return null;
    }

    private static Account create(String appKey, JSONObject data) {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.appKey = appKey;
        a.regionCode = data.optString("region_code");
        accounts.add(a);
        return a;
    }

    private static JSONObject login(Account a, boolean isNew) throws Exception {
        JSONObject data = new JSONObject()
                .put("uid", a.uid)
                .put("token", UUID.randomUUID().toString().replace("-", ""))
                .put("isnewuser", isNew ? 1 : 0)
                .put("username", a.username == null ? "" : a.username)
                .put("verified", a.verified ? 1 : 0)
                .put("extra", "");
        return OpsServer.ok().put("data", data);
    }

    private static boolean codeMatches(String phone, JSONObject data) {
        String code = phoneCodes.get(phone);
        return code != null && code.equals(data.optString("verification_code"));
    }

    /** 18-character resident id number: 17 digits, then a check character (digit or X). */
    static boolean validIdCode(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(id.charAt(17)) == checks.charAt(sum % 11);
    }
}
