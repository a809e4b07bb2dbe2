package com.mivaro.makert.upgrade.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Reads the stream to its end and returns the MD5 of its bytes as 32 lower-case hex digits.
     * The stream is not closed.
     */
    public static String md5Digest(InputStream in) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            digest.update(buffer, 0, read);
        }
        byte[] md5 = digest.digest();
        char[] out = new char[md5.length * 2];
        for (int i = 0; i < md5.length; i++) {
            out[i * 2] = HEX[(md5[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[md5[i] & 0x0f];
        }
        return new String(out);
    }
}
