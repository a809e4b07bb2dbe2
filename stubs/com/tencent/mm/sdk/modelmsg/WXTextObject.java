/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), an outside SDK that can't be had here.
 * Only the members the app calls. WeChat can't be reached: nothing is sent and no sign-in is
 * ever granted.
 */
package com.tencent.mm.sdk.modelmsg;

/** Plain text content. */
public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
