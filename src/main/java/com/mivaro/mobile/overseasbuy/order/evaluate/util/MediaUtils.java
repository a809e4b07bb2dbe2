/*
 * Maps a file extension to "photo", "video" or "audio" by trimming and lower-casing it, then
 * checking three fixed lists in that order; null or unknown input gives "".
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.util;

import java.util.Locale;

/**
 * 按文件扩展名判断媒体类型
 */
public class MediaUtils {

    private static final String[] PHOTO_TYPES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] VIDEO_TYPES = {"mp4", "3gp", "avi", "mkv", "mov", "wmv", "rmvb"};
    private static final String[] AUDIO_TYPES = {"mp3", "amr", "wav", "aac", "ogg", "m4a", "wma"};

    private MediaUtils() {
    }

    /**
     * "photo", "video" or "audio" for a known extension (any case, no dot), else "".
     */
    public static String getContentType(String fileType) {
        if (fileType == null) {
            return "";
        }
        // Locale.US keeps lower-casing stable under locales such as Turkish. For example, " JPG "
        // becomes "jpg" and maps to photo, while ".jpg" with its dot matches nothing.
        String type = fileType.trim().toLowerCase(Locale.US);
        if (contains(PHOTO_TYPES, type)) {
            return "photo";
        }
        if (contains(VIDEO_TYPES, type)) {
            return "video";
        }
        if (contains(AUDIO_TYPES, type)) {
            return "audio";
        }
        return "";
    }

    /**
     * A linear scan with equals; the lists are short and fixed.
     */
    private static boolean contains(String[] types, String type) {
        for (String t : types) {
            if (t.equals(type)) {
                return true;
            }
        }
        return false;
    }
}
