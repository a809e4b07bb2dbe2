/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), an outside SDK that can't be had here.
 * Only the members the app calls. Weibo can't be reached: each post answers its
 * listener with an error.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class StatusesAPI {

    public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    public void update(String content, String lat, String lon, RequestListener listener) {
        listener.onWeiboException(new WeiboException("Weibo is not available"));
    }

    public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
        listener.onWeiboException(new WeiboException("Weibo is not available"));
    }
}
