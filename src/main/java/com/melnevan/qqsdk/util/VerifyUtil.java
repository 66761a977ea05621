/*
 * Produces a lowercase MD5 hex fingerprint of a string, turning the input into bytes with the
 * platform default charset.
 */
package com.melnevan.qqsdk.util;

import java.security.MessageDigest;

public class VerifyUtil {
    /** Returns the lowercase hex digest of the input plus a fixed suffix, or "" for empty input. */
    public static String getMD5Verify(String str) {
        if (str == null || str.equals("")) {
            return "";
        }
        String input = str + "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 255 turns the signed byte into a value from 0 to 255. Values under
                // 16 get a leading zero, so each byte gives two characters: byte 0x0A becomes
                // "0a", and the full digest becomes 32 characters.
                int value = digest[i] & 255;
                if (value < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(value));
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            // A missing MD5 algorithm surfaces as an unchecked exception rather than a fallback
            // value.
            throw new RuntimeException(e);
        }
    }
}
