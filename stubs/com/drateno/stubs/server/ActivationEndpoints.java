/*
 * Stand-in for the OPS activation-code check (part of the OPS stand-in, see OpsServer). Like a
 * licence server stand-in it refuses every code: no code of this build is known to it.
 */
package com.drateno.stubs.server;

import org.json.JSONObject;

public class ActivationEndpoints {

    static final int ERROR_MISSING = 1;
    static final int ERROR_REFUSED = 30;

    static void register() {
        OpsServer.serve("/activationcode/verify", new OpsServer.Endpoint() {
            @Override
            public JSONObject answer(OpsServer.Call call) throws Exception {
                String code = call.query.get("activation_code");
                if (OpsServer.empty(call.query.get("game_appkey")) || OpsServer.empty(code)) {
                    return OpsServer.error(ERROR_MISSING, "game_appkey and activation_code are required");
                }
                return OpsServer.error(ERROR_REFUSED, "activation code " + code + " is not valid");
            }
        });
    }
}
