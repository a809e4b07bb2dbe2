/*
 * Stand-in for the iflytek speech SDK (com.iflytek.cloud), an outside SDK that cannot be had here.
 * It holds only the members the app calls and never recognises speech.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
