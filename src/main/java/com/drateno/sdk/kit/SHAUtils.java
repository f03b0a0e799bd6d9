/*
 * Turns bytes into hex text: a SHA-1 fingerprint of a byte array, and the toHex helper that
 * MD5EncodeUtil also calls.
 */
package com.drateno.sdk.kit;

import java.security.MessageDigest;

public class SHAUtils {

    /** SHA-1 fingerprint of the bytes as upper-case hex pairs joined by "-"; "" for null. */
    public static String getSHA(byte[] data) {
        if (data == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            return toHex(md.digest(data), "-").toUpperCase();
        } catch (Exception e) {
            YLog.e("getSHA failed: " + e.getMessage());
            return "";
        }
    }

    /**
     * The separator goes only between pairs, so bytes 0x0a, 0xff, 0x10 with "-" give "0a-ff-10",
     * and an empty array gives "".
     */
    static String toHex(byte[] bytes, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            // Masking with 0xff keeps a negative byte such as -1 as "ff" instead of a
            // sign-extended value.
            sb.append(String.format("%02x", bytes[i] & 0xff));
        }
        return sb.toString();
    }
}
