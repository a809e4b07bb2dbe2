package com.mivaro.odin.utils;

import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES helper for the odin token: encrypts UTF-8 text with the first 8 bytes of a key
 * (DES/ECB/PKCS5Padding) and returns the cipher text as Base64 on one line.
 */
public class DesUtil {

    private static final String ALGORITHM = "DES";
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    /**
     * @param key  the key text; at least 8 bytes in UTF-8
     * @param data the text to encrypt
     * @return the Base64 cipher text, or "" when the key is too short or encryption fails
     */
    public static String encrypt(String key, String data) {
        try {
            DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
            SecretKey secretKey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return "";
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }
}
