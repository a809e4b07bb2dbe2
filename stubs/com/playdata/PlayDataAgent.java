package com.playdata;

import android.content.Context;

/**
 * Stand-in for the PlayData analytics SDK (com.playdata.PlayDataAgent), an outside library that
 * can't be had here. Only the members the app calls; it records and sends nothing.
 */
public final class PlayDataAgent {

    private PlayDataAgent() {
    }

    public static void setAppKey(String appKey) {
    }

    public static void setChannel(String channel) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
