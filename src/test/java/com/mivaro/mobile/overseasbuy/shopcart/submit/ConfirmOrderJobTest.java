/*
 * Drives checkout end to end against a backend whose state the tests read and edit directly
 * through backend.State and backend.Data. The job tests log on, reset the member's cart, add goods
 * with CartJobTest.add, open the cart screen and settle into the confirm-order screen, then check
 * its texts, pick a coupon or open the invoice dialog, and submit. The other tests build the
 * discount adapter, the shop list view and Cart2Info from inline JSON, with no backend involved.
 * Tests that change the member's cart or coupons put them back in finally blocks, since other test
 * classes read the same member.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.shopcart.information.CartJobTest;
import com.mivaro.mobile.overseasbuy.shopcart.information.ui.ShoppingCartActivity;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.ui.InvoiceDialog;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2Info;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.DiscountCard;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.DiscountCouponNew;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.DiscountModel;
import com.mivaro.mobile.overseasbuy.shopcart.submit.ui.ConfirmOrderInfoActivity;
import com.mivaro.mobile.overseasbuy.shopcart.submit.ui.UseDiscountActivityNew;
import com.mivaro.mobile.overseasbuy.shopcart.submit.ui.UseDiscountAdapterNew;
import com.mivaro.mobile.overseasbuy.shopcart.submit.view.Cart2ShopOrderListView;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: from the member's cart to the confirm-order screen, a coupon that fits, and the submitted order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ConfirmOrderJobTest {

    /**
     * Happy path with two goods. The confirm screen must show the member's phone, address, the
     * undiscounted 227.00 and the no-invoice label. Choosing the 20-off coupon brings the total to
     * 207.00 (227.00 − 20). Submitting must create an unpaid order of 207.00 with both items,
     * empty the cart, mark coupon C1 used, and start the cashier with that order id and amount.
     */
    @Test
    public void confirmOrderShowsAddressCouponTotalsAndSubmits() throws Exception {
        Jobs.logOn();
        JSONObject member = backend.State.member("13800000001");
        // Clearing first leaves the cart with exactly the two goods added next, so the totals and
        // the item count of 2 do not depend on earlier tests.
        backend.State.list(member, "cart").clear();
        CartJobTest.add("000000000100000001", "000000000100000002");
        Activity cart = Jobs.open(ShoppingCartActivity.class, new Intent().putExtra("singeleInstance", true));
        // Each assertion's message is the screen's full text, so a failure shows what was actually
        // on screen.
        assertTrue(Jobs.texts(cart), Jobs.shows(cart, "新西兰进口脱脂奶粉 800g", 5));
        Jobs.click(cart, R.id.shopcart_balance_layout);
        Activity confirm = Jobs.next(cart);
        assertEquals(ConfirmOrderInfoActivity.class, confirm.getClass());
        assertTrue(Jobs.texts(confirm), Jobs.shows(confirm, "李华", 5));
        String texts = Jobs.texts(confirm);
        // The expected total is built from the same currency-prefix string resource the screen
        // uses, so the check does not hinge on the prefix text.
        String total = confirm.getString(R.string.act_cart2_rmb_prefix, "227.00");
        assertTrue(texts, texts.contains("13800000001") && texts.contains("江苏省南京市玄武区中山路 18 号") && texts.contains(total)
                && texts.contains(confirm.getString(R.string.act_shopping_cart2_no_ticket)));

        Jobs.click(confirm, R.id.tv_cart2_user_coupon);
        // The intent is peeked rather than taken, which leaves it for Jobs.next; it is kept so the
        // coupon page's result can be routed back against it.
        Intent toCoupons = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        Activity coupons = Jobs.next(confirm);
        assertTrue(Jobs.texts(coupons), Jobs.shows(coupons, "满 200 减 20", 5));
        // Tapping the coupon's icon selects it, and confirming makes the page finish with a
        // result.
        coupons.findViewById(R.id.iv_udl_coupon).performClick();
        Jobs.click(coupons, R.id.btn_use_discount_confirm);
        assertTrue(Jobs.await(coupons::isFinishing, 5));
        // Robolectric does not pass results between separately driven activities, so the finished
        // page's result code and intent are handed to the confirm screen by hand.
        shadowOf(confirm).receiveResult(toCoupons, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertTrue(Jobs.texts(confirm), Jobs.shows(confirm, confirm.getString(R.string.act_cart2_rmb_prefix, "207.00"), 5));

        assertTrue(confirm.findViewById(R.id.orader_commint_layout).isEnabled());
        SNPay.getInstance().setSDKStart(false);
        JSONArray orders = backend.State.list(member, "orders");
        // Order count before submitting: a larger count afterwards proves a new order was placed,
        // and the newest one is the last element.
        int placed = orders.size();
        JSONArray memberCoupons = backend.State.list(member, "coupons");
        // The C1 record is captured before submit; the finally block puts this object back at
        // whatever index C1 is found after the flow has changed it.
        JSONObject unused = backend.Data.find(memberCoupons, "couponId", "C1");
        try {
            Jobs.click(confirm, R.id.orader_commint_layout);
            // the app goes on to pay the order once the stand-in has answered (after it has placed the order, used the
            // coupon and emptied the cart): the cashier SDK starts with it
            Intent[] next = new Intent[1];
            // The one-element array lets the lambda keep the intent it polled, because
            // getNextStartedActivity removes it from the queue on the first non-null hit.
            assertTrue(Jobs.await(() -> (next[0] = shadowOf(confirm).getNextStartedActivity()) != null, 5));
            assertTrue(orders.size() > placed);
            JSONObject order = orders.getJSONObject(orders.size() - 1);
            assertEquals("unpaid", order.getString("state"));
            assertEquals("207.00", order.getString("total"));
            assertEquals(2, order.getJSONArray("items").size());
            assertTrue(backend.State.list(member, "cart").isEmpty());
            assertEquals("1", backend.Data.find(backend.State.list(member, "coupons"), "couponId", "C1").getString("state"));
            assertEquals(CashierPrepareActivity.class.getName(), next[0].getComponent().getClassName());
            // The cashier receives the order id and the amount as one query-style string, and the
            // amount must be the discounted 207.00, not the cart total.
            assertEquals("orderId=" + order.getString("orderId") + "&payAmount=207.00", next[0].getStringExtra("orderInfo"));
        } finally {
            // the coupon goes back unused, as other tests (my coupons) find the member's coupons
            memberCoupons.set(memberCoupons.indexOf(backend.Data.find(memberCoupons, "couponId", "C1")), unused);
        }
    }

    /**
     * Uses one good and blanks its flag before the cart loads. It then checks only that tapping
     * the invoice type shows an InvoiceDialog whose ordinary-invoice row is enabled.
     */
    @Test
    public void invoiceTypeOpensTheInvoiceChoice() throws Exception {
        Jobs.logOn();
        JSONObject member = backend.State.member("13800000001");
        JSONArray cart = backend.State.list(member, "cart");
        cart.clear();
        CartJobTest.add("000000000100000001");
        try {
            // a goods of the home market, for which the stand-in offers the paper, electronic and no invoice
            cart.getJSONObject(0).put("flag", "");
            Activity cartScreen = Jobs.open(ShoppingCartActivity.class, new Intent().putExtra("singeleInstance", true));
            assertTrue(Jobs.texts(cartScreen), Jobs.shows(cartScreen, "澳洲进口全脂奶粉 1kg", 5));
            Jobs.click(cartScreen, R.id.shopcart_balance_layout);
            Intent[] settled = new Intent[1];
            // The cart's start intent is taken here instead of using Jobs.next, because the intent
            // must be changed before the confirm screen opens.
            assertTrue(Jobs.await(() -> (settled[0] = shadowOf(cartScreen).getNextStartedActivity()) != null, 5));
            // the cart opens every order as an overseas one; the goods page's buy-now opens one of the home market so
            Activity confirm = Jobs.open(settled[0].putExtra(ConfirmOrderInfoActivity.KEY_IS_HWG, false));
            assertTrue(Jobs.texts(confirm), Jobs.shows(confirm, "李华", 5));

            Jobs.click(confirm, R.id.tv_invoice_type);
            // getLatestDialog returns the last dialog shown anywhere, so the instanceof check
            // rules out an unrelated dialog.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(dialog), dialog instanceof InvoiceDialog && dialog.isShowing());
            assertTrue(dialog.findViewById(R.id.rl_invoice_common).isEnabled());
        } finally {
            // Clearing in finally keeps the edited flag and the added good from reaching later
            // tests.
            cart.clear();
        }
    }

    /**
     * Two shops: S1 has a main item with one accessory of its own shop code nested under
     * subCmmdtyItems, and S2 has a main item of quantity 2. Parsing must keep the accessory under
     * S1 only, which gives a row count of 4.
     */
    @Test
    public void accessoriesAreListedAndCountedUnderTheirOwnShopOnly() throws Exception {
        Cart2Info info = new Cart2Info(new org.json.JSONObject("{\"shopInfos\":[{\"shopCode\":\"S1\"},{\"shopCode\":\"S2\"}],"
                + "\"cmmdtyInfoItems\":[{\"mainCmmdtyHeadInfo\":{\"shopCode\":\"S1\",\"cmmdtyQty\":1},"
                + "\"subCmmdtyItems\":[{\"subCmmdtyHeadInfo\":{\"shopCode\":\"S1\",\"cmmdtyQty\":1}}]},"
                + "{\"mainCmmdtyHeadInfo\":{\"shopCode\":\"S2\",\"cmmdtyQty\":2}}]}"));
        Cart2ShopOrderListView shops = new Cart2ShopOrderListView(Robolectric.buildActivity(Activity.class).setup().get());
        shops.parser(info, true);
        assertEquals(4, shops.getCount());
    }

    /**
     * An adapter created with empty lists is given one gift card through updateData with
     * TYPE_CARD. The first child of the first group must render the card's name, so card rows come
     * from the list passed to updateData.
     */
    @Test
    public void discountListShowsACardRow() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        UseDiscountAdapterNew adapter = new UseDiscountAdapterNew(screen, true, new ArrayList<>(), new ArrayList<>());
        DiscountCard card = new DiscountCard(new org.json.JSONObject("{\"cardNum\":\"G1\",\"cardName\":\"礼品卡\","
                + "\"cardType\":\"1\",\"balance\":\"50\",\"validityEnding\":\"2027-01-01 00:00:00\"}"));
        adapter.updateData(new ArrayList<>(Collections.singletonList(card)), null, null, DiscountModel.TYPE_CARD);
        // A null convertView makes the adapter inflate a new row into the given parent.
        View row = adapter.getChildView(0, 0, true, null, new FrameLayout(screen));
        assertTrue(Jobs.texts(row), Jobs.texts(row).contains("礼品卡"));
    }

    /**
     * A voucher code with a used amount of 10 gives a discount of 10. A second updateData with an
     * empty voucher list must bring the discount back to 0 and leave the selected-coupon JSON list
     * as an empty string.
     */
    @Test
    public void voucherCodesNoLongerAppliedLeaveTheDiscount() throws Exception {
        UseDiscountAdapterNew adapter = new UseDiscountAdapterNew(Robolectric.buildActivity(Activity.class).setup().get(),
                true, new ArrayList<>(), new ArrayList<>());
        // The boolean constructor builds the voucher-code form, which counts as usable without a
        // usefulFlag, as DiscountCouponTest also expects.
        DiscountCouponNew code = new DiscountCouponNew(new org.json.JSONObject("{\"couponNo\":\"V1\",\"usedAmount\":\"10\"}"), true);
        adapter.updateData(new ArrayList<>(), new ArrayList<>(Collections.singletonList(code)), null, DiscountModel.TYPE_COUPON);
        assertEquals(10, adapter.getDiscount(), 0.001);
        adapter.updateData(new ArrayList<>(), new ArrayList<>(), null, DiscountModel.TYPE_COUPON);
        assertEquals(0, adapter.getDiscount(), 0.001);
        assertEquals("", adapter.getSelectedCouponJsonList());
    }

    @Test
    public void confirmingAnAppliedCardAnswersTheSaveReply() throws Exception {
        Jobs.logOn();
        // The applied card is passed by its key in the card_ prefixed form that
        // DiscountCard.getKey produces. No coupons or voucher codes are applied, so confirming
        // sends a save request for just that card.
        Activity coupons = Jobs.open(UseDiscountActivityNew.class, new Intent()
                .putStringArrayListExtra("usedCardNoList", new ArrayList<>(Arrays.asList("card_G1")))
                .putStringArrayListExtra("usedCouponNoList", new ArrayList<>())
                .putParcelableArrayListExtra("voucherCodeList", new ArrayList<DiscountCouponNew>()));
        Jobs.click(coupons, R.id.btn_use_discount_confirm);
        // the stand-in keeps no cards, so the save is refused and the page says so
        assertTrue(Jobs.await(() -> coupons.getString(R.string.network_parser_error).equals(ShadowToast.getTextOfLatestToast()), 5));
    }

    /**
     * Goes from a one-item cart to the confirm screen, takes the intent for the discount page, and
     * opens that page with a voucher list built from a hand-made Cart2Info. A couponUseInfos entry
     * of card type "0" must become a voucher code whose name the page shows.
     */
    @Test
    public void aVoucherCodeAppliedToTheOrderIsListedOnTheDiscountPage() throws Exception {
        Jobs.logOn();
        JSONArray cart = backend.State.list(backend.State.member("13800000001"), "cart");
        cart.clear();
        CartJobTest.add("000000000100000001");
        try {
            Activity cartScreen = Jobs.open(ShoppingCartActivity.class, new Intent().putExtra("singeleInstance", true));
            assertTrue(Jobs.texts(cartScreen), Jobs.shows(cartScreen, "澳洲进口全脂奶粉 1kg", 5));
            Jobs.click(cartScreen, R.id.shopcart_balance_layout);
            Activity confirm = Jobs.next(cartScreen);
            assertTrue(Jobs.texts(confirm), Jobs.shows(confirm, "李华", 5));
            Jobs.click(confirm, R.id.tv_cart2_user_coupon);
            // getNextStartedActivity removes the intent from the queue, so this copy is the one
            // the page is opened from once the extra is added.
            Intent toCoupons = shadowOf(confirm).getNextStartedActivity();
            // the stand-in applies no voucher code (coupon type "0"), so the order's list is given one
            Cart2Info applied = new Cart2Info(new org.json.JSONObject("{\"couponUseInfos\":[{\"cardType\":\"0\","
                    + "\"cardNo\":\"V1\",\"cardName\":\"优惠码 V1\",\"payAmount\":\"10\"}]}"));
            Activity coupons = Jobs.open(toCoupons.putParcelableArrayListExtra("voucherCodeList", applied.getVoucherCodeList()));
            assertTrue(Jobs.texts(coupons), Jobs.shows(coupons, "优惠码 V1", 5));
        } finally {
            cart.clear();
        }
    }
}
