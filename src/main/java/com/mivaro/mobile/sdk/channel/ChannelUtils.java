package com.mivaro.mobile.sdk.channel;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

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
        InputStream in = null;
        try {
            in = context.getAssets().open(CHANNEL_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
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
