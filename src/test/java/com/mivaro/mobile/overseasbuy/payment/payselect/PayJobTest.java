/*
 * Checks the pay-mode screen for an unpaid order that the first test adds to the member's orders
 * in backend.State. The union_pay row goes to its screen for a result; handing that result back
 * gives a failure toast and leaves the order unpaid. The e-pay WAP row starts EppWapPayActivity
 * with the order id. The second test saves an online-payment switch string and checks that each
 * pay row follows its own flag, then clears the switch in a finally block so later tests do not
 * see it.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.payment.payselect.ui.EppWapPayActivity;
import com.mivaro.mobile.overseasbuy.payment.payselect.ui.SelectPayModeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Job 3: the pay modes of an unpaid order; UnionPay's stand-in answers unpaid, e-pay WAP reaches the cashier. */
@RunWith(RobolectricTestRunner.class)
public class PayJobTest {

    @Test
    public void payModesUnionPayUnpaidAndWapCashier() throws Exception {
        Jobs.logOn();
        JSONObject member = backend.State.member("13800000001");
        // Total 128.00 for one item; the screen shows the price flag followed by 128.00.
        JSONObject order = JSON.parseObject("{\"orderId\":\"100000009001\",\"state\":\"unpaid\",\"items\":[{\"code\":"
                + "\"000000000100000001\",\"qty\":1,\"price\":\"128.00\"}],\"total\":\"128.00\",\"time\":\"2026-12-01 10:00:00\"}");
        // The member's first address is attached to the order.
        order.put("address", backend.State.list(member, "addresses").get(0));
        // Added to the member's own orders array, so the app's requests find the order.
        backend.State.list(member, "orders").add(order);
        Activity modes = Jobs.open(SelectPayModeActivity.class, new Intent().putExtra("order_id", "100000009001")
                .putExtra("order_price", "128.00").putParcelableArrayListExtra("product_ids_str", new ArrayList<>()));
        assertTrue(Jobs.texts(modes), Jobs.texts(modes).contains(modes.getString(R.string.price_flag) + "128.00"));
        assertEquals(View.VISIBLE, modes.findViewById(R.id.rl_cart3_epay_wap).getVisibility());
        assertEquals(View.VISIBLE, modes.findViewById(R.id.rl_cart3_union_pay).getVisibility());

        Jobs.click(modes, R.id.rl_cart3_union_pay);
        // Peeks instead of taking the intent, which leaves it for Jobs.next to open and keeps a
        // copy for receiveResult.
        assertTrue(Jobs.await(() -> shadowOf(modes).peekNextStartedActivityForResult() != null, 5));
        Intent toUnionPay = shadowOf(modes).peekNextStartedActivityForResult().intent;
        Activity unionPay = Jobs.next(modes);
        // Hands the pay screen's result code and intent back to the mode screen, as Android does
        // when that screen finishes.
        shadowOf(modes).receiveResult(toUnionPay, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        assertEquals(modes.getString(R.string.pay_order_fail), ShadowToast.getTextOfLatestToast());
        // The order record is still unpaid after the failed result.
        assertEquals("unpaid", order.getString("state"));

        // Lets time pass before the second row click on the same screen.
        Jobs.settle(1000);
        Jobs.click(modes, R.id.rl_cart3_epay_wap);
        Intent[] next = new Intent[1];
        // Takes the started intent, so only this click's activity is checked.
        assertTrue(Jobs.await(() -> (next[0] = shadowOf(modes).getNextStartedActivity()) != null, 5));
        assertEquals(EppWapPayActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getStringExtra("order_info").contains("100000009001"));
    }

    /** The online-payment switch offers UnionPay with the e-pay SDK off: UnionPay's row follows its own flag. */
    @Test
    public void switchOffersUnionPayWithoutSdk() throws Exception {
        // Only the backend is set up here; this test does not log on.
        Jobs.backend();
        SwitchManager switches = SwitchManager.getInstance(RuntimeEnvironment.getApplication());
        // Entries are separated by "<br />", each with four "|"-separated fields. The EppSDK entry
        // has 0 in its second field where the others have 1, and its row is gone; UnionPay's entry
        // carries the label "银联卡立减" that the screen shows.
        switches.putString("OnlinePayment_aswitchDetail", "EppWap|1|0|快捷支付<br />EppSDK|0|0|客户端<br />UnionPay|1|0|银联卡立减");
        // Saved before the screen opens, so the screen reads the new switch.
        switches.saveSwitchPreference();
        try {
            Activity modes = Jobs.open(SelectPayModeActivity.class, new Intent().putExtra("order_id", "100000009001")
                    .putExtra("order_price", "128.00"));
            assertEquals(View.GONE, modes.findViewById(R.id.rl_cart3_epay_sdk).getVisibility());
            assertEquals(View.VISIBLE, modes.findViewById(R.id.rl_cart3_union_pay).getVisibility());
            assertTrue(Jobs.texts(modes), Jobs.texts(modes).contains("银联卡立减"));
        } finally {
            // Clearing and saving the switch leaves later tests with no online-payment switch.
            switches.putString("OnlinePayment_aswitchDetail", null);
            switches.saveSwitchPreference();
        }
    }
}
