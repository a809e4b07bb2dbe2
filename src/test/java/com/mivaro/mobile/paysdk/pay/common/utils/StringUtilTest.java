/*
 * Checks StringUtil's fen-to-yuan formatting, bank card tail, regular-expression match and bundle
 * lookup, including malformed and empty input.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUtilTest {

    @Test
    public void fenBecomesYuanWithTwoDecimals() {
        assertEquals("12.34", StringUtil.fenToYuan("1234"));
        // 5 fen is padded to 0.05, and 10000 fen gains two zero decimals.
        assertEquals("0.05", StringUtil.fenToYuan("5"));
        assertEquals("100.00", StringUtil.fenToYuan("10000"));
        // Unparsable or null input gives 0.00 rather than an exception.
        assertEquals("0.00", StringUtil.fenToYuan("12.3.4"));
        assertEquals("0.00", StringUtil.fenToYuan(null));
    }

    @Test
    public void cardTailAndServerCodeRule() {
        assertEquals("2233", StringUtil.getBankCardTailNum("6222 0000 1111 2233"));
        // Spaces are left out when taking the last four digits. A number shorter than four digits
        // comes back whole.
        assertEquals("123", StringUtil.getBankCardTailNum("123"));
        assertTrue(StringUtil.matches("1234", "[0-9]{4}"));
        assertFalse(StringUtil.matches("123456", "[0-9]{4}"));
        // An empty pattern counts as a match for any text.
        assertTrue(StringUtil.matches("123456", ""));
        Bundle bundle = new Bundle();
        bundle.putString("maskPhone", "");
        // A stored empty string falls back to the default.
        assertEquals("your phone", StringUtil.getBundleString(bundle, "maskPhone", "your phone"));
    }
}
