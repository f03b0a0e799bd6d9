/*
 * Reads telephony and configuration state. It reports whether a SIM operator is present outside
 * airplane mode and whether the screen size class counts as a tablet. It also reports which of
 * three mobile operators a non-tablet device's subscriber ID belongs to. The channel ids are 0, 1,
 * 2 and 4.
 */
package com.drateno.android.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class YOperatorUtils {
    
    // 默认
    public static final int CHANNEL_ID_default = 0;
    // 移动
    public static final int CHANNEL_ID_cmcc = 1;
    // 电信
    public static final int CHANNEL_ID_telecom = 2;
    // 联通
    public static final int CHANNEL_ID_unicom = 4;


    /**
     * 检测是否有可用SIM卡
     *
     * @param context
     *            上下文
     * @return 结果
     */
    public static boolean checkOperatorAvailability(Context context) {
        // With no SIM, the operator string is empty, so the result is false; airplane mode also
        // gives false even with a SIM.
        TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = phoneManager.getSimOperator();

        if (operator == null || operator.length() < 1 || getAirplaneMode(context)) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * 判断是否为平板设备
     * 
     * @return 结果
     */
    public static boolean isTablet(Context context) {
        // Masks out the screen-size bits and accepts SCREENLAYOUT_SIZE_LARGE or any larger size
        // class, such as XLARGE.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 获取运营商channelId
     * 
     * @return channelId
     */
    public static int getOperatorChannelId(Context context) {

        int channelId= CHANNEL_ID_default; 

        // Tablets skip the lookup and always get CHANNEL_ID_default.
        if (!isTablet(context)) {
            TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator;
            try {
                // Refused without the phone-state permission, and to apps on Android 10 and later.
                operator = phoneManager.getSubscriberId();
            } catch (SecurityException e) {
                return channelId;
            }

            if (operator == null || operator.length() < 1 || phoneManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
                return channelId;
            }

            // Matching is by prefix of the subscriber ID: "460011234567890" starts with "46001"
            // and gives CHANNEL_ID_unicom. Unlisted prefixes keep the default 0.
            if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46007") || operator.startsWith("46020")) {
                // 中国移动
                channelId= CHANNEL_ID_cmcc; 
            } else if (operator.startsWith("46001") || operator.startsWith("46006")) {
                // 中国联通
                channelId= CHANNEL_ID_unicom; 
            } else if (operator.startsWith("46003") || operator.startsWith("46005") || operator.startsWith("46011")) {
                // 中国电信
                channelId= CHANNEL_ID_telecom; 
            } 
        }

        return channelId;
    }

    /**
     * 获取飞行模式状态
     * 
     * @return 结果
     */
    private static boolean getAirplaneMode(Context context) {
        // Reads AIRPLANE_MODE_ON with a default of 0, so a missing setting counts as off.
        int isAirplaneMode = Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        return (isAirplaneMode == 1) ? true : false;
    }

}
