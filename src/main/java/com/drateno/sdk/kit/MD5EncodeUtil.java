/*
 * Hashes a string with MD5 into 32 lower-case hex characters; Yodo1Cache names its files with it.
 */
package com.drateno.sdk.kit;

import java.security.MessageDigest;

public class MD5EncodeUtil {

    /** Lower-case hex MD5 of the UTF-8 bytes; "" for null. */
    public static String MD5Encode(String origin) {
        // Null and a digest failure both give "", so callers can't tell them apart.
        if (origin == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return SHAUtils.toHex(md.digest(origin.getBytes("UTF-8")), "");
        } catch (Exception e) {
            YLog.e("MD5Encode failed: " + e.getMessage());
            return "";
        }
    }
}
