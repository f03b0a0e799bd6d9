/*
 * Reads device telephony and network details from Android system services: the IMSI and its
 * five-character prefix, an operator type number derived from IMSI prefixes, the network type as a
 * string and as a number, the IMEI, and the first non-loopback IP address. The static
 * telephonyManager and IMSI fields are overwritten by each method that uses them, and every such
 * method assigns them before reading them.
 */
package com.drateno.plugin.dmp.drateno.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class Yodo1OperatorUtils {

    private static String IMSI;
    private static TelephonyManager telephonyManager;
    private static final String TAG = "Yodo1OperatorUtils";

    /**
     * Returns null when the subscriber id is null or empty or no SIM is present; otherwise returns
     * its first five characters.
     */
    public static String getProvidersName(Context ctx) {
        String ProvidersName = null;
        telephonyManager = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        IMSI = telephonyManager.getSubscriberId();
        Log.i(TAG, "IMSI == " + IMSI);
        if (IMSI == null || IMSI.length() < 1
                || telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            return null;
        }

        // MCC + MNC prefix of the IMSI
        ProvidersName = IMSI.substring(0, 5);
        return ProvidersName;

    }

    /**
     * True when the screen-layout size bits are SCREENLAYOUT_SIZE_LARGE or larger, for example
     * XLARGE.
     */
    public static boolean isTablet(Context ctx) {
        return (ctx.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Returns 0 for a missing SIM or subscriber id and for any prefix outside the three lists;
     * otherwise returns 1, 3 or 2, depending on which list holds the IMSI prefix.
     */
    public static int getOperatorType(Context ctx) {

        // Tablets get 0 before the SIM is read, whatever SIM they hold.
        if (isTablet(ctx)) {
            return 0;
        }

        int opTp;

        opTp = 0;

        TelephonyManager telManager = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);

        String operator;

        operator = telManager.getSubscriberId();

        if ((operator == null) || (operator.length() < 1)
                || (telManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT)) {
            return opTp;
        }

        if (operator.startsWith("46000") || operator.startsWith("46002")
                || operator.startsWith("46007") || operator.startsWith("46020")) {

            opTp = 1;
        } else if (operator.startsWith("46001") || operator.startsWith("46006")) {

            opTp = 3;
        } else if (operator.startsWith("46003") || operator.startsWith("46005")
                || operator.startsWith("46011")) {

            opTp = 2;
        }

        return opTp;
    }


    /**
     * Returns "NETWORKTYPE_INVALID" when nothing is connected and "wifi" for Wi-Fi. For mobile
     * data it returns "wap" when a default proxy host is set, otherwise "3g" or "2g" by radio
     * technology. Any other connected type, such as Ethernet, returns the empty string.
     */
    public static String getNetWorkType(Context ctx) {
        // net type
        String mNetWorkType;
        mNetWorkType = "";

        ConnectivityManager conn;
        conn = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info;
        info = conn.getActiveNetworkInfo();

        if (info == null || !info.isConnected()) {
            mNetWorkType = "NETWORKTYPE_INVALID";
        } else {
            String networkName = info.getTypeName();

            if (networkName.equalsIgnoreCase("WIFI")) {
                mNetWorkType = "wifi";
            } else if (networkName.equalsIgnoreCase("MOBILE")) {

                String proxy;
                // A non-empty default proxy host marks the link as "wap" before the radio
                // technology is checked.
                proxy = Proxy.getDefaultHost();

                if (TextUtils.isEmpty(proxy)) {
                    if (isFastMobileNetwork(ctx)) {
                        mNetWorkType = "3g";
                    } else {
                        mNetWorkType = "2g";
                    }
                } else {
                    mNetWorkType = "wap";
                }
            }
        }

        return mNetWorkType;
    }

    /**
     * Maps the string from getNetWorkType to a number; for example, an LTE link with no proxy
     * gives "3g" and so 3, while "wap", "NETWORKTYPE_INVALID" and the empty string fall to 0.
     */
    public static int getNetworkType(Context ctx) {
        String netType = getNetWorkType(ctx);
        int mNetWorkType;
        switch (netType) {
            case "wifi":
                mNetWorkType = 100;
                break;
            case "3g":
                mNetWorkType = 3;
                break;
            case "2g":
                mNetWorkType = 2;
                break;
            case "4g":
                mNetWorkType = 4;
                break;
            case "5g":
                mNetWorkType = 5;
                break;
            default:
                mNetWorkType = 0;
                break;
        }
        return mNetWorkType;
    }

    /**
     * Only the listed EVDO, HSPA-family, UMTS, eHRPD and LTE technologies count as fast; 1xRTT,
     * CDMA, EDGE, iDEN, unknown and any unlisted technology return false.
     */
    private static boolean isFastMobileNetwork(Context ctx) {
        telephonyManager = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
			/*
			 * 未知
			 */
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                //fall-through
            default:
                return false;
        }
    }

    /**
     * Returns null when no TelephonyManager is available, and an empty string when the id is
     * empty, "0" or fifteen zeros.
     */
    public static String getIMEI(Context ctx) {
        telephonyManager = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        if (telephonyManager != null) {
            imei = telephonyManager.getDeviceId();
            if (TextUtils.isEmpty(imei) || "0".equals(imei) || "000000000000000".equals(imei)) {
                imei = "";
            }
        }
        return imei;
    }

    /**
     * Returns the subscriber id as given, null included, and also stores it in the static IMSI
     * field.
     */
    public static String getIMSI(Context ctx) {
        telephonyManager = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        IMSI = telephonyManager.getSubscriberId();
        return IMSI;
    }

    /**
     * Walks the interfaces in enumeration order and returns the first non-loopback address, IPv4
     * or IPv6, as text; returns null when none is found or any exception is thrown.
     */
    public static String getHostIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
        } catch (Exception e) {
        }
        return null;
    }
}
