package com.mivaro.mobile.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mivaro.mobile.sdk.channel.ChannelUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Small helpers shared by the SDK and the app: channel, device and version facts, streams,
 * pictures, signing and text formatting.
 */
public class FunctionUtils {

    /** Channel id of this build; InitialProcessor fills it from the channel file. */
    public static String SOURCE_CHANNEL_ID = "";
    /** Channel name of this build. */
    public static String SOURCE_CHANNEL = "";

    /** Longest side, in pixels, of a picture decoded for showing. */
    private static final int SHOW_MAX_SIDE = 800;

    public static void redirectActivity(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String inputStream2String(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * The channel id: SOURCE_CHANNEL_ID once set, else read from the channel file.
     */
    public static String getSourceChannelType(Context context) {
        if (TextUtils.isEmpty(SOURCE_CHANNEL_ID)) {
            String id = ChannelUtils.getChannelID(ChannelUtils.getChannelJson(context));
            if (!TextUtils.isEmpty(id)) {
                SOURCE_CHANNEL_ID = id;
            }
        }
        return SOURCE_CHANNEL_ID;
    }

    /**
     * Signature of request parameters: the pairs sorted by key, each value URL-encoded in UTF-8,
     * joined as "k1=v1&k2=v2", then MD5 as 32 upper-case hex digits. Null values count as "".
     */
    public static String getSignValue(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The phone's device id (IMEI), or "" when it can't be read.
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getTelphoneIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * A picture file decoded at full size, or null when it can't be read.
     */
    public static Bitmap getBitmapFromSd(String path) {
        return TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
    }

    /**
     * A picture file decoded for showing: scaled down by powers of two until its longer side is at
     * most 800 pixels. Null when it can't be read.
     */
    public static Bitmap getBitmapShowFromSd(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (side / sample > SHOW_MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The app's versionName, or "" when it can't be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The terminal kind reported to statistics: "androidPad" on large screens, else "android".
     */
    public static String getTerminalTypel(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "androidPad" : "android";
    }

    /** Starts of the GB2312 code ranges of the pinyin initials A..Z (no I, U, V). */
    private static final int[] GB_STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA};
    private static final char[] GB_LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O',
            'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    /**
     * The index letter of a character: a Latin letter in upper case, a common Chinese character
     * (GB2312 level 1) the initial of its pinyin, anything else '#'.
     */
    public static char getFirstLetter(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return Character.toUpperCase(c);
        }
        try {
            byte[] gb = String.valueOf(c).getBytes("GB2312");
            if (gb.length == 2) {
                int code = ((gb[0] & 0xff) << 8) | (gb[1] & 0xff);
                for (int i = 0; i < GB_LETTERS.length; i++) {
                    if (code >= GB_STARTS[i] && code < GB_STARTS[i + 1]) {
                        return GB_LETTERS[i];
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            // no GB2312 on this runtime: fall through
        }
        return '#';
    }

    /**
     * A price text rounded half-up to scale decimals, its integer digits grouped by groupSize
     * with separator: ("1234567.8", 3, 2, ',') gives "1,234,567.80". Grouping counts every
     * character of the integer part, a minus sign too, so "-123" gives "-,123.00". Text that is
     * not a number comes back as it is.
     */
    public static String formatPriceString(String price, int groupSize, int scale, char separator) {
        String plain;
        try {
            plain = new BigDecimal(price.trim()).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
        int dot = plain.indexOf('.');
        String intPart = dot < 0 ? plain : plain.substring(0, dot);
        String decPart = dot < 0 ? "" : plain.substring(dot);
        StringBuilder grouped = new StringBuilder();
        int len = intPart.length();
        for (int i = 0; i < len; i++) {
            if (i > 0 && (len - i) % groupSize == 0) {
                grouped.append(separator);
            }
            grouped.append(intPart.charAt(i));
        }
        return grouped.append(decPart).toString();
    }
}
