package com.mivaro.dl.ebuy.utils;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * MD5 digests for request signs and session ids, and RSA encryption of passwords with the
 * server's public key.
 */
public class SNEncryptionUtil {

    /**
     * Lower-case hex MD5 (32 characters) of the text's UTF-8 bytes; "" if MD5 is unavailable.
     */
    public static String getMD5Str(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Base64 of the text's UTF-8 bytes encrypted with RSA (PKCS#1 padding) under the public key,
     * given as Base64 of its X.509 encoding.
     */
    public static String encryptRSA(String data, String publicKey) throws Exception {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(publicKey));
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(spec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encode(cipher.doFinal(data.getBytes("UTF-8")));
    }
}
