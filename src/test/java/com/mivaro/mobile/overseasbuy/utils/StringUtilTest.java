/*
 * Pins StringUtil's price formatting, exponent expansion, number trimming and password rule, using
 * sample inputs and the exact strings expected.
 */
package com.mivaro.mobile.overseasbuy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The price and password rules that cart, checkout, orders and sign-up rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUtilTest {

    /**
     * formatePrice groups thousands, forces two decimals and accepts input that is already
     * grouped. It returns "0" for zero or unparsable text and an empty string for empty input;
     * formatPrice keeps two decimals without grouping.
     */
    @Test
    public void formatePriceGroupsThousandsAndMarksZeroOrJunkAsZero() {
        assertEquals("1,299.50", StringUtil.formatePrice("1299.5"));
        assertEquals("1,299.00", StringUtil.formatePrice("1,299"));
        assertEquals("0", StringUtil.formatePrice("0.00"));
        assertEquals("0", StringUtil.formatePrice("no price"));
        assertEquals("", StringUtil.formatePrice(""));
        assertEquals("1299.50", StringUtil.formatPrice("1299.5"));
    }

    /**
     * 12.345 rounds half up to 12.35, zero becomes 0.00, and text that is not a number comes back
     * unchanged.
     */
    @Test
    public void formatPrice2RoundsHalfUpAndKeepsText() {
        assertEquals("12.35", StringUtil.formatPrice2("12.345"));
        assertEquals("0.00", StringUtil.formatPrice2("0"));
        assertEquals("free", StringUtil.formatPrice2("free"));
    }

    /**
     * 1.2E3 is written out as 1200, which formatePrice then turns into 1,200.00; formateNum drops
     * trailing zeros, so 2.000 becomes 2.
     */
    @Test
    public void exponentPricesAreWrittenOut() {
        assertEquals("1200", StringUtil.convertToNormal("1.2E3"));
        assertEquals("1,200.00", StringUtil.formatePrice(StringUtil.convertToNormal("1.2E3")));
        assertEquals("2", StringUtil.formateNum("2.000"));
    }

    /**
     * Six characters mixing letters with digits, or letters with a symbol, pass; all digits or all
     * letters fail.
     */
    @Test
    public void passwordNeedsTwoKindsOfCharacters() {
        assertTrue(StringUtil.isPwdMatchRule("abc123"));
        assertTrue(StringUtil.isPwdMatchRule("abc!de"));
        assertFalse(StringUtil.isPwdMatchRule("123456"));
        assertFalse(StringUtil.isPwdMatchRule("abcdef"));
    }
}
