/*
 * Unit checks of MyShopOrder and MyOrderPackage built from org.json objects. The checks cover
 * which supplier order statuses allow the logistics query, in the detail and in the list, and how
 * a package joins its items' ids and hands its order id to each product.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyShopOrderTest {

    /**
     * Builds a shop order of supplier S1 with the given status and ormId under order O1.
     */
    private static MyShopOrder order(String status, String ormId) throws Exception {
        return new MyShopOrder(new JSONObject("{\"supplierCode\":\"S1\",\"supplierOrderStatus\":\"" + status + "\"}"),
                ormId, "O1");
    }

    @Test
    public void logisticsShowOnlyForOrdersOnTheirWay() throws Exception {
        assertTrue(order("SD", "").getCanCheckLogistics());
        assertTrue(order("SC", "").getCanCheckLogistics());
        // "SC" allows logistics in the detail but not in the list.
        assertFalse(order("SC", "").getCanCheckLogisticsInList());
        assertFalse(order("X", "").getCanCheckLogistics());
        assertFalse(order("r", "").getCanCheckLogistics());
        // Unpaid orders have no logistics, except the two special order kinds.
        assertFalse(order("M", "").getCanCheckLogistics());
        // The same "M" status allows logistics once the ormId is "11601".
        assertTrue(order("M", "11601").getCanCheckLogistics());
    }

    @Test
    public void packageConfirmsReceiptForAllItsItems() throws Exception {
        MyOrderPackage pack = new MyOrderPackage(new JSONObject("{\"isconfirmReceipt\":\"false\",\"itemList\":["
                + "{\"orderItemId\":\"11\"},{\"orderItemId\":\"12\"}]}"), "O1", "S1");
        // Item ids are joined by commas in item order, with no spaces.
        assertEquals("11,12", pack.getOrderItemIds());
        assertEquals("false", pack.getIsconfirmReceipt());
        assertEquals(2, pack.getProductList().size());
        // The order id given to the package reaches each product built from its items.
        assertEquals("O1", pack.getProductList().get(1).getOrderId());
    }
}
