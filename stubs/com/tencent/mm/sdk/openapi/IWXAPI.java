/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), an outside SDK that can't be had here.
 * Only the members the app calls. WeChat can't be reached: nothing is sent and no sign-in is
 * ever granted.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** The app's link to WeChat. */
public interface IWXAPI {
    boolean registerApp(String appId);

    /** Sends a request to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq req);

    /** Hands a WeChat result in intent to handler; false when intent holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
