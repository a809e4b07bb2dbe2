/*
 * Drives the shopping cart against the test backend. Goods go into the cart through CartManager's
 * add request, then the cart screen is opened, and its rows, totals, delete dialogs and checkout
 * button are used as a user would. Each test empties the app's cookie store and the backend's cart
 * list first, so no log-on or goods from an earlier test carry over. The second test pulls the
 * list down with no network and checks that the refresh header is not left showing its loading
 * text. The helpers row, confirm and add are public static.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.login.login.ui.LogonActivity;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1ProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.ui.ShoppingCartActivity;
import com.mivaro.mobile.overseasbuy.shopcart.information.view.XListView;
import com.mivaro.mobile.sdk.network.NetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Job 1: the shopping cart with two goods, through the app's cart-add request and the cart screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CartJobTest {

    @Test
    public void cartListsTotalsChangesDeletesAndAsksForLogOn() throws Exception {
        Jobs.backend();
        // as in a new process, not logged on: the app's one cookie store keeps the session of an earlier test's log on
        NetworkManager.getInstance(RuntimeEnvironment.getApplication()).getCookieStore().clear();
        backend.State.list(null, "cart").clear();
        // Each of the two adds must deliver exactly one message, with what 10006, to the adder's
        // handler.
        assertEquals(List.of(10006, 10006), add("000000000100000001", "000000000100000002"));
        Activity cart = Jobs.open(ShoppingCartActivity.class, new Intent().putExtra("singeleInstance", true));
        assertTrue(Jobs.texts(cart), Jobs.shows(cart, "新西兰进口脱脂奶粉 800g", 5));
        String texts = Jobs.texts(cart);
        // The total is 128.00 + 99.00 = 227.00.
        assertTrue(texts, texts.contains("澳洲进口全脂奶粉 1kg") && texts.contains(cart.getString(R.string.cart_price_flag, "128.00"))
                && texts.contains(cart.getString(R.string.cart_price_flag, "99.00")) && texts.contains(cart.getString(R.string.price_flag) + "227.00"));

        row(cart, "澳洲进口全脂奶粉 1kg").findViewById(R.id.no_edit_add_bt).performClick();
        // One more of the 128.00 goods: 2 × 128.00 + 99.00 = 355.00.
        assertTrue(Jobs.texts(cart), Jobs.shows(cart, cart.getString(R.string.price_flag) + "355.00", 5));

        // A long press opens the row's dialog; its delete button then opens a second dialog, which
        // confirm answers.
        row(cart, "新西兰进口脱脂奶粉 800g").findViewById(R.id.rl_cart1_product).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shopcart_cart1_btn_del).performClick();
        confirm(cart);
        assertTrue(Jobs.texts(cart), Jobs.await(() -> !Jobs.texts(cart).contains("新西兰进口脱脂奶粉 800g"), 5));
        // With the 99.00 row gone, the total is 2 × 128.00 = 256.00.
        assertTrue(Jobs.texts(cart).contains(cart.getString(R.string.price_flag) + "256.00"));

        Jobs.click(cart, R.id.shopcart_balance_layout);
        // With no session the balance button starts LogonActivity; getNextStartedActivity reads
        // that intent without running the screen.
        assertEquals(LogonActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());

        row(cart, "澳洲进口全脂奶粉 1kg").findViewById(R.id.rl_cart1_product).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shopcart_cart1_btn_del).performClick();
        confirm(cart);
        assertTrue(Jobs.await(() -> cart.findViewById(R.id.empty_cart_layout).getVisibility() == View.VISIBLE, 5));
        // Deleting the last row also empties the backend's cart, not just the screen.
        assertTrue(backend.State.list(null, "cart").isEmpty());
    }

    @Test
    public void pullToRefreshWithoutNetworkClosesTheRefreshHeader() throws Exception {
        Jobs.backend();
        NetworkManager.getInstance(RuntimeEnvironment.getApplication()).getCookieStore().clear();
        backend.State.list(null, "cart").clear();
        add("000000000100000001");
        ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Kept so that the finally block can restore the network even when an assertion fails.
        NetworkInfo online = net.getActiveNetworkInfo();
        try {
            Activity cart = Jobs.open(ShoppingCartActivity.class, new Intent().putExtra("singeleInstance", true));
            assertTrue(Jobs.texts(cart), Jobs.shows(cart, "澳洲进口全脂奶粉 1kg", 5));
            // The network is removed only after the first load has shown the row.
            shadowOf(net).setActiveNetworkInfo(null);
            // a finger pulls the list down from its top and lets go
            XListView list = cart.findViewById(R.id.shoppingcart_listview);
            long t = SystemClock.uptimeMillis();
            // The events go to the list itself, not through the window: down at y 100, move to 500
            // (a pull of 400 px), then up.
            list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 500, 0));
            list.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 500, 0));
            // Runs the work that the release posted before the header text is checked.
            ShadowLooper.idleMainLooper();
            assertFalse(Jobs.texts(cart), Jobs.texts(cart).contains(cart.getString(R.string.xlistview_header_hint_loading)));
        } finally {
            shadowOf(net).setActiveNetworkInfo(online);
            backend.State.list(null, "cart").clear();
        }
    }

    /** The cart list's row that shows the text. */
    public static View row(Activity screen, String text) {
        // Only the list's current child views are searched, so a row that is not laid out is not
        // found. findViewsWithText matches text that contains the given text.
        ViewGroup list = screen.findViewById(R.id.shoppingcart_listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        // Failing here names the missing text, rather than leaving the caller with a null pointer.
        throw new AssertionError("no row " + text);
    }

    /** Clicks the confirm button of the app's latest dialog. */
    public static void confirm(Activity screen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both dialog buttons are checked, and the one whose text is the confirm string is
        // clicked. If neither matches, nothing is clicked and the caller's following wait fails.
        for (int id : new int[] {R.id.btn_cdialog_left, R.id.btn_cdialog_right}) {
            TextView button = dialog.findViewById(id);
            if (screen.getString(R.string.pub_confirm).equals(button.getText().toString())) {
                button.performClick();
            }
        }
    }

    /** Adds each goods through the app's cart-add request; the messages that the adder's handler got. */
    public static List<Integer> add(String... codes) throws InterruptedException {
        List<Integer> got = new ArrayList<>();
        // The handler runs on the main looper, so messages are recorded only as that looper runs.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.what);
            }
        };
        for (String code : codes) {
            Cart1ProductInfo product = new Cart1ProductInfo();
            product.partNumber = code;
            // Every added product gets the same supplier code and overseas flag; only the part
            // number varies.
            product.supplierCode = "0070000001";
            product.overSeasFlag = "927HWG";
            CartManager.getInstance().add(handler, product);
        }
        // The wait's result is ignored: if fewer messages arrive within 5 seconds, the short list
        // is returned and the caller's comparison fails.
        Jobs.await(() -> got.size() == codes.length, 5);
        return got;
    }
}
