/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), an outside SDK that can't be had here.
 * Only the members the app calls. WeChat can't be reached: nothing is sent and no sign-in is
 * ever granted.
 */
package com.tencent.mm.sdk.modelbase;

/** A request to WeChat. */
public abstract class BaseReq {
    /** The caller's tag for the request, handed back with its response. */
    public String transaction;
}
