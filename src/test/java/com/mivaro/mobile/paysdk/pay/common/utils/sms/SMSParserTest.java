/*
 * Checks that SMSParser.getValidateCode pulls the code out of message text and returns null when
 * the text holds none.
 */
package com.mivaro.mobile.paysdk.pay.common.utils.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SMSParserTest {

    private final SMSParser parser = new SMSParser();

    @Test
    public void readsTheCodeOutOfTheMessage() {
        assertEquals("483920", parser.getValidateCode("Your payment code is 483920, valid for 5 minutes."));
    }

    @Test
    public void skipsLongerNumbersAndMessagesWithoutCode() {
        // The 11-digit phone number is passed over and the 4-digit 5521 is taken, so a digit run
        // longer than a code is not read as one.
        assertEquals("5521", parser.getValidateCode("Questions? Call 13800138000. Code: 5521"));
        assertNull(parser.getValidateCode("Your order has shipped."));
        // Empty text also gives null.
        assertNull(parser.getValidateCode(""));
    }
}
