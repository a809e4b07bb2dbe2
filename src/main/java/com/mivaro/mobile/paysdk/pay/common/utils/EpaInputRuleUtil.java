package com.mivaro.mobile.paysdk.pay.common.utils;

import android.text.TextUtils;

/**
 * Input rules of the wallet forms.
 */
public class EpaInputRuleUtil {

    /** Only digits, at least one. */
    public static boolean isDigits(String str) {
        return !TextUtils.isEmpty(str) && str.matches("[0-9]+");
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNo(String str) {
        return !TextUtils.isEmpty(str) && str.matches("1[0-9]{10}");
    }

    /** An SMS verification code: 6 digits. */
    public static boolean isVerifyCode(String str) {
        return !TextUtils.isEmpty(str) && str.matches("[0-9]{6}");
    }

    /**
     * A payment password: 6 to 20 characters of letters, digits and ASCII symbols, no spaces, and
     * not made of digits only or of letters only.
     */
    public static boolean isPwdRight(String str) {
        if (TextUtils.isEmpty(str) || !str.matches("[\\x21-\\x7e]{6,20}")) {
            return false;
        }
        return !str.matches("[0-9]+") && !str.matches("[a-zA-Z]+");
    }
}
