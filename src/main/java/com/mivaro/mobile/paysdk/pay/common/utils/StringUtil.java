package com.mivaro.mobile.paysdk.pay.common.utils;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;

import java.math.BigDecimal;

public class StringUtil {

    /**
     * Amount in fen (hundredths) to yuan with two decimals: "1234" gives "12.34". A value that is
     * not a number gives "0.00".
     */
    public static String fenToYuan(String fen) {
        if (TextUtils.isEmpty(fen)) {
            return "0.00";
        }
        try {
            return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            LogUtils.e("money parse error");
            return "0.00";
        }
    }

    /**
     * A channel's limit in fen to yuan without trailing zeros: "500000" gives "5000", "12345"
     * gives "123.45". A value that is not a number gives "0".
     */
    public static String fenToYuanForChannel(String fen) {
        String yuan = fenToYuan(fen);
        return new BigDecimal(yuan).stripTrailingZeros().toPlainString();
    }

    /**
     * The text with the colour resource over [start, end); no colour when that range is not
     * within the text.
     */
    public static SpannableString formatStringColor(int colorRes, String text, int start, int end) {
        SpannableString span = new SpannableString(text);
        if (start >= 0 && start <= end && end <= text.length()) {
            span.setSpan(new ForegroundColorSpan(ResUtil.getColor(colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Last four digits of a card number, or the whole number when it is shorter.
     */
    public static String getBankCardTailNum(String cardNum) {
        if (TextUtils.isEmpty(cardNum)) {
            return "";
        }
        String num = cardNum.replace(" ", "");
        return num.length() > 4 ? num.substring(num.length() - 4) : num;
    }

    /**
     * The bundle's string for key, or defaultValue when the bundle or the value is missing or empty.
     */
    public static String getBundleString(Bundle bundle, String key, String defaultValue) {
        if (bundle == null) {
            return defaultValue;
        }
        String value = bundle.getString(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * Whether str matches the server's rule (a regular expression). An empty rule accepts any
     * non-empty str.
     */
    public static boolean matches(String str, String regex) {
        if (str == null) {
            return false;
        }
        if (TextUtils.isEmpty(regex)) {
            return str.length() > 0;
        }
        return str.matches(regex);
    }
}
