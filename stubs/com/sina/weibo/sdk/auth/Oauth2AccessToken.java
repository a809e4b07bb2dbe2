/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), an outside SDK that can't be had here.
 * Only the members the app calls. A token is valid only when the bundle carries an access_token.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String mToken = "";

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        if (bundle != null && bundle.getString("access_token") != null) {
            token.mToken = bundle.getString("access_token");
        }
        return token;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(mToken);
    }
}
