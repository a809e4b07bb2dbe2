/*
 * Checks EpaInputRuleUtil's rules for the payment password, SMS code, digits and mobile number,
 * using values just inside and just outside each limit.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EpaInputRuleUtilTest {

    @Test
    public void paymentPasswordNeedsSixToTwentyMixedCharacters() {
        // Six and twenty characters are the accepted ends. Five and twenty-one fail, as do digits
        // only, letters only, text with a space, and null.
        assertTrue(EpaInputRuleUtil.isPwdRight("abc123"));
        assertTrue(EpaInputRuleUtil.isPwdRight("a1!b2@c3#d4$e5%f6^g7"));
        assertFalse(EpaInputRuleUtil.isPwdRight("a1b2c"));
        assertFalse(EpaInputRuleUtil.isPwdRight("a1b2c3d4e5f6g7h8i9j0k"));
        assertFalse(EpaInputRuleUtil.isPwdRight("123456"));
        assertFalse(EpaInputRuleUtil.isPwdRight("abcdef"));
        assertFalse(EpaInputRuleUtil.isPwdRight("abc 123"));
        assertFalse(EpaInputRuleUtil.isPwdRight(null));
    }

    @Test
    public void smsCodeAndPhoneRules() {
        // A verify code is exactly six digits. Five digits, or six characters with a letter, fail.
        assertTrue(EpaInputRuleUtil.isVerifyCode("048213"));
        assertFalse(EpaInputRuleUtil.isVerifyCode("04821"));
        assertFalse(EpaInputRuleUtil.isVerifyCode("04a213"));
        // isDigits accepts a single 0 but rejects the empty string.
        assertTrue(EpaInputRuleUtil.isDigits("0"));
        assertFalse(EpaInputRuleUtil.isDigits(""));
        // Eleven digits starting with 1 pass. A leading 2 fails, and so do ten digits.
        assertTrue(EpaInputRuleUtil.isMobileNo("13800138000"));
        assertFalse(EpaInputRuleUtil.isMobileNo("23800138000"));
        assertFalse(EpaInputRuleUtil.isMobileNo("1380013800"));
    }
}
