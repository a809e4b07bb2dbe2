/*
 * Follows a two-item order from the cart, through submit, into the pay SDK. The confirm screen
 * starts CashierPrepareActivity with the order id and the undiscounted 227.00, and that screen
 * opens CashierChannelActivity. The app then shows a pay-failed dialog, whose right button opens
 * the unpaid-orders list. Backend state is read directly to check that the order stayed unpaid and
 * that the cashier request was recorded.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyOrderListActivity;
import com.mivaro.mobile.overseasbuy.shopcart.information.CartJobTest;
import com.mivaro.mobile.overseasbuy.shopcart.information.ui.ShoppingCartActivity;
import com.mivaro.mobile.overseasbuy.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.SNPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: a submitted order goes to the cashier SDK and stays unpaid; the app shows its not-paid path. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CashierJobTest {

    /**
     * No coupon is chosen, so the pay amount must be the full 227.00, not the 207.00 of the coupon
     * test.
     */
    @Test
    public void submittedOrderGoesToTheCashierAndStaysUnpaid() throws Exception {
        Jobs.logOn();
        JSONObject member = backend.State.member("13800000001");
        backend.State.list(member, "cart").clear();
        CartJobTest.add("000000000100000001", "000000000100000002");
        Activity cart = Jobs.open(ShoppingCartActivity.class, new Intent().putExtra("singeleInstance", true));
        assertTrue(Jobs.texts(cart), Jobs.shows(cart, "新西兰进口脱脂奶粉 800g", 5));
        Jobs.click(cart, R.id.shopcart_balance_layout);
        Activity confirm = Jobs.next(cart);
        assertTrue(Jobs.texts(confirm), Jobs.shows(confirm, "李华", 5));
        SNPay.getInstance().setSDKStart(false);
        Jobs.click(confirm, R.id.orader_commint_layout);
        Activity prepare = Jobs.next(confirm);
        assertEquals(CashierPrepareActivity.class, prepare.getClass());
        JSONArray orders = backend.State.list(member, "orders");
        // The newest order is last in the list; it is read now so its state can be checked after
        // the dialog.
        JSONObject order = orders.getJSONObject(orders.size() - 1);
        assertTrue(prepare.getIntent().getStringExtra("orderInfo").endsWith("&payAmount=227.00"));

        // the cashier answers "0000" for it, but its data (the amount, the channels) only the client key could encrypt:
        // the channel screen finds no order in it and ends the SDK, and the app offers the unpaid orders
        Dialog before = ShadowDialog.getLatestDialog();
        assertEquals(CashierChannelActivity.class, Jobs.next(prepare).getClass());
        // The dialog that was latest before the channel screen was captured first, so this wait
        // ends only once a new dialog has appeared.
        assertTrue(Jobs.await(() -> ShadowDialog.getLatestDialog() != before, 5));
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        dialog.prepare();
        assertEquals(confirm.getString(R.string.pay_order_fail),
                ((TextView) dialog.findViewById(R.id.tv_cdialog_content)).getText().toString());
        dialog.findViewById(R.id.btn_cdialog_right).performClick();
        // The orders list is started from the confirm screen, so its intent is read from that
        // activity's shadow.
        Intent toOrders = shadowOf(confirm).getNextStartedActivity();
        assertEquals(MyOrderListActivity.class.getName(), toOrders.getComponent().getClassName());
        assertEquals("notPay", toOrders.getStringExtra("fromFlag"));
        assertEquals("unpaid", order.getString("state"));
        // kept("cashier") holds what the backend recorded for the cashier service; this entry
        // shows the cashier request reached it.
        assertTrue(backend.State.kept("cashier").contains("showCashier/showCashier RSA"));
    }
}
