package com.mivaro.mobile.overseasbuy.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String helpers of the app: price and quantity formatting, input checks and text clean-up.
 */
public class StringUtil {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");
    private static final Pattern CHINESE = Pattern.compile("^[\u4e00-\u9fa5]+$");
    private static final Pattern LETTER = Pattern.compile("[A-Za-z]");
    private static final Pattern DIGIT = Pattern.compile("\\d");
    private static final Pattern SYMBOL = Pattern.compile("[^A-Za-z0-9]");

    /** Text of a string resource, read through the application. */
    public static String getString(int resId) {
        return SuningEBuyApplication.getInstance().getString(resId);
    }

    /** Text of a string resource with its format arguments filled in. */
    public static String getString(int resId, Object... formatArgs) {
        return SuningEBuyApplication.getInstance().getString(resId, formatArgs);
    }

    /**
     * Price with thousands separators and two decimals: "1299.5" gives "1,299.50". An amount of
     * zero, or text that is no number, gives "0"; null or empty text gives "".
     */
    public static String formatePrice(String price) {
        return format(price, "#,##0.00");
    }

    /** As formatePrice without separators: "1299.5" gives "1299.50"; zero or no number gives "0". */
    public static String formatPrice(String price) {
        return format(price, "0.00");
    }

    /**
     * Two decimals, rounded half up, zero kept: "12.345" gives "12.35", "0" gives "0.00". Text that
     * is no number comes back unchanged.
     */
    public static String formatPrice2(String price) {
        if (TextUtils.isEmpty(price)) {
            return price;
        }
        try {
            return new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    private static String format(String price, String pattern) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        try {
            BigDecimal value = new BigDecimal(price.trim().replace(",", ""));
            if (value.signum() == 0) {
                return "0";
            }
            return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value);
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /** A quantity as a whole number: "2.000" gives "2". Text that is no number comes back unchanged. */
    public static String formateNum(String num) {
        if (TextUtils.isEmpty(num)) {
            return num;
        }
        try {
            return new BigDecimal(num.trim()).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return num;
        }
    }

    /** A number in exponent form written out plainly: "1.2E3" gives "1200". */
    public static String convertToNormal(String number) {
        try {
            return new BigDecimal(number.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /** True for null, empty or only white space. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** True when the text holds something other than white space or the word "null". */
    public static boolean hasNotEmptyParam(String param) {
        return !isBlank(param) && !"null".equalsIgnoreCase(param.trim());
    }

    /** A mobile number: 11 digits starting with 1. */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /** Only digits, at least one. */
    public static boolean isNumber(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }

    /** Only Chinese characters, at least one. */
    public static boolean isStrAllChinese(String str) {
        return str != null && CHINESE.matcher(str).matches();
    }

    /**
     * A password must mix at least two kinds of characters: letters, digits, other symbols. So
     * "abc123" and "abc!de" pass, "123456" and "abcdef" don't. (Length is checked by the callers.)
     */
    public static boolean isPwdMatchRule(String pwd) {
        if (pwd == null) {
            return false;
        }
        int kinds = 0;
        if (LETTER.matcher(pwd).find()) {
            kinds++;
        }
        if (DIGIT.matcher(pwd).find()) {
            kinds++;
        }
        if (SYMBOL.matcher(pwd).find()) {
            kinds++;
        }
        return kinds >= 2;
    }

    /** Kind of account name: "0" an e-mail address, "1" a mobile number, "2" any other name. */
    public static String getAccountType(String account) {
        if (account == null) {
            return "2";
        }
        String name = account.trim();
        if (EMAIL.matcher(name).matches()) {
            return "0";
        }
        if (isPhone(name)) {
            return "1";
        }
        return "2";
    }

    /** The password made safe to go into a query string (URL-encoded as UTF-8). */
    public static String filterPwdStr(String pwd) {
        if (pwd == null) {
            return "";
        }
        try {
            return URLEncoder.encode(pwd, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return pwd;
        }
    }

    /** Whether the app's own version name is one of the given names. */
    public static boolean isCurVersionNameInArray(Context context, String[] versions) {
        if (context == null || versions == null) {
            return false;
        }
        String current = VersionUtils.getVersionName(context);
        if (current.length() == 0) {
            return false;
        }
        for (String v : versions) {
            if (v != null && v.trim().equals(current)) {
                return true;
            }
        }
        return false;
    }

    /** Length where a Chinese (non-ASCII) character counts 2 and any other counts 1. */
    public static int getCharacterNum(String str) {
        if (str == null) {
            return 0;
        }
        int n = 0;
        for (int i = 0; i < str.length(); i++) {
            n += str.charAt(i) > 127 ? 2 : 1;
        }
        return n;
    }

    /** Same measure as getCharacterNum. */
    public static int getStrLimitLenth(String str) {
        return getCharacterNum(str);
    }

    /** The longest start of str whose getCharacterNum length is at most limit. */
    public static String getLimitLenthString(String str, int limit) {
        if (str == null) {
            return null;
        }
        int n = 0;
        for (int i = 0; i < str.length(); i++) {
            n += str.charAt(i) > 127 ? 2 : 1;
            if (n > limit) {
                return str.substring(0, i);
            }
        }
        return str;
    }

    /** Removes spaces, tabs and line breaks. */
    public static String delBlank(String str) {
        return str == null ? "" : str.replaceAll("\\s*|\t|\r|\n", "");
    }

    /** Full-width characters turned to their half-width forms (the ideographic space to a space). */
    public static String convertToDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /** Chinese brackets and punctuation replaced by their plain forms. */
    public static String filterSpecChineseChar(String str) {
        if (str == null) {
            return null;
        }
        return str.replace('【', '[').replace('】', ']').replace('！', '!').replace('：', ':')
                .replace('，', ',').replace('；', ';').replace('（', '(').replace('）', ')');
    }
}
