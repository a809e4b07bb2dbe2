package com.mivaro.mobile.overseasbuy.model;

/**
 * What a Weibo picture share sends: the user token and secret, the picture and the text.
 */
public class SinaFilter {
    /** access token */
    private String userKey;
    /** token secret */
    private String userSecret;
    /** picture bytes */
    private byte[] image;
    /** text of the post */
    private String shareCount;

    public SinaFilter() {
    }

    public String getUserKey() {
        return userKey;
    }

    public String getUserSecret() {
        return userSecret;
    }

    public byte[] getImage() {
        return image;
    }

    public String getShareCount() {
        return shareCount;
    }
}
