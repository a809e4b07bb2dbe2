/*
 * Checks how DSPriceModel reads a price JSON object: the price gets two decimals, null or blank
 * texts become empty, promo type "4" sets isOrderDown, and a missing price stays empty.
 */
package com.mivaro.mobile.overseasbuy.search.model;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DSPriceModelTest {

    @Test
    public void priceGetsTwoDecimalsAndNullTextsBecomeEmpty() throws Exception {
        DSPriceModel model = new DSPriceModel(new JSONObject(
                "{\"price\":\"1299.5\",\"sellingPoint\":null,\"text\":\" \",\"promoTypes\":[\"4\"]}"));
        assertEquals("1299.50", model.price);
        assertEquals("", model.sellingPoint);
        assertEquals("", model.text);
        assertEquals(true, model.isOrderDown);

        assertEquals("", new DSPriceModel(new JSONObject("{}")).price);
    }
}
