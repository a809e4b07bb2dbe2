/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), an outside SDK that can't be had here.
 * Only the members the app calls. The app's key, callback address and scope are kept for the sign-in request.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

    private final String mAppKey;
    private final String mRedirectUrl;
    private final String mScope;

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        mAppKey = appKey;
        mRedirectUrl = redirectUrl;
        mScope = scope;
    }
}
