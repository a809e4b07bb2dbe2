/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), an outside SDK that can't be had here.
 * Only the members the app calls.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
