/*
 * Exercises the web screen from the page's side under Robolectric. Setup opens WebViewActivity on
 * a fixed shop URL and fetches the object registered as "SNNativeClient". Each test then calls its
 * methods, or the web view client's shouldOverrideUrlLoading, as a page would. Results are read in
 * three places: the next started activity through next(), the last loaded URL through page()
 * (where answers arrive as "javascript:" calls), and the backend State's record of requests.
 * Camera and crop flows are answered by writing a picture to each start-for-result intent's
 * EXTRA_OUTPUT file. Tests that log on share the member's backend data, so teardown removes the
 * order one of them adds.
 */
package com.mivaro.mobile.overseasbuy.host.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.DownloadService;
import com.mivaro.mobile.overseasbuy.appstore.game.ui.AppStoreWebViewActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.mpsale.MpSaleActivity;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.host.share.ShareActivity;
import com.mivaro.mobile.overseasbuy.login.login.ui.LogonActivity;
import com.mivaro.mobile.overseasbuy.myebuy.myticket.ui.MyebuyTicketActivity;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyOrderListActivity;
import com.mivaro.mobile.overseasbuy.shopcart.information.ui.ShoppingCartActivity;
import com.mivaro.mobile.overseasbuy.shopcart.submit.ui.ConfirmOrderInfoActivity;
import com.mivaro.mobile.overseasbuy.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;

