/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), an outside SDK that can't be had here.
 * Only the members the app calls. WeChat can't be reached: nothing is sent and no sign-in is
 * ever granted.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** Makes the link to WeChat. Here it is one that acts as if WeChat were not installed. */
public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
