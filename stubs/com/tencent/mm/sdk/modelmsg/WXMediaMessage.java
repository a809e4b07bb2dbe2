/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), an outside SDK that can't be had here.
 * Only the members the app calls. WeChat can't be reached: nothing is sent and no sign-in is
 * ever granted.
 */
package com.tencent.mm.sdk.modelmsg;

/** A message to share: title, description, thumbnail and its content object. */
public final class WXMediaMessage {

    /** The content of a message (text, web page). */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject object) {
        mediaObject = object;
    }
}
