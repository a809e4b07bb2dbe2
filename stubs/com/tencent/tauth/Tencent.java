/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), an outside SDK that can't be had here.
 * Only the members the app calls. QQ can't be reached: sign-in and sharing never succeed, each
 * call answers its listener with an error at once (sign-in, as QQ does, after the call has returned).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    /** Error code given when QQ can't be reached. */
    public static final int ERROR_UNAVAILABLE = -6;

    private static final String UNAVAILABLE = "QQ is not available";

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final UiError error = new UiError(ERROR_UNAVAILABLE, UNAVAILABLE, scope);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
        return -1;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_UNAVAILABLE, UNAVAILABLE, null));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_UNAVAILABLE, UNAVAILABLE, null));
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void releaseResource() {
    }
}
