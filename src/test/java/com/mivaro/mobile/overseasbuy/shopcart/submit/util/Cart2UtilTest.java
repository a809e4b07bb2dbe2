/*
 * Checks the Cart2Util input helpers for ID numbers, phone numbers and amount parsing. It also
 * checks how Cart2ProductInfo turns an earliest service date and a list of blocked days and slots
 * into delivery dates and time slots.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ProductInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Cart2UtilTest {

    /**
     * The 18-character form is accepted with an uppercase X at the end. The same number ending in
     * 1, or in a lowercase x, is rejected. The 15-character form is accepted, and the empty string
     * is rejected.
     */
    @Test
    public void idNumbersAreCheckedByDateAndCheckDigit() {
        assertTrue(Cart2Util.isIDCardValidate("11010519491231002X"));
        assertTrue(Cart2Util.isIDCardValidate("110105491231002"));
        assertFalse(Cart2Util.isIDCardValidate("110105194912310021"));
        assertFalse(Cart2Util.isIDCardValidate("11010519491231002x"));
        assertFalse(Cart2Util.isIDCardValidate("110105194902300020"));
        assertFalse(Cart2Util.isIDCardValidate(""));
    }

    /**
     * A phone number must have 11 digits and start with 1. parserDouble strips thousands
     * separators and returns 0 for text it cannot parse and for null.
     */
    @Test
    public void phoneNumbersAndAmounts() {
        assertTrue(Cart2Util.isPhoneNum("13812345678"));
        assertFalse(Cart2Util.isPhoneNum("23812345678"));
        assertFalse(Cart2Util.isPhoneNum("1381234567"));
        assertEquals(1234.5, Cart2Util.parserDouble("1,234.5"), 0.001);
        assertEquals(0, Cart2Util.parserDouble("abc"), 0);
        assertEquals(0, Cart2Util.parserDouble(null), 0);
    }

    /**
     * Worked case: eight days are counted from the earliest date. The next day has one slot
     * blocked, so it stays with only the afternoon slot. The day after that is fully blocked and
     * dropped, which leaves 7 dates, the last being the eighth day. Unblocked days keep both
     * slots.
     */
    @Test
    public void deliveryDaysRunEightDaysLessTheBlockedDaysAndSlots() throws Exception {
        Cart2ProductInfo product = new Cart2ProductInfo(new JSONObject("{"
                + "\"mainCmmdtyHeadInfo\":{\"itemNo\":\"1\",\"intervalFlag\":\"2\"},"
                + "\"arrivalTime\":{\"earliestServiceDate\":\"2026-02-27\",\"unArrivalTimes\":["
                + "{\"unavailableServiceTime\":\"2026-02-28-2\"},{\"unavailableServiceTime\":\"2026-03-01\"}]}}"));
        product.parseAvailableDeliverDateList();

        assertEquals(7, product.availableDeliverDateList.size());
        assertEquals("2026-02-27", product.availableDeliverDateList.get(0));
        assertEquals("2026-02-28", product.availableDeliverDateList.get(1));
        assertEquals("2026-03-02", product.availableDeliverDateList.get(2));
        assertEquals("2026-03-06", product.availableDeliverDateList.get(6));
        assertEquals(Arrays.asList("09:00-14:00", "14:00-18:00"), product.availableDeliverTimeList.get(0));
        assertEquals(Arrays.asList("14:00-18:00"), product.availableDeliverTimeList.get(1));
    }
}
