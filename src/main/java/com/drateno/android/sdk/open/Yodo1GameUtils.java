/*
 * Static lookups for the game: config values and the channel code from the shared singletons. It
 * also gives two device ids, the SDK's own and the one TalkingData assigns.
 */
package com.drateno.android.sdk.open;

import android.app.Activity;
import android.content.Context;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.utils.YDeviceIDUtils;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.tendcloud.tenddata.TalkingDataGA;

public class Yodo1GameUtils {

    /** A value of the basic config (res/raw/drateno_games_config). */
    public static String getConfigParameter(String key) {
        return Yodo1PropertiesUtils.getInstance().getBasicConfigValue(key);
    }

    /**
     * Never null, because Yodo1Builder returns an empty string when the config has no channel
     * code.
     */
    public static String getChannelCode() {
        return Yodo1Builder.getInstance().getChannelCode();
    }

    public static String getDeviceId(Context context) {
        return YDeviceIDUtils.getDeviceId(context);
    }

    public static String getTalkingDataDeviceId(Activity activity) {
        return TalkingDataGA.getDeviceId(activity);
    }
}
