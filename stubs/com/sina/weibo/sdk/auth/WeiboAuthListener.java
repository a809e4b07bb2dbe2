/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), an outside SDK that can't be had here.
 * Only the members the app calls.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
