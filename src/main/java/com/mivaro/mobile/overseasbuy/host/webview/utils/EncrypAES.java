package com.mivaro.mobile.overseasbuy.host.webview.utils;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密：把要交给H5页面的设备标识数据加密（AES/ECB/PKCS5Padding，UTF-8）。
 */
public class EncrypAES {

    /**
     * 与服务端约定的16字节密钥（真实密钥不在代码中）
     */
    private static final String AES_KEY = "AES_KEY_16_BYTES";

    private static EncrypAES sInstance;

    private final SecretKeySpec mKey;

    private EncrypAES() {
        mKey = new SecretKeySpec(AES_KEY.getBytes(java.nio.charset.Charset.forName("UTF-8")), "AES");
    }

    public static synchronized EncrypAES getInstance() {
        if (sInstance == null) {
            sInstance = new EncrypAES();
        }
        return sInstance;
    }

    /**
     * 加密
     *
     * @param str 明文
     * @return 密文字节
     */
    public byte[] Encrytor(String str) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, mKey);
        return cipher.doFinal(str.getBytes(java.nio.charset.Charset.forName("UTF-8")));
    }
}
