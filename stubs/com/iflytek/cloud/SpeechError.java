/*
 * Stand-in for the iflytek speech SDK (com.iflytek.cloud), an outside SDK that cannot be had here.
 * It holds only the members the app calls and never recognises speech.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode) {
        super("speech error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
