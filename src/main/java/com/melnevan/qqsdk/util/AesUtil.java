/*
 * Turns a Base64 string back into plaintext using DES decryption under a key built from fixed key
 * material, and returns the caller's string untouched if any step throws.
 */
package com.melnevan.qqsdk.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class AesUtil {
    private static final String PASSWORD_ENC_SECRET = "";

    /** Decrypts a Base64 DES-encrypted password; returns the input unchanged on failure. */
    public static String decryptPassword(String str) {
        try {
            DESKeySpec keySpec = new DESKeySpec("".getBytes(""));
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            byte[] encrypted = Base64.decode(str, 0);
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE, and the decrypted bytes become text in the platform
            // default charset.
            cipher.init(2, secretKey);
            return new String(cipher.doFinal(encrypted));
        } catch (Exception e) {
            return str;
        }
    }
}
