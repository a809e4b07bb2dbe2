/*
 * Drives the app end to end under Robolectric through the member's order screens: order lists by
 * state, order detail and invoice, cancel and delete, confirming receipt for a whole order or
 * package by package, returns with reasons, counts and pictures, evaluations, logistics, a reserve
 * order's detail, and logging on again after a session ends. Every test begins with myEbuy, then
 * moves from screen to screen with Jobs.next. Each test checks what the screens show and also the
 * order records in backend.State that the app's requests change. Rows are found through row, which
 * builds every adapter row instead of reading the ones on screen, and dialogs are answered through
 * confirm. The tests share backend.State, so the package-receipt test puts its order back in a
 * finally block.
 */
package com.mivaro.mobile.overseasbuy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.login.login.ui.LogonActivity;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyReserveOrderDetailActivity;
import com.mivaro.mobile.overseasbuy.order.returnmanager.ui.ReturnReson;
import com.mivaro.mobile.overseasbuy.shopcart.information.CartJobTest;
import com.mivaro.mobile.overseasbuy.shopcart.information.ui.ShoppingCartActivity;
import com.mivaro.mobile.overseasbuy.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;
import com.mivaro.mobile.sdk.network.NetworkManager;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.apache.http.cookie.Cookie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/**
 * My orders, logistics, returns and evaluations, from my-ebuy with the member 13800000001 logged on, against the
 * backend stand-in (its orders: stubs/backend/data/orders-given.json).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /** Starts the app from its launcher, logs on and opens my-ebuy. */
    static Activity myEbuy() throws Exception {
        // The launcher opens on a guide screen; skipping it leads to the home screen, which
        // Jobs.next returns.
        Activity guide = Jobs.launch();
        Jobs.click(guide, R.id.btn_skip);
        Activity home = Jobs.next(guide);
        // Logging on comes before the personal-center click, so my-ebuy is built for a logged-on
        // member.
        Jobs.logOn();
        Jobs.click(home, R.id.personalcenter);
        // Waits until the waiting-payment entry exists, since the tests later click it and its
        // sibling entries on this same activity.
        assertTrue(Jobs.await(() -> home.findViewById(R.id.rl_waite_pay) != null, 10));
        return home;
    }

    /** The row of the screen's list that shows the text, made by the list's own adapter (all rows, not only those on screen). */
    static View row(Activity screen, int listId, String text) throws Exception {
        // The id may name a wrapper around the list, so list() searches down the view tree to the
        // AdapterView itself.
        AdapterView<?> list = list(screen.findViewById(listId));
        // A one-element array lets the lambda store the row it finds, because a lambda can only
        // capture effectively final locals.
        View[] found = new View[1];
        Jobs.await(() -> {
            // The loop stops at the first match and skips the scan while the adapter is unset;
            // getCount is read on every poll, so rows that load later are still found.
            for (int i = 0; found[0] == null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                // A null convertView makes the adapter build a fresh row, so the row is detached
                // from the list but still carries the listeners the adapter attached, which the
                // tests click.
                View row = list.getAdapter().getView(i, null, list);
                // A row that does not show the text stores null, which keeps the loop going.
                found[0] = shows(row, text) ? row : null;
            }
            return found[0] != null;
        }, 10);
        // The result of the wait above is ignored, so this assertion is the one that names the
        // missing text.
        assertTrue("no row with " + text, found[0] != null);
        return found[0];
    }

    /** The view, or the first list inside it (the app's pull-up list holds one). */
    static AdapterView<?> list(View view) {
        // Depth-first, first child first; the condition stops the search at a view that is already
        // an AdapterView. For example, a pull-up layout whose child is a ListView yields that
        // ListView.
        for (int i = 0; !(view instanceof AdapterView) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AdapterView<?> inside = list(((ViewGroup) view).getChildAt(i));
            if (inside != null) {
                return inside;
            }
        }
        // Gives null when no AdapterView is found anywhere below the view.
        return view instanceof AdapterView ? (AdapterView<?>) view : null;
    }

    /**
     * Matches a TextView whose text contains the given text, so "99.00" also matches "￥99.00". The
     * view and every group above it on the way down must be VISIBLE.
     */
    static boolean shows(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // Visibility is checked again in the loop condition, so the search never goes into a
        // hidden group.
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the dialog that shows the text and clicks its confirming (right) button. */
    static void confirm(String text) throws Exception {
        // Polls until the latest dialog is a showing CustomDialog whose content contains the text.
        // The instanceof check comes first, because prepared() casts.
        assertTrue(text, Jobs.await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog
                && ShadowDialog.getLatestDialog().isShowing() && prepared().contains(text), 10));
        // The right-hand button is the one that confirms; tests pass only the text they expect.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cdialog_right).performClick();
    }

    /** The texts of the latest dialog, its views bound (Robolectric creates a managed dialog's views after preparing it). */
    private static String prepared() {
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        // The content view has to be bound before it can be looked up, so prepare runs on every
        // poll.
        dialog.prepare();
        return ((TextView) dialog.findViewById(R.id.tv_cdialog_content)).getText().toString();
    }

    /**
     * Scans the member's orders for the id and returns the record itself, or null once it is gone.
     * The tests read it again after requests, so they see its state change.
     */
    static JSONObject order(String orderId) {
        for (Object o : backend.State.list(backend.State.member("13800000001"), "orders")) {
            if (orderId.equals(((JSONObject) o).getString("orderId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * Runs on a screen 3000dp high.
     */
    @Test
    @Config(qualifiers = "h3000dp")
    public void myOrdersByStateWithDetailInvoiceAndConfirmReceipt() throws Exception {
        Activity home = myEbuy();
        // the unpaid order of the member's cart, submitted on the confirm-order screen
        JSONArray placed = backend.State.list(backend.State.member("13800000001"), "orders");
        // With the cart emptied, the order holds only the one product added next, which is why its
        // row shows 99.00.
        backend.State.list(backend.State.member("13800000001"), "cart").clear();
        CartJobTest.add("000000000100000002");
        Activity cart = Jobs.open(ShoppingCartActivity.class, new Intent().putExtra("singeleInstance", true));
        assertTrue(Jobs.shows(cart, "新西兰进口脱脂奶粉 800g", 5));
        Jobs.click(cart, R.id.shopcart_balance_layout);
        Activity confirm = Jobs.next(cart);
        assertTrue(Jobs.shows(confirm, "李华", 5));
        // Taken just before the submit click, so any growth comes from that submit.
        int before = placed.size();
        SNPay.getInstance().setSDKStart(false);
        Jobs.click(confirm, R.id.orader_commint_layout);
        // The new order is appended, so it is read as the last element below.
        assertTrue(Jobs.await(() -> placed.size() > before, 5));
        // it goes on to the cashier (left unopened)
        assertTrue(Jobs.await(() -> shadowOf(confirm).getNextStartedActivity() != null, 5));
        Jobs.click(home, R.id.rl_waite_pay);
        Activity orders = Jobs.next(home);
        // The order just placed is the last one in the array.
        String unpaidId = placed.getJSONObject(placed.size() - 1).getString("orderId");
        View unpaid = row(orders, R.id.view_my_order_list, unpaidId);
        assertTrue(shows(unpaid, "新西兰进口脱脂奶粉 800g") && shows(unpaid, "99.00") && unpaid.findViewById(R.id.btn_order_pay).getVisibility() == View.VISIBLE);
        // paid again from the list, it goes to the cashier as after submit
        SNPay.getInstance().setSDKStart(false);
        unpaid.findViewById(R.id.btn_order_pay).performClick();
        Intent[] cashier = new Intent[1];
        assertTrue(Jobs.await(() -> (cashier[0] = shadowOf(orders).getNextStartedActivity()) != null, 5));
        assertEquals(CashierPrepareActivity.class.getName(), cashier[0].getComponent().getClassName());
        // The cashier gets order id and amount in one query-style string, e.g.
        // "orderId=<id>&payAmount=99.00".
        assertEquals("orderId=" + unpaidId + "&payAmount=99.00", cashier[0].getStringExtra("orderInfo"));
        // cancelled from its detail, it can be deleted from the list, and leaves it
        unpaid.findViewById(R.id.layout_product_icon).performClick();
        Activity unpaidDetail = Jobs.next(orders);
        // The detail's state line is "订单状态", two spaces, then the state string.
        assertTrue(Jobs.shows(unpaidDetail, "订单状态  " + orders.getString(R.string.wait_for_pay), 10));
        assertTrue(unpaidDetail.findViewById(R.id.btn_order_status_cancel).isShown());
        // placed without an invoice (confirm order showed 不开发票): its invoice row leads to none
        Jobs.click(unpaidDetail, R.id.electirc_layout);
        // The invoice screen for an order placed without an invoice lists the product but no
        // detail lines.
        String noInvoice = Jobs.texts(Jobs.next(unpaidDetail));
        assertTrue(noInvoice, noInvoice.contains("新西兰进口脱脂奶粉 800g") && !noInvoice.contains("明细"));
        Jobs.click(unpaidDetail, R.id.btn_order_status_cancel);
        confirm(orders.getString(R.string.sure_to_cancel));
        // The cancel request changes the record's state to "cancelled" in the backend.
        assertTrue(Jobs.await(() -> "cancelled".equals(order(unpaidId).getString("state")), 5));
        // After cancelling, the app opens another order list, and the test uses its all tab to
        // find the cancelled row.
        Activity afterCancel = Jobs.next(unpaidDetail);
        Jobs.click(afterCancel, R.id.view_order_all);
        View cancelled = row(afterCancel, R.id.view_my_order_list, unpaidId);
        assertTrue(shows(cancelled, orders.getString(R.string.order_cancel)));
        cancelled.findViewById(R.id.btn_order_delete).performClick();
        confirm(orders.getString(R.string.order_delete_ensure));
        // Deleting removes the record, so order() returns null.
        assertTrue(Jobs.await(() -> order(unpaidId) == null, 5));
        // The first list screen is still open underneath; its waiting-receipt tab shows the
        // shipped order.
        Jobs.click(orders, R.id.view_order_wait_recept);
        View shipped = row(orders, R.id.view_my_order_list, "2026111501");
        assertTrue(shows(shipped, orders.getString(R.string.already_in_delivery)) && shows(shipped, "韩国进口保湿面霜 50ml"));
        shipped.findViewById(R.id.layout_product_icon).performClick();
        Activity detail = Jobs.next(orders);
        assertTrue(Jobs.shows(detail, "订单状态  " + orders.getString(R.string.already_in_delivery), 10));
        assertTrue(shows(detail.findViewById(R.id.order_product_price), "￥169.00") && Jobs.texts(detail).contains("中山路 18 号"));
        Jobs.click(detail, R.id.electirc_layout);
        Activity invoice = Jobs.next(detail);
        // The invoice lines come in order: product name, invoice-code label, then the code, each
        // ended by a newline.
        assertTrue(Jobs.texts(invoice).contains("韩国进口保湿面霜 50ml\n" + invoice.getString(R.string.host_invoice_code) + "\n032001600111\n"));
        // The shipped row built earlier still carries its adapter's listener, so receipt is
        // confirmed from the list.
        shipped.findViewById(R.id.btn_shop_confirm_accept).performClick();
        confirm(orders.getString(R.string.act_myebuy_order_cshop_confirm));
        // Two dialogs follow: the question, then the success message.
        confirm(orders.getString(R.string.act_myebuy_order_confirm_recept_success));
        // Read straight after the success dialog is answered, without polling.
        assertEquals("delivered", order("2026111501").getString("state"));
        // back to the list below (CLEAR_TOP onto a single-top screen: Android hands it the intent), whose tab reloads
        Intent back = shadowOf(orders).getNextStartedActivity();
        // Checks the launch mode so that handing the intent to onNewIntent matches what Android
        // does.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, orders.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // Robolectric does not route a started intent to an existing activity, so the test
        // delivers it by hand.
        ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(orders, back);
        // Rebuilds every row of the reloaded tab: the other shipped order is still waiting for
        // receipt, and the one just received has left.
        assertTrue(Jobs.await(() -> {
            AdapterView<?> list = list(orders.findViewById(R.id.view_my_order_list));
            StringBuilder rows = new StringBuilder();
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                rows.append(Jobs.texts(list.getAdapter().getView(i, null, list)));
            }
            return rows.indexOf("2026112001") >= 0 && rows.indexOf("2026111501") < 0;
        }, 10));
        Jobs.click(orders, R.id.view_order_all);
        // In the all tab the received order shows the completed text.
        assertTrue(shows(row(orders, R.id.view_my_order_list, "2026111501"), orders.getString(R.string.completed_tetx_sucess)));
    }

    @Test
    public void receiptOfATwoPackageOrderIsConfirmedPackageByPackage() throws Exception {
        Activity home = myEbuy();
        Jobs.click(home, R.id.rl_waite_receive);
        Activity orders = Jobs.next(home);
        // For this order, which has two packages, the row's confirm button opens the detail
        // instead of a dialog.
        row(orders, R.id.view_my_order_list, "2026112001").findViewById(R.id.btn_shop_confirm_accept).performClick();
        Activity detail = Jobs.next(orders);
        assertTrue(Jobs.shows(detail, "订单状态  " + orders.getString(R.string.already_in_delivery), 10));
        // The record is held here so the finally block can restore it even when an assertion
        // fails.
        JSONObject order = order("2026112001");
        try {
            Jobs.click(detail, R.id.btn_confirm_accept);
            Activity packages = Jobs.next(detail);
            AdapterView<?> list = (AdapterView<?>) packages.findViewById(R.id.view_order_confirm_recept);
            // One row per package.
            assertEquals(2, list.getAdapter().getCount());
            list.getAdapter().getView(0, null, list).findViewById(R.id.btn_shop_confirm_accept).performClick();
            confirm(orders.getString(R.string.act_myebuy_order_cshop_confirm));
            confirm(orders.getString(R.string.act_myebuy_order_confirm_recept_success));
            // A package whose receipt is confirmed leaves the list.
            assertEquals(1, list.getAdapter().getCount());
            // After one of two packages the order stays shipped, and "received" lists the
            // confirmed package's id as a JSON array.
            assertEquals("shipped [\"202611200101\"]", order.getString("state") + " " + order.get("received"));
            // The package that remains has moved to position 0.
            list.getAdapter().getView(0, null, list).findViewById(R.id.btn_shop_confirm_accept).performClick();
            confirm(orders.getString(R.string.act_myebuy_order_cshop_confirm));
            confirm(orders.getString(R.string.act_myebuy_order_confirm_recept_success));
            // Confirming the last package closes the package screen, and the order becomes
            // delivered.
            assertTrue(packages.isFinishing());
            assertEquals("delivered", order.getString("state"));
            // back on the detail (its result, then resumed, as Android does), Back reopens the list, whose tab reloads without it
            ShadowInstrumentation.getInstrumentation().callActivityOnPause(detail);
            Jobs.result(packages, detail);
            ShadowInstrumentation.getInstrumentation().callActivityOnResume(detail);
            // Back on the detail starts the order list with updateAgain set to true, and that
            // extra makes the tab reload.
            detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            Intent back = shadowOf(detail).getNextStartedActivity();
            assertTrue(back != null && back.getBooleanExtra("updateAgain", false));
            ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(orders, back);
            assertTrue(Jobs.await(() -> {
                AdapterView<?> shown = list(orders.findViewById(R.id.view_my_order_list));
                StringBuilder rows = new StringBuilder();
                for (int i = 0; shown.getAdapter() != null && i < shown.getAdapter().getCount(); i++) {
                    rows.append(Jobs.texts(shown.getAdapter().getView(i, null, shown)));
                }
                // Only the absence of the delivered order is checked, because the waiting-receipt
                // tab now holds no other row with that id.
                return rows.indexOf("2026112001") < 0;
            }, 10));
        } finally {
            // shipped again, as the other tests find it
            order.put("state", "shipped");
            order.remove("received");
        }
    }

    @Test
    public void returnOfDeliveredGoodsWithReasonAndCountShowsInTheReturnsList() throws Exception {
        Activity home = myEbuy();
        // Opens the return application for the delivered diapers of order 2026110501.
        Activity apply = returnApplication(home);
        assertTrue(Jobs.texts(apply).contains("日本进口纸尿裤 L 码 54 片\n￥178.00\n"));
        // Submitting is disabled until a reason is picked.
        assertFalse(apply.findViewById(R.id.btn_submit_returnapply).isEnabled());
        View chooser = apply.findViewById(R.id.return_reason_select_layout);
        Jobs.touch(apply, apply.findViewById(R.id.return_reason_rl), 0.5f);
        // Each pass closes the reason chooser one way, then checks that one tap on the reason row
        // reopens it.
        for (View close : new View[] {apply.findViewById(R.id.btn_cancel), chooser}) { // 取消, then the dimmed area above the list
            Jobs.touch(apply, close, 0.1f);
            assertFalse(chooser.isShown());
            Jobs.touch(apply, apply.findViewById(R.id.return_reason_rl), 0.5f); // one tap on the reason row opens it again
            assertTrue(chooser.isShown());
        }
        AdapterView<?> reasons = (AdapterView<?>) apply.findViewById(R.id.return_reason_list);
        Jobs.settle(900); // the app drops taps within 800 ms of the last one (TimesUtils.isFastDoubleClick)
        // Picks the first reason; its text appears later in the return's detail.
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        // One press of the minus button; the returns row then shows a count of 1 and ￥89.00.
        Jobs.click(apply, R.id.btn_num_desc);
        Jobs.click(apply, R.id.btn_submit_returnapply);
        confirm(apply.getString(R.string.success_returngoods));
        // Confirming the success dialog closes the application screen.
        assertTrue(apply.isFinishing());
        // Waits again before the next click on my-ebuy, because of the same fast-click guard.
        Jobs.settle(900);
        Jobs.click(home, R.id.rl_sales_return);
        Activity returns = Jobs.next(home);
        View ret = row(returns, R.id.returnGoodsList, "日本进口纸尿裤 L 码 54 片");
        assertTrue(shows(ret, "￥89.00") && shows(ret, "商家审核中，请耐心等待"));
        assertEquals("1", ((TextView) ret.findViewById(R.id.tv_return_product_num)).getText().toString());
        // Clicking the built row at position 0 opens the return's detail, which repeats the chosen
        // reason.
        list(returns.findViewById(R.id.returnGoodsList)).performItemClick(ret, 0, 0);
        assertTrue(Jobs.texts(Jobs.next(returns)).contains("您的退货申请已提交，退货原因：商品质量问题"));
    }

    @Test
    public void returnCountTypedWithATrailingPointCountsAsItsWholeNumber() throws Exception {
        Activity apply = returnApplication(myEbuy());
        assertTrue(Jobs.shows(apply, "日本进口纸尿裤 L 码 54 片", 10));
        EditText count = (EditText) apply.findViewById(R.id.num_edit_text_view);
        // The text "1." stays in the field as typed.
        count.setText("1.");
        assertEquals("1.", count.getText().toString());
        // The minus button is disabled, as it is for a count of 1.
        assertFalse(apply.findViewById(R.id.btn_num_desc).isEnabled());
    }

    @Test
    public void returnWithAReasonThatSendsNothingStopsLoadingAndCanBeSubmittedAgain() throws Exception {
        Activity apply = returnApplication(myEbuy());
        assertTrue(Jobs.shows(apply, "日本进口纸尿裤 L 码 54 片", 10));
        AdapterView<?> reasons = (AdapterView<?>) apply.findViewById(R.id.return_reason_list);
        ((ReturnReson) reasons.getAdapter().getItem(0)).setNeedVerify("4"); // the reason's appraisalFlag as the server may send it
        Jobs.settle(900);
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        Jobs.click(apply, R.id.btn_submit_returnapply);
        // After a submit that sends nothing, the loading view is already hidden.
        assertFalse(apply.findViewById(R.id.view_loading).isShown());
        Jobs.click(apply, R.id.btn_submit_returnapply);
        // A second submit does not get the toast that says a return is still being applied.
        assertFalse(apply.getString(R.string.return_applying).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void returnPictureTakenWithoutANetworkSaysSoAndStopsLoading() throws Exception {
        Activity apply = returnApplication(myEbuy());
        assertTrue(Jobs.shows(apply, "日本进口纸尿裤 L 码 54 片", 10));
        Jobs.sdCard();
        // Menu item 2 starts the camera for a result with an EXTRA_OUTPUT file.
        apply.onContextItemSelected(new RoboMenuItem(2)); // the picture's menu: take a photo
        Intent camera = shadowOf(apply).getNextStartedActivityForResult().intent;
        // Writes a 40x40 JPEG to the output path, as a camera would, before the result comes back.
        try (FileOutputStream photo = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        // The network is removed only after the photo exists, so the result handler finds no
        // network.
        shadowOf(apply.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The camera's result carries no data; the photo is read from the EXTRA_OUTPUT file.
        shadowOf(apply).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(Jobs.await(() -> apply.getString(R.string.returngoods_check_up_network).equals(ShadowToast.getTextOfLatestToast()), 10));
        assertFalse(apply.findViewById(R.id.view_loading).isShown());
    }

    @Test
    public void returnPicturePickedFromTheAlbumIsLeftAsItWas() throws Exception {
        Activity apply = returnApplication(myEbuy());
        assertTrue(Jobs.shows(apply, "日本进口纸尿裤 L 码 54 片", 10));
        Jobs.sdCard();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_0001.jpg");
        // Inserts an album entry into Robolectric's media provider and writes a 400x400 JPEG into
        // it.
        Uri picked = apply.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row); // a photo of the album
        try (OutputStream photo = apply.getContentResolver().openOutputStream(picked)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        // Keeps the album photo's bytes so they can be compared after the app handles the pick.
        byte[] taken = apply.getContentResolver().openInputStream(picked).readAllBytes();
        apply.onContextItemSelected(new RoboMenuItem(1)); // the picture's menu: the album
        // Returns the album entry's Uri as the pick result.
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(Jobs.await(() -> !apply.findViewById(R.id.view_loading).isShown(), 10));
        // Byte-for-byte equal: handling the picked photo leaves the album file unchanged.
        assertTrue(Arrays.equals(taken, apply.getContentResolver().openInputStream(picked).readAllBytes()));
    }

    /** From my-ebuy through all orders, order 2026110501's detail and the goods chooser to the diapers' return application. */
    private static Activity returnApplication(Activity home) throws Exception {
        Jobs.click(home, R.id.rl_all_order);
        Activity orders = Jobs.next(home);
        // The product icon of order 2026110501's row opens its detail.
        row(orders, R.id.view_my_order_list, "2026110501").findViewById(R.id.layout_product_icon).performClick();
        Activity detail = Jobs.next(orders);
        assertTrue(Jobs.shows(detail, "日本进口纸尿裤 L 码 54 片", 10));
        // The detail's return button opens the goods chooser.
        Jobs.click(detail, R.id.btn_order_status_return);
        Activity select = Jobs.next(detail);
        // The button in the diapers' row of the chooser opens their return application.
        row(select, R.id.return_product_lv, "日本进口纸尿裤 L 码 54 片").findViewById(R.id.btn_review_eva_id).performClick();
        Activity apply = Jobs.next(select);
        return apply;
    }

    @Test
    public void evaluationOfDeliveredGoodsAndShopShowsInReviewsAndOrder() throws Exception {
        Activity home = myEbuy();
        Jobs.click(home, R.id.rl_waite_eva);
        Activity orders = Jobs.next(home);
        // The row is found by product name, and its evaluate button opens the evaluation screen.
        row(orders, R.id.view_my_order_list, "法国进口玫瑰精华水 200ml").findViewById(R.id.btn_evaluate).performClick();
        Activity evaluate = Jobs.next(orders);
        assertTrue(Jobs.shows(evaluate, "质地细腻", 10));
        ((RatingBar) evaluate.findViewById(R.id.evau_ratingbar)).setRating(5);
        ((RatingBar) evaluate.findViewById(R.id.seller_ratingbar)).setRating(4);
        ((RatingBar) evaluate.findViewById(R.id.goods_consistent_bar)).setRating(3);
        ((EditText) evaluate.findViewById(R.id.evau_goods_text)).setText("香味淡雅，补水效果很好。");
        // Sends the star ratings and text set above, then moves to the success screen.
        Jobs.click(evaluate, R.id.btn_send);
        Activity done = Jobs.next(evaluate);
        assertTrue(Jobs.texts(done).contains(done.getString(R.string.act_myebuy_evaluate_success_title)));
        // Goods reviews are stored under "reviews:" plus the product code, outside any member
        // (null); the first entry is the new one.
        JSONObject review = ((JSONArray) backend.State.list(null, "reviews:000000000100000006")).getJSONObject(0);
        // Content, goods stars and the masked nickname, joined by spaces.
        assertEquals("香味淡雅，补水效果很好。 5 李**", review.getString("content") + " " + review.get("star") + " " + review.get("nickName"));
        JSONObject shop = backend.State.list(null, "shopReviews:0070000002").getJSONObject(0);
        // The shop review stores the seller bar (4) as service and the goods-consistent bar (3) as
        // delivery, under the order's id.
        assertEquals("2026102801 4 3", shop.get("orderId") + " " + shop.get("service") + " " + shop.get("delivery"));
        // The right-hand button on the success screen leads back to an order list.
        Jobs.click(done, R.id.btn_right);
        View evaluated = row(Jobs.next(done), R.id.view_my_order_list, "2026102801");
        // Once evaluated, the row offers a view of the shop review instead of the evaluate button.
        assertEquals(View.VISIBLE, evaluated.findViewById(R.id.btn_shop_review_eva).getVisibility());
        assertEquals(View.GONE, evaluated.findViewById(R.id.btn_shop_evaluate).getVisibility());
        // the goods' reviews show it
        Activity goods = Jobs.open(CargoDetailActivity.class, new Intent().putExtra("pagetype", "mixsearch")
                .putExtra("productCode", "000000000100000006"));
        // The product page counts the one new review.
        assertTrue(Jobs.shows(goods, "共1条评价", 10));
        Jobs.settle(1100); // the page takes a click within a second of the last one for a double click
        Jobs.click(goods, R.id.rl_goodsdetail_evaluate_relay);
        assertTrue(Jobs.shows(Jobs.next(goods), "香味淡雅，补水效果很好。", 5));
    }

    @Test
    public void reserveOrderDetailIsAskedForAndStopsLoading() throws Exception {
        myEbuy();
        // Opens the reserve detail directly with the extras it reads: order id, state, supplier
        // code and supplierSWL.
        Activity detail = Jobs.open(MyReserveOrderDetailActivity.class, new Intent().putExtra("orderId", "2026111501")
                .putExtra("orderState", "C").putExtra("supplierCode", "0070000002").putExtra("supplierSWL", "false"));
        assertTrue(Jobs.await(() -> !detail.findViewById(R.id.view_loading).isShown(), 10));
    }

    @Test
    public void ordersOfAnEndedSessionAskToLogOnAgainThenShow() throws Exception {
        Activity home = myEbuy();
        // Logs off, on the backend, each session held in the app's cookie store, so the next order
        // request finds the session ended.
        for (Cookie cookie : NetworkManager.getInstance().getCookieStore().getCookies()) {
            backend.State.logOff(cookie.getValue());
        }
        Jobs.click(home, R.id.rl_waite_receive);
        Activity orders = Jobs.next(home);
        // The order list opens the logon screen when its request finds the session ended.
        Activity logon = Jobs.next(orders);
        assertEquals(LogonActivity.class, logon.getClass());
        Jobs.logOn(logon, "13800000001", "abc123456");
        // Logging on again finishes the logon screen and returns to the order list.
        assertTrue(Jobs.await(logon::isFinishing, 10));
        Jobs.click(orders, R.id.view_order_all);
        // The order list now loads; row fails unless the order appears.
        row(orders, R.id.view_my_order_list, "2026112001");
    }

    @Test
    public void logisticsOfAShippedOrderShowItsPackagesAndTrackingSteps() throws Exception {
        Activity home = myEbuy();
        Jobs.click(home, R.id.rl_waite_receive);
        Activity orders = Jobs.next(home);
        // The query-logistics button of the shipped order's row opens its logistics screen.
        row(orders, R.id.view_my_order_list, "2026112001").findViewById(R.id.btn_shop_query_logistics).performClick();
        Activity logistics = Jobs.next(orders);
        // The first package's newest tracking step is shown with its time.
        assertTrue(Jobs.shows(logistics, "【南京市玄武区】派件员正在为您派件\n2026-11-21 14:20:00", 10));
        // The screen starts with a label, the first package's carrier and tracking number, then
        // the two package tabs numbered 1 and 2.
        assertTrue(Jobs.texts(logistics).startsWith(logistics.getString(R.string.push_msg_select_deliverset_tv) + "\n顺丰速运\nSF1000000001\n" + logistics.getString(R.string.order_logistics_package_num, 1)
                + "\n" + logistics.getString(R.string.order_logistics_package_num, 2) + "\n"));
        AdapterView<?> packages = (AdapterView<?>) logistics.findViewById(R.id.hl_listview);
        // Clicks the second package's tab (position 1).
        packages.performItemClick(packages.getAdapter().getView(1, null, packages), 1, 1);
        assertTrue(Jobs.shows(logistics, "中通快递\nZT2000000002\n", 10));
        // The second package's steps are listed newest first, each followed by its time.
        assertTrue(Jobs.texts(logistics).endsWith("快件已到达【南京转运中心】\n2026-11-22 07:45:00\n您的订单已出库\n2026-11-21 08:00:00\n"));
    }
}
