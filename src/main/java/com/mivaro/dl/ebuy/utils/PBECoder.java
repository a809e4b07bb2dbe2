package com.mivaro.dl.ebuy.utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Password-based encryption (PBE with MD5 and DES): bytes with a password and an 8-byte salt, and
 * hex text of the result. encrypty/decrypty keep a stored text (a saved login password) under a
 * key such as the account name.
 */
public class PBECoder {

    private static final String ALGORITHM = "PBEWITHMD5andDES";

    private static final int ITERATION_COUNT = 100;

    /** Salt of encrypty/decrypty/encode; PBE with DES takes exactly 8 bytes. */
    private static final byte[] SALT = "mvpbe8by".getBytes();

    public static byte[] encrypt(byte[] data, String password, byte[] salt) throws Exception {
        return doFinal(Cipher.ENCRYPT_MODE, data, password, salt);
    }

    private static byte[] doFinal(int mode, byte[] data, String password, byte[] salt) throws Exception {
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        Key key = keyFactory.generateSecret(new PBEKeySpec(password.toCharArray()));
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, key, new PBEParameterSpec(salt, ITERATION_COUNT));
        return cipher.doFinal(data);
    }

    /**
     * Upper-case hex, two digits a byte.
     */
    public static String byte2hex(byte[] b) {
        StringBuilder hs = new StringBuilder(b.length * 2);
        for (byte x : b) {
            String stmp = Integer.toHexString(x & 0xFF);
            if (stmp.length() == 1) {
                hs.append('0');
            }
            hs.append(stmp);
        }
        return hs.toString().toUpperCase();
    }

    private static byte[] hex2byte(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /**
     * Hex text of the content's UTF-8 bytes encrypted under the key.
     */
    public static String encrypty(String key, String content) throws Exception {
        return byte2hex(encrypt(content.getBytes("UTF-8"), key, SALT));
    }

    /**
     * Reverses encrypty; throws when the text was not made with this key.
     */
    public static String decrypty(String key, String content) throws Exception {
        return new String(doFinal(Cipher.DECRYPT_MODE, hex2byte(content), key, SALT), "UTF-8");
    }

    /**
     * Same as encrypty: hex text of the data encrypted under the password.
     */
    public static String encode(String password, String data) throws Exception {
        return encrypty(password, data);
    }
}
