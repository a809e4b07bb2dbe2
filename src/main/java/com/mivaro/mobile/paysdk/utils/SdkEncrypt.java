package com.mivaro.mobile.paysdk.utils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * The cashier's session encryption. createRandomPass makes the client key that the cashier
 * request hands the server (RSA-encrypted, see RSACoder); the later requests' bodies and the
 * replies' data are encrypted with it by password-based encryption (PBE with MD5 and DES), as
 * upper-case hex, which goes into a URL or form field as it is.
 */
public class SdkEncrypt {

    private static final String ALGORITHM = "PBEWithMD5AndDES";

    private static final int ITERATION_COUNT = 100;

    /** PBE with DES takes exactly 8 bytes of salt. */
    private static final byte[] SALT = "snpaysdk".getBytes();

    private static final String PASS_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The client key of this session; one is made at start so that encryption never lacks one. */
    private static volatile String clientKey = randomPass();

    private static String randomPass() {
        StringBuilder pass = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            pass.append(PASS_CHARS.charAt(RANDOM.nextInt(PASS_CHARS.length())));
        }
        return pass.toString();
    }

    /**
     * A new random client key of 16 letters and digits, used from now on by pbeLocalEncrypt and
     * pbeLocalDecrypt.
     */
    public static String createRandomPass() {
        clientKey = randomPass();
        return clientKey;
    }

    /**
     * Hex text of the UTF-8 data encrypted with the client key.
     */
    public static String pbeLocalEncrypt(String data) {
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(encrypted.length * 2);
            for (byte b : encrypted) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reverses pbeLocalEncrypt; throws when the text is no hex or was not made with the client key.
     */
    public static String pbeLocalDecrypt(String data) throws GeneralSecurityException, UnsupportedEncodingException {
        byte[] bytes = new byte[data.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), "UTF-8");
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance(ALGORITHM);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, factory.generateSecret(new PBEKeySpec(clientKey.toCharArray())),
                new PBEParameterSpec(SALT, ITERATION_COUNT));
        return cipher;
    }
}