import backend.Data;
import backend.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's web screen as a page uses it: the page's calls on the objects the screen registers (Robolectric's web
 * view runs no script, so they are called directly), the links the page follows, and what the page gets back
 * (the "javascript:" URLs the app loads).
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * The page the screen opens. The shake-copy test builds its link on it, and the member tests
     * hand it to the logon link as the return URL.
     */
    private static final String PAGE = "http://m.shop.example/act/sale.html";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controller, its activity and the page object are all rebuilt before each test.
     */
    private ActivityController<WebViewActivity> screen;
    private WebViewActivity a;
    private SNNativeClientJsApi api;

    /**
     * Starts the backend before building the activity. setup() takes the activity through create,
     * start and resume with PAGE as its URL extra.
     */
    @Before
    public void openPage() {
        Jobs.backend();
        screen = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra(WebViewConstants.PARAM_URL, PAGE)).setup();
        a = screen.get();
        api = (SNNativeClientJsApi) shadowOf(a.getWebView()).getJavascriptInterface("SNNativeClient");
        // a cashier that an earlier test had the app start, and never opened, leaves the SDK started: no pay would start
        SNPay.getInstance().setSDKStart(false);
    }

    /**
     * Runs after every test, including those that never added order S9001.
     */
    @After
    public void dropThePagesOrder() {
        // the flash-sale order below has no goods of its own: later tests' order lists would not hold it
        JSONArray orders = State.list(State.member("13800000001"), "orders");
        orders.remove(Data.find(orders, "orderId", "S9001"));
    }

    /** The device's media scanner, which a camera intent's file:// output goes through below target 30. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        /**
         * The remaining operations do nothing: creation succeeds, and queries, inserts, deletes
         * and updates return null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Needed before any camera flow. It registers MediaScanner under the media store's authority,
     * reports external storage as mounted and creates that directory.
     */
    private void cameraReady() {
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
    }

    /**
     * The app answers a page by loading "javascript:" URLs, so the last loaded URL is where its
     * answers show.
     */
    private String page() {
        return shadowOf(a.getWebView()).getLastLoadedUrl();
    }

    /**
     * Runs pending main-looper work, then takes and consumes the next started activity. It returns
     * the class name for an explicit intent, the action for an implicit one such as a dial, or
     * null when nothing was started.
     */
    private String next() {
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void pageCallsAreAnswered() throws Exception {
        // below API 17 a device hands a page every public method of these objects, marked or not
        assertTrue(app.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR1);
        // The same object is also registered under a second name, "client".
        assertTrue(shadowOf(a.getWebView()).getJavascriptInterface("client") == api);
        assertNotNull(shadowOf(a.getWebView()).getJavascriptInterface("YifubaoJSBridge"));

        // changeCity accepts a code and a name, or a code alone; the later one-argument call
        // replaces the code.
        api.changeCity("025", "南京");
        assertEquals("025", api.getCityInfo().getString("cityCode"));
        assertEquals("南京", api.getClientInfo().getString("cityName"));
        api.changeCity("9173");
        assertEquals("9173", api.getCityInfo().getString("cityCode"));
        assertTrue(api.getIdentifier().has("data"));
        api.showTip("已领取");
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());
        // Worked example: " SN2026 " reaches the clipboard trimmed to "SN2026".
        api.copyToClipBoard(" SN2026 ");
        assertEquals("SN2026", app.getSystemService(ClipboardManager.class).getText().toString());
        api.enableLoading("false");
        api.setBarColor(Color.RED);
        assertEquals(Color.RED, ((ColorDrawable) a.findViewById(R.id.serviceheader).getBackground()).getColor());
        // The share info is comma separated, and its second field becomes the share title.
        api.saveShareInfo("1,海淘节,全场包邮,http://image.shop-cdn.example/s.png");
        assertEquals("海淘节", a.getShareInfo().title);
        // The statistic title joins the index title string, an underscore and the first argument,
        // for example "<index title>_S01".
        api.setSATitle("S01", "index");
        assertEquals(a.getString(R.string.act_webview_satitle_index) + "_S01", a.getStatisticTitle());
        api.goToSearchResultWithKeyword("奶粉");
        api.gotoCPA();

        // two buttons of the page in the menu
        api.showRightButtons("[{title:'签到',callBack:'sign',params:'http://image.shop-cdn.example/i.png'},"
                + "{title:'刷新',callBack:'',params:'102'}]");
        // Jobs.settle lets the popup's posted work run before its texts are read.
        Jobs.click(a, R.id.btn_menu);
        Jobs.settle(200);
        String menu = Jobs.texts(shadowOf(app).getLatestPopupWindow().getContentView());
        // Jobs.texts gives each text followed by a newline. The first button shows its title,
        // while the second, with an empty callBack and params 102, shows the menu's refresh label
        // instead of its own title.
        assertEquals("签到\n" + a.getString(R.string.act_webview_menu_refresh) + "\n", menu);

        // With back-refresh on, pausing and resuming the screen makes it load a
        // "javascript:initInfo(" call.
        api.enBackRefresh();
        screen.pause().resume();
        assertTrue(page(), page().startsWith("javascript:initInfo("));
        // The position answer arrives asynchronously, so the test waits for the call naming
        // showPositionByAndroid.
        api.getGeoPosition("show");
        Jobs.await(() -> page().contains("showPositionByAndroid"), 5);
        assertTrue(page(), page().contains("showPositionByAndroid"));
        api.closeWapPage();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aMenuItemPickedAfterThePageDroppedItsButtonsDoesNothing() throws Exception {
        api.showRightButtons("[{title:'签到',callBack:'sign',params:'http://image.shop-cdn.example/i.png'}]");
        Jobs.click(a, R.id.btn_menu);
        Jobs.settle(200);
        ViewGroup menu = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        api.showRightButtons("[]");
        menu.getChildAt(0).performClick();
        assertFalse(page(), page().contains("sign()"));
    }

    @Test
    public void thePagesFileInputGetsNoFileWhenThePictureDialogIsClosed() throws Exception {
        // Both slots start as Uri.EMPTY, so a null afterwards shows the callback ran and was
        // handed null, rather than never running.
        Uri[] got = {Uri.EMPTY, Uri.EMPTY};
        a.getWebView().getWebChromeClient_2().openFileChooser(uri -> got[0] = uri, "image/*", "");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picture_select_cancel).performClick();
        assertNull(got[0]);
        a.getWebView().getWebChromeClient_2().openFileChooser(uri -> got[1] = uri, "image/*", "");
        // Dialog.cancel delivers its cancel listener through a message, hence the idle before the
        // check.
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertNull(got[1]);
    }

    @Test
    public void pageCallsOpenTheAppsScreens() throws Exception {
        // A third argument of "6" opens the sale screen. "0" opens another screen, which is only
        // checked as non-null.
        api.goToProductDetail("000000000100000001", "0070000001", "6");
        assertEquals(MpSaleActivity.class.getName(), next());
        api.goToProductDetail("000000000100000001", "0070000001", "0");
        assertNotNull(next());
        api.goToProductDetail("P1", "000000000100000002", "1", "Q1", "C1", "0070000002");
        assertNotNull(next());
        api.pageRouter("http://m.shop.example/?adTypeCode=1013&adId=1");
        assertNotNull(next());
        api.redirectShopCart();
        assertEquals(ShoppingCartActivity.class.getName(), next());
        api.redirectShopCart("channel");
        assertEquals(ShoppingCartActivity.class.getName(), next());
        api.callNativeShare("海淘节", "全场包邮", "http://m.shop.example/a.html", "", "");
        assertEquals(ShareActivity.class.getName(), next());
        // With no member logged on, these three calls lead to the logon screen.
        api.gotoCustom("70000001");
        assertEquals(LogonActivity.class.getName(), next());
        api.gotoCustom("0070000001", "海外直营旗舰店");
        assertEquals(LogonActivity.class.getName(), next());
        api.gotoActive();
        assertEquals(LogonActivity.class.getName(), next());

        // Each chooser call shows a dialog. Only the first is dismissed; each of the others is
        // checked as the latest dialog shown.
        api.openImageChooser();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        api.openFileChooser("image/*", "");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        api.openBestieFileChooser("闺蜜秀", 1, "http://image.shop-cdn.example/h.png");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        api.openImageChooser("http://m.shop.example/upload.do");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Closing with "1" sets result code 100 and finishes the screen.
        api.goBackFreeNessPay("1");
        assertEquals(100, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPagesLinkToTheCouponsOfAMemberLoggedOnOpensThemOnce() throws Exception {
        // With a member logged on, link type 2028 opens the coupon list. The second next()
        // returning null shows it was started only once.
        Jobs.logOn();
        api.pageRouter("http://m.shop.example/?adTypeCode=2028&adId=1");
        assertEquals(MyebuyTicketActivity.class.getName(), next());
        assertNull(next());
    }

    @Test
    public void aPagesLinkToMyEbuyOpensTheHomeScreenWhenNoneIsOpen() throws Exception {
        // With no other screen open, link type 2025 starts the home screen.
        api.pageRouter("http://m.shop.example/?adTypeCode=2025&adId=1");
        assertEquals(HomeMenuActivity.class.getName(), next());
    }

    @Test
    public void theWebViewsClientHandlesEachKindOfLink() throws Exception {
        WebView web = a.getWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false leaves an ordinary page link to the web view. Each true below means the app
        // handled the link itself, either starting a screen or finishing this one.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://m.shop.example/act/next.html"));
        assertTrue(client.shouldOverrideUrlLoading(web,
                "http://m.shop.example/suningwapactivityshare.do?title=T&content=C&targeturl=http://m.shop.example/a&iconpath="));
        assertEquals(ShareActivity.class.getName(), next());
        // A tel: link becomes an implicit dial intent, which next() reports by its action.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4008365365"));
        assertEquals(Intent.ACTION_DIAL, next());
        assertTrue(client.shouldOverrideUrlLoading(web, "http://m.shop.example/my.html?isSNMobileLogin=1"));
        assertEquals(LogonActivity.class.getName(), next());
        assertTrue(client.shouldOverrideUrlLoading(web, "redirect:login?URL=http://m.shop.example/my.html"));
        assertEquals(LogonActivity.class.getName(), next());
        assertTrue(client.shouldOverrideUrlLoading(web, "callioswebviewcontroller:P1:000000000100000001:0"));
        assertNotNull(next());
        // redirect:back finishes the screen instead of starting one.
        assertTrue(client.shouldOverrideUrlLoading(web, "redirect:back"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aShakeCopyLinkAfterOtherParametersCopiesThePage() throws Exception {
        WebView web = a.getWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Worked example: the yaoyiyaofuzhi flag and the content parameter are removed from the
        // link, leaving PAGE?id=1. The decoded content "Look: " is then put in front of it on the
        // clipboard.
        assertTrue(client.shouldOverrideUrlLoading(web, PAGE + "?id=1&yaoyiyaofuzhi=1&content=Look%3A%20"));
        assertEquals("Look: " + PAGE + "?id=1", app.getSystemService(ClipboardManager.class).getText().toString());
    }

    @Test
    public void theAppStoreWebScreenOpens() throws Exception {
        // Opening the store screen records a DownloadService start. The test runs that service by
        // hand, since Robolectric does not run started services.
        try {
            AppStoreWebViewActivity store = Jobs.open(AppStoreWebViewActivity.class, new Intent());
            Intent service = shadowOf(app).getNextStartedService();
            Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
            ShadowLooper.idleMainLooper();
            WebView web = store.findViewById(R.id.appstore_webview);
            assertEquals(AppStoreWebViewActivity.mHomeUrl, shadowOf(web).getLastLoadedUrl());
            assertTrue(shadowOf(web).getJavascriptInterface("game") == store);
        } finally {
            // Clears DownloadService's static state even when an assertion fails, so later tests
            // start without it.
            DownloadService.clearAll();
        }
    }

    @Test
    public void aPhotoTakenForThePageReachesIt() throws Exception {
        cameraReady();
        Uri[] got = new Uri[1];
        // as the web view hands a page's file field to its chrome client
        a.getWebView().getWebChromeClient_2().openFileChooser(value -> got[0] = value, "image/*", "camera");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picture_selectfrom_camera).performClick();
        // The camera is asked for through a start-for-result whose EXTRA_OUTPUT names the file the
        // photo must go to.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Three bytes are written so the file exists with content before the result comes back.
        try (FileOutputStream out = new FileOutputStream(new File(photo.getPath()))) {
            out.write(new byte[] {1, 2, 3});
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The page's callback receives the very Uri the camera was told to write to.
        assertEquals(photo, got[0]);
    }

    /** The camera, then the crop, each writing its picture where the app asked. */
    private Intent takePhotoAndCrop() throws Exception {
        // Expects the picture dialog to be showing. Picking the camera leads to two
        // start-for-result intents in turn, camera then crop. Each gets an 8x8 JPEG at its
        // EXTRA_OUTPUT path and a RESULT_OK answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picture_selectfrom_camera).performClick();
        Intent taken = null;
        for (int step = 0; step < 2; step++) {
            taken = shadowOf(a).getNextStartedActivityForResult().intent;
            try (FileOutputStream out = new FileOutputStream(((Uri) taken.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(a).receiveResult(taken, Activity.RESULT_OK, null);
        }
        // Returns the crop's intent, the last one answered.
        return taken;
    }

    @Test
    public void aPictureTakenForThePageIsUploadedAndHandedToIt() throws Exception {
        cameraReady();
        // Given an upload URL, the chooser uploads the cropped picture and then answers the page.
        api.openImageChooser("http://m.shop.example/act/upload.do");
        takePhotoAndCrop();
        assertTrue(page(), Jobs.await(() -> page().startsWith("javascript:uploadSuccess('http://image.shop-cdn.example/upload/"), 10));
        // Splitting on quotes makes element 1 the uploaded picture's URL inside
        // uploadSuccess('...'). The backend must have kept that URL among its uploads.
        assertTrue(State.kept("uploads").toString().contains(page().split("'")[1]));
    }

    @Test
    public void aMembersPagesPayAndUploadThroughTheStandIn() throws Exception {
        WebView web = a.getWebView();
        // The page's logon link opens the logon screen, which Jobs.logOn fills in; the logon
        // screen finishing marks success.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "redirect:login?URL=" + PAGE);
        Activity logon = Jobs.logOn(Jobs.next(a), "13800000001", "abc123456");
        assertTrue(Jobs.await(logon::isFinishing, 10));

        YifubaoJSBridge pay = (YifubaoJSBridge) shadowOf(web).getJavascriptInterface("YifubaoJSBridge");
        // the flash-sale order that the page made on the shop's site (Robolectric's web view loads no page)
        State.list(State.member("13800000001"), "orders").add(JSON.parseObject("{orderId:'S9001',state:'unpaid',total:'99.00'}"));
        // Counts the cashier requests already kept, so the wait below can tell when one more
        // arrives.
        int asked = State.kept("cashier").size();
        pay.seckillPayWithSDK("S9001", "99.00", "000000000100000001,000000000100000002");
        Activity cashier = Jobs.next(a);
        assertEquals(CashierPrepareActivity.class, cashier.getClass());
        // the cashier's answer opens its channel screen: wait for it, then leave it with the cashier
        assertTrue(Jobs.await(() -> State.kept("cashier").size() > asked, 10));
        Jobs.settle(500);
        cashier.onBackPressed();
        // the cashier's answer may have come while it opened: the channel screen it started is no later start's
        shadowOf(a).clearNextStartedActivities();
        // the prepare pay of the same unpaid order hands the stand-in's token to the cashier
        pay.preparePayWithSDK("S9001", "99.00", "01", "2026-12-20", "000000000100000001");
        cashier = Jobs.next(a);
        assertEquals(CashierPrepareActivity.class, cashier.getClass());
        cashier.onBackPressed();
        shadowOf(a).clearNextStartedActivities();

        cameraReady();
        // With 0 as the second argument, the bestie chooser starts a further screen for result
        // after the camera and crop.
        api.openBestieFileChooser("闺蜜秀", 0, "http://image.shop-cdn.example/h.png");
        takePhotoAndCrop();
        Intent show = shadowOf(a).getNextStartedActivityForResult().intent;
        // Opens that screen. The third child of its blessing field's parent is the button tapped
        // to upload.
        Activity upload = Jobs.open(show);
        ((ViewGroup) upload.findViewById(R.id.bestie_blessing).getParent()).getChildAt(2).performClick();
        assertTrue(Jobs.await(upload::isFinishing, 10));
        assertTrue(State.kept("uploads").toString().contains("bytes"));
        // Handing the upload screen's result code back to the web screen makes it load
        // sendGuiMiShowSuccess().
        shadowOf(a).receiveResult(show, shadowOf(upload).getResultCode(), null);
        assertEquals("javascript:sendGuiMiShowSuccess()", page());
    }

    @Test
    public void addingToTheCartAnswersThePage() throws Exception {
        // the page's productId goes as the catentryId, which the cloud cart's request doesn't send: no such goods
        api.addCartRequest("000000000100000001", "1", "0070000001");
        // Each add answers the page with androidCartRturn('0', productId). The three forms take
        // three, five and four arguments.
        assertTrue(page(), Jobs.await(() -> page().equals("javascript:androidCartRturn('0','000000000100000001')"), 10));
        api.addCartRequest("000000000100000004", "2", "0070000002", "7", "A1");
        assertTrue(page(), Jobs.await(() -> page().endsWith("('0','000000000100000004')"), 10));
        api.addProductToShopCart("000000000100000007", "0070000001", "1", "9173");
        assertTrue(page(), Jobs.await(() -> page().endsWith("('0','000000000100000007')"), 10));
    }

    @Test
    public void aMemberAddsTheSaleGoodsOfThePageToTheCart() throws Exception {
        WebView web = a.getWebView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "redirect:login?URL=" + PAGE);
        Activity logon = Jobs.logOn(Jobs.next(a), "13800000001", "abc123456");
        assertTrue(Jobs.await(logon::isFinishing, 10));
        // what earlier tests left in the member's cart would count as well
        State.list(State.member("13800000001"), "cart").clear();
        // The sale detail screen loads its pictures and price asynchronously, hence the waits that
        // follow.
        api.goToProductDetail("000000000100000001", "0070000001", "6");
        Activity sale = Jobs.next(a);
        android.widget.Gallery pictures = sale.findViewById(R.id.gly_goodsdetial_mp_goodsImage);
        assertTrue(Jobs.await(() -> pictures.getCount() > 0, 10));
        TextView price = sale.findViewById(R.id.tv_goodsdetial_sale_price);
        assertTrue(Jobs.await(() -> "128.00".contentEquals(price.getText()) && price.isShown(), 10));
        // the goods' big sale is on: the page sells it
        assertTrue(Jobs.await(() -> sale.findViewById(R.id.btn_goodsdetail_add_shopcart).isEnabled(), 5));
        assertTrue(sale.findViewById(R.id.btn_goodsdetail_buy_now).isEnabled());
        assertFalse(Jobs.texts(sale).contains(sale.getString(R.string.sorry_no_sales)));
        Jobs.click(sale, R.id.btn_goodsdetail_add_shopcart);
        TextView count = sale.findViewById(R.id.tv_goodsdetail_goods_num_shopcart);
        assertTrue(Jobs.await(() -> "1".contentEquals(count.getText()) && count.isShown(), 10));
        // the count may show an earlier cart's "1" before the add's answer: the stand-in's cart tells
        assertTrue(Jobs.await(() -> State.list(State.member("13800000001"), "cart").toString().contains("000000000100000001"), 10));
        Jobs.settle(1000); // the page takes a tap a second after the last one
        assertTrue(sale.findViewById(R.id.btn_goodsdetail_buy_now).isEnabled());
        Jobs.click(sale, R.id.btn_goodsdetail_buy_now);
        // Buy now leads to the order confirmation screen, which must show the goods' name.
        Activity confirm = Jobs.next(sale);
        assertEquals(ConfirmOrderInfoActivity.class, confirm.getClass());
        assertTrue(Jobs.texts(confirm), Jobs.shows(confirm, "澳洲进口全脂奶粉 1kg", 5));
    }

    @Test
    public void payCallsAreAnswered() throws Exception {
        YifubaoJSBridge pay = (YifubaoJSBridge) shadowOf(a.getWebView()).getJavascriptInterface("YifubaoJSBridge");
        // openSDK takes a JSON string whose authInfo and appId open the cashier.
        pay.openSDK("{authInfo:'orderId=O1',appId:'120000'}");
        Activity cashier = Jobs.next(a);
        assertEquals(CashierPrepareActivity.class, cashier.getClass());
        cashier.onBackPressed();
        // the cashier's own answer (its stand-in's, or a network error) or the back press: the page learns the end
        assertTrue(page(), Jobs.await(() -> page().matches("javascript:payResult\\('(fail|cancel)'\\)"), 5));
        shadowOf(a).clearNextStartedActivities();
        // not logged on, the stand-in refuses: the dialog that leads to the unpaid orders
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        pay.preparePayWithSDK("O1", "99.00", "01", "2026-12-20", "000000000100000001,000000000100000002");
        assertTrue(Jobs.await(() -> ShadowDialog.getLatestDialog() != before, 10));
        // Robolectric prepares a managed dialog before creating its views: the dialog binds its buttons again.
        CustomDialog unpaid = (CustomDialog) ShadowDialog.getLatestDialog();
        unpaid.prepare();
        // The right button opens the order list with fromFlag set to "notPay".
        unpaid.findViewById(R.id.btn_cdialog_right).performClick();
        Intent orders = shadowOf(a).getNextStartedActivity();
        assertEquals(MyOrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("notPay", orders.getStringExtra("fromFlag"));
    }
}
