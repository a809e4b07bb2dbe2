/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), an outside SDK that can't be had here.
 * Only the members the app calls. It holds nothing: no sign-in request is ever made.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
    }
}
