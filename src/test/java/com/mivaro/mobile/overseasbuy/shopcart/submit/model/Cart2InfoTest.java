/*
 * Checks how Cart2Info reads settlement JSON: which header amounts add up to the discount, which
 * applied cards come back as choosable cards, and how delivery types combine across goods.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Cart2InfoTest {

    /**
     * Worked sum: card 10 + coupon 5.5 + points 2 = 17.5. The empty voucher total adds nothing,
     * and the transport fee of 8 and service fee of 3 are left out.
     */
    @Test
    public void discountSumsCardsCouponsPointsAndECardsButNotFees() throws Exception {
        Cart2Info info = new Cart2Info(new JSONObject("{\"cartHeadBasicInfo\":{\"cardAmount\":\"10\","
                + "\"couponAmount\":\"5.5\",\"integralAmount\":\"2\",\"voucherTotalAmount\":\"\","
                + "\"transportFee\":\"8\",\"srvFee\":\"3\"}}"));
        assertEquals(17.5, info.basicInfo.getDiscount(), 0.001);
    }

    /**
     * Of two applied cards, only the one of type 9038 is returned. It is keyed with the card_
     * prefix, given card type "2", and has its pay amount of 20 as its balance.
     */
    @Test
    public void onlyAppliedVipCardsComeBackAsChoosableCards() throws Exception {
        Cart2Info info = new Cart2Info(new JSONObject("{\"cardUseInfos\":["
                + "{\"cardType\":\"9038\",\"cardNo\":\"V1\",\"payAmount\":\"20\",\"expireTime\":\"2027-01-01\"},"
                + "{\"cardType\":\"9031\",\"cardNo\":\"G1\",\"payAmount\":\"50\"}]}"));
        List<DiscountCard> cards = info.getVipCardList();
        assertEquals(1, cards.size());
        DiscountCard card = cards.get(0);
        assertEquals("card_V1", card.getKey());
        assertEquals("2", card.cardType);
        assertEquals("20", card.balance);
    }

    /**
     * Delivery types are intersected over every good. The first allows only 01 and the second only
     * 02, so nothing is common and the list is empty, even though the third allows both.
     */
    @Test
    public void deliveryTypesAreThoseThatEveryGoodsAllows() throws Exception {
        Cart2Info info = new Cart2Info(new JSONObject("{\"cmmdtyInfoItems\":["
                + "{\"mainCmmdtyHeadInfo\":{},\"availDeliveryTypes\":[{\"availableDeliveryType\":\"01\"}]},"
                + "{\"mainCmmdtyHeadInfo\":{},\"availDeliveryTypes\":[{\"availableDeliveryType\":\"02\"}]},"
                + "{\"mainCmmdtyHeadInfo\":{},\"availDeliveryTypes\":[{\"availableDeliveryType\":\"01\"},"
                + "{\"availableDeliveryType\":\"02\"}]}]}"));
        assertTrue(info.getAvailableDeliveryTypeList().toString(), info.getAvailableDeliveryTypeList().isEmpty());
    }
}
