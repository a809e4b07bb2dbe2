/*
 * Opens goods detail pages against the backend and checks what they show and where their buttons
 * lead. The open helper is shared with the other test classes in this package. It starts the
 * backend, opens the page as a mixed search result does, waits for the product data and then waits
 * out the page's double-click window. Some tests reach into the page's private fields or handlers
 * to inject a reply, or change the backend's member state directly before acting. Others follow
 * the page on to stores, the share sheet, the log-on screen, order confirmation, the picture
 * viewer and the sale page.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.AccPackageInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.DetailImageSwitcherActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.mpsale.MpSaleActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale.GoodsDetailNearStoreListActivity;
import com.mivaro.mobile.overseasbuy.host.webview.SNNativeClientJsApi;
import com.mivaro.mobile.overseasbuy.host.webview.WebViewActivity;
import com.mivaro.mobile.overseasbuy.host.webview.WebViewConstants;
import com.mivaro.mobile.overseasbuy.login.login.ui.LogonActivity;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.shopcart.submit.ui.ConfirmOrderInfoActivity;
import com.mivaro.mobile.overseasbuy.view.CollapsibleTextView;

import backend.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Goods detail through the backend stand-in, opened as a search result opens it. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailJobTest {

    /**
     * Returns the detail page only once it has loaded; callers may click at once, because the wait
     * at the end already clears the double-click window.
     */
    static CargoDetailActivity open(String code) throws Exception {
        Jobs.backend();
        CargoDetailActivity screen = Jobs.open(CargoDetailActivity.class, new Intent()
                .putExtra("pagetype", "mixsearch").putExtra("productCode", code));
        // mProductInfo, its hasStorage and a shown add-to-cart button must all be present; a page
        // that got only partway through loading would fail the wait after 10.
        assertTrue(Jobs.await(() -> screen.mProductInfo != null && screen.mProductInfo.hasStorage != null
                && screen.findViewById(R.id.btn_goodsdetail_add_shopcart).isShown(), 10));
        // The page takes a click within a second of the last one (on any detail page) for a double click.
        Jobs.settle(1100);
        return screen;
    }

    @Test
    public void showsGoodsAndTheClusterItemChosen() throws Exception {
        CargoDetailActivity screen = open("000000000100000001");
        String texts = Jobs.texts(screen);
        assertTrue(texts, texts.contains("澳洲进口全脂奶粉 1kg") && texts.contains("128.00"));
        // the description tab is chosen; the parameters show under theirs
        assertFalse(screen.findViewById(R.id.v_details_info_params).isShown());
        // Choosing the parameters tab shows them, and the origin country is among them.
        Jobs.click(screen, R.id.tv_goodsdetail_mp_security_zheng);
        assertTrue(Jobs.shows(screen, "澳大利亚", 5));
        // the shop's name and scores, and its sellers' lowest price (one seller: the row stays hidden)
        TextView shop = (TextView) screen.findViewById(R.id.tv_goodsdetail_shop_name);
        TextView quality = (TextView) screen.findViewById(R.id.tv_goodsdetail_score_content);
        // With a single seller the lowest price is that seller's own price, 128.00, the same as
        // the page price.
        assertTrue(Jobs.await(() -> "海外直营旗舰店".equals(shop.getText().toString()) && quality.length() > 0
                && "128.00".equals(screen.mProductInfo.lowPrice), 5));
        assertFalse(screen.findViewById(R.id.tv_goodsdetail_no_store_content).isShown());
        assertTrue(screen.findViewById(R.id.btn_goodsdetail_add_shopcart).isEnabled());
        WebView info = (WebView) screen.findViewById(R.id.v_details_info).findViewById(R.id.goodsDetailWebView);
        // The description reaches the WebView as data, so the shadow's last loadDataWithBaseURL
        // call holds the goods name.
        assertTrue(shadowOf(info).getLastLoadDataWithBaseURL().data.contains("澳洲进口全脂奶粉 1kg"));
        ImageView picture = (ImageView) screen.findViewById(R.id.iv_goodsdetail_image_show);
        assertTrue(Jobs.await(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 16, 5));

        // the city's stores where it stands to be tried and tried on
        View samples = screen.findViewById(R.id.rl_goodsdetail_real_machine_experience);
        assertTrue(Jobs.await(() -> samples.isShown() && screen.findViewById(R.id.rl_goodsdetail_go_city_shop).isShown(), 5));
        Jobs.click(screen, R.id.rl_goodsdetail_real_machine_experience);
        assertTrue(Jobs.shows(Jobs.next(screen), "海外直营旗舰店", 5));
        Jobs.click(screen, R.id.rl_goodsdetail_go_city_shop);
        assertTrue(Jobs.shows(Jobs.next(screen), "日本进口纸尿裤 L 码 54 片", 5));

        Jobs.click(screen, R.id.rl_goodsdetail_cluster);
        GridView kinds = (GridView) screen.findViewById(R.id.gv_cluster_color_context);
        // Position 1 is the second cluster item; choosing it reloads the page as goods
        // 000000000100000002 at 99.00, and the try-it-in-store row must then hide.
        kinds.performItemClick(kinds.getChildAt(1), 1, 1);
        assertTrue(Jobs.shows(screen, "99.00", 10));
        assertEquals("000000000100000002", screen.mProductInfo.goodsCode);
        assertTrue(screen.findViewById(R.id.btn_goodsdetail_sure).isEnabled());
        assertTrue(Jobs.await(() -> !samples.isShown(), 5));
    }

    @Test
    public void backClosesTheOpenClusterPanelFirst() throws Exception {
        CargoDetailActivity screen = open("000000000100000001");
        Jobs.click(screen, R.id.rl_goodsdetail_cluster);
        assertTrue(Jobs.await(() -> screen.findViewById(R.id.ll_goodsdetail_cluster_layout).isShown(), 5));
        // The first back press must only close the open cluster panel; the activity finishes only
        // on the second press.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
        assertFalse(screen.findViewById(R.id.ll_goodsdetail_cluster_layout).isShown());
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theAccessoryPackagesOfTheReplyShowInTheClusterPanel() throws Exception {
        CargoDetailActivity screen = open("000000000100000001");
        Jobs.click(screen, R.id.rl_goodsdetail_cluster);
        // Reaches the cluster handler through two private fields of the page, so a package reply
        // can be posted to it without going through the network.
        Handler replies = ReflectionHelpers.getField(ReflectionHelpers.getField(
                ReflectionHelpers.getField(screen, "mGoodsDetialDispose"), "mClusterDispose"), "myHandler");
        List<AccPackageInfo> packages = new ArrayList<AccPackageInfo>();
        packages.add(new AccPackageInfo());
        packages.get(0).GoodsName = "奶粉勺";
        packages.get(0).sugGoodsCode = "000000000100000002";
        // One package goes in, so the accessory list's adapter must report exactly one row.
        replies.obtainMessage(SuningEbuyHandleMessage.MSG_GOODS_PACKAGE_SUCCESS, packages).sendToTarget();
        ListView list = (ListView) screen.findViewById(R.id.accessory_grid);
        assertTrue(Jobs.await(() -> screen.findViewById(R.id.linear_accessory_package).isShown()
                && list.getAdapter() != null && list.getAdapter().getCount() == 1, 5));
    }

    @Test
    public void aLongPressedPictureIsSaved() throws Exception {
        Jobs.backend();
        Jobs.sdCard();
        DetailImageSwitcherActivity pictures = Jobs.open(DetailImageSwitcherActivity.class, new Intent()
                .putExtra("imageNum", 1).putExtra("position", 0).putExtra("productCode", "000000000100000001"));
        ViewGroup pager = (ViewGroup) pictures.findViewById(R.id.view_pager);
        assertTrue(Jobs.await(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) pager.getChildAt(0)).getDrawable()).getBitmap().getWidth() == 16, 5));
        // a finger held on the picture
        View photo = pager.getChildAt(0);
        int[] at = new int[2];
        photo.getLocationInWindow(at);
        // DOWN and UP share the down time t, and the one-second settle between them makes the
        // gesture a long press rather than a tap.
        long t = SystemClock.uptimeMillis();
        pictures.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                at[0] + photo.getWidth() / 2f, at[1] + photo.getHeight() / 2f, 0));
        Jobs.settle(1000);
        pictures.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, at[0] + photo.getWidth() / 2f, at[1] + photo.getHeight() / 2f, 0));
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_picture_to_sd)).performClick();
        // The save reports its result only by toast, so the latest toast's text is compared.
        assertEquals(pictures.getString(R.string.act_goods_detail_save_pic_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShopsScoreOpensTheShop() throws Exception {
        CargoDetailActivity screen = open("000000000100000001");
        assertTrue(Jobs.await(() -> screen.findViewById(R.id.tv_goodsdetail_shop_content).isShown(), 5));
        Jobs.click(screen, R.id.tv_goodsdetail_shop_content);
        Activity shop = Jobs.next(screen);
        assertEquals(WebViewActivity.class, shop.getClass());
        // Only the ending of the background extra is checked: the shop code, which also appears in
        // the copied link, plus the client parameter.
        assertTrue(shop.getIntent().getStringExtra("background"),
                shop.getIntent().getStringExtra("background").endsWith("0070000001.html?client=app"));
    }

    @Test
    public void theCopiedShareNamesTheGoodsOnce() throws Exception {
        CargoDetailActivity screen = open("000000000100000001");
        Jobs.click(screen, R.id.iv_goodsdetail_more);
        Activity share = Jobs.next(screen);
        // a finger on 复制链接 (a cell of the share sheet's grid)
        Jobs.touch(share, Jobs.view(share, "复制链接"), 0.5f);
        assertTrue(Jobs.await(share::isFinishing, 5));
        // An exact match, so a goods name that appears twice, or a missing price after 仅售, fails
        // the test.
        assertEquals("澳洲进口全脂奶粉 1kg，仅售128.00 http://m.shop.example/product/0070000001/000000000100000001.html",
                ((ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void theSellingPointSetAgainShowsOneBlock() throws Exception {
        CargoDetailActivity screen = open("000000000100000001");
        CollapsibleTextView feature = (CollapsibleTextView) screen.findViewById(R.id.tv_goodsdetail_feature);
        // as the page sets it for each cluster item chosen
        feature.setText("澳洲原装进口", screen, R.drawable.ob_img_goods_up, R.drawable.ob_img_goods_down);
        feature.setText("新西兰原装进口", screen, R.drawable.ob_img_goods_up, R.drawable.ob_img_goods_down);
        // Two setText calls must leave a single child; if each call appended a block, the count
        // would be 2.
        assertEquals(1, feature.getChildCount());
    }

    @Test
    public void outOfStockSaysSoAndBuyNowAsksToLogOn() throws Exception {
        // This goods has no stock: the page says so and disables buy now.
        CargoDetailActivity screen = open("000000000100000003");
        assertTrue(Jobs.shows(screen, screen.getString(R.string.sorry_no_goods), 5));
        assertFalse(screen.findViewById(R.id.btn_goodsdetail_buy_now).isEnabled());

        // A page whose goods is in stock, opened while logged off, so buy now must lead to
        // LogonActivity instead of an order.
        screen = open("000000000100000001");
        Jobs.click(screen, R.id.btn_goodsdetail_buy_now);
        Activity next = Jobs.next(screen);
        assertEquals(LogonActivity.class, next.getClass());
    }

    @Test
    public void addToCartRaisesTheCartCount() throws Exception {
        CargoDetailActivity screen = open("000000000100000005");
        Jobs.click(screen, R.id.btn_goodsdetail_add_shopcart);
        // The wait keeps the following click outside the one-second double-click window noted in
        // open.
        Jobs.settle(1100);
        TextView count = (TextView) screen.findViewById(R.id.tv_goodsdetail_goods_num_shopcart);
        // Expected badge value is one more than shown, with a hidden badge counted as 0: a hidden
        // badge expects "1", and a badge showing 3 expects "4".
        String raised = String.valueOf((count.isShown() ? Integer.parseInt(count.getText().toString()) : 0) + 1);
        Jobs.click(screen, R.id.btn_goodsdetail_sure);
        assertTrue(Jobs.await(() -> count.isShown() && raised.equals(count.getText().toString()), 10));
    }

    @Test
    public void nearStorePickupGoesOnToConfirmOrder() throws Exception {
        Jobs.logOn();
        CargoDetailActivity screen = open("000000000100000009"); // the shop's own goods: shops' goods have no near stores
        assertTrue(Jobs.await(() -> screen.findViewById(R.id.rl_goodsdetail_spot_goods).getVisibility() == View.VISIBLE, 5));
        Jobs.click(screen, R.id.rl_goodsdetail_spot_goods);
        Activity stores = Jobs.next(screen);
        assertEquals(GoodsDetailNearStoreListActivity.class, stores.getClass());
        assertTrue(Jobs.shows(stores, "跨境母婴专营店", 5));
        ListView list = (ListView) stores.findViewById(R.id.lv_near_store_list);
        // Picks up at the first listed store; that choice must lead straight to order confirmation
        // showing the goods.
        list.getChildAt(0).findViewById(R.id.now_ziti_bt).performClick();
        Activity confirm = Jobs.next(stores);
        assertEquals(ConfirmOrderInfoActivity.class, confirm.getClass());
        assertTrue(Jobs.texts(confirm), Jobs.shows(confirm, "荷兰进口婴儿米粉 250g", 5));
    }

    @Test
    public void unknownGoodsGetsTheNoInformationNotice() throws Exception {
        Jobs.backend();
        // No pagetype extra is given here, unlike in open, and the code is one the backend has no
        // goods for; the page must answer with a dialog.
        CargoDetailActivity screen = Jobs.open(CargoDetailActivity.class, new Intent().putExtra("productCode", "000000000199999999"));
        assertTrue(Jobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10));
        TextView notice = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_cdialog_content);
        assertEquals(screen.getString(R.string.no_relevant_information), notice.getText().toString());
    }

    @Test
    public void saleGoodsOfTheSalePageGoToTheCartAfterLoggingOn() throws Exception {
        Jobs.backend();
        // Empties the member's cart in the backend so that the badge must read exactly 1 after the
        // add.
        State.list(State.member("13800000001"), "cart").clear();
        // the cart count of a new process: CartManager outlives an earlier test's Application, its count with it
        CartManager.getInstance().updateCSCQty("0");
        // The sale web page reaches native code through the SNNativeClient JavaScript interface;
        // the test calls goToProductDetail on the registered object directly.
        WebViewActivity page = Jobs.open(WebViewActivity.class,
                new Intent().putExtra(WebViewConstants.PARAM_URL, "http://m.shop.example/act/sale.html"));
        ((SNNativeClientJsApi) shadowOf(page.getWebView()).getJavascriptInterface("SNNativeClient"))
                .goToProductDetail("000000000100000001", "0070000001", "6");
        Activity sale = Jobs.next(page);
        assertEquals(MpSaleActivity.class, sale.getClass());
        // the goods with its big sale's price and limit
        assertTrue(Jobs.texts(sale), Jobs.shows(sale, "每人限购：5件", 10));
        String texts = Jobs.texts(sale);
        assertTrue(texts, texts.contains("澳洲进口全脂奶粉 1kg") && texts.contains("128.00"));
        // not logged on, 加入购物车 logs on first and then adds the goods
        Jobs.settle(1100);
        Jobs.click(sale, R.id.btn_goodsdetail_add_shopcart);
        // Logs on from the screen that the add opened; the sale page must then add the goods
        // without a second tap.
        Jobs.logOn(Jobs.next(sale), "13800000001", "abc123456");
        TextView count = (TextView) sale.findViewById(R.id.tv_goodsdetail_goods_num_shopcart);
        assertTrue(Jobs.await(() -> count.isShown() && "1".contentEquals(count.getText()), 10));
        // The backend's own cart is checked as well as the badge, so a count raised only on screen
        // would fail.
        assertTrue(State.list(State.member("13800000001"), "cart").toString().contains("000000000100000001"));
    }
}
