/*
 * Stand-in for the iflytek speech SDK (com.iflytek.cloud), an outside SDK that cannot be had here.
 * It holds only the members the app calls and never recognises speech.
 */
package com.iflytek.cloud;

import android.content.Context;

/**
 * Without the real engine there is no recognition: creation reports a failed initialisation, and
 * every listening session ends at once with an error and no result.
 */
public class SpeechRecognizer {

    /** The stand-in's own code for "no speech engine here". */
    private static final int ENGINE_UNAVAILABLE = -1;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(ENGINE_UNAVAILABLE);
        }
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(RecognizerListener listener) {
        if (listener != null) {
            listener.onError(new SpeechError(ENGINE_UNAVAILABLE));
        }
        return ENGINE_UNAVAILABLE;
    }

    public void cancel() {
    }

    public boolean destroy() {
        return true;
    }
}
