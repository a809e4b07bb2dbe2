package com.mivaro.mobile.sdk.channel;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The build's distribution channel, kept in the APK as assets/channel.json, e.g.
 * {"channelId":"11000","channelName":"..."}.
 */
public class ChannelUtils {

    private static final String CHANNEL_FILE = "channel.json";

    /**
     * The text of the channel file, or "" when the APK has none.
     */
    public static String getChannelJson(Context context) {
        try {
            return FunctionUtils.inputStream2String(context.getAssets().open(CHANNEL_FILE));
        } catch (IOException e) {
            return "";
        }
    }

    /** "channelId" of the channel text, or "" when absent or not JSON. */
    public static String getChannelID(String channelJson) {
        return read(channelJson, "channelId");
    }

    /** "channelName" of the channel text, or "" when absent or not JSON. */
    public static String getChannelName(String channelJson) {
        return read(channelJson, "channelName");
    }

    private static String read(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            return new JSONObject(json).optString(key, "");
        } catch (JSONException e) {
            return "";
        }
    }
}
