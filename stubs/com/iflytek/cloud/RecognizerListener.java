/*
 * Stand-in for the iflytek speech SDK (com.iflytek.cloud), an outside SDK that cannot be had here.
 * It holds only the members the app calls and never recognises speech.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {
    void onVolumeChanged(int volume);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
