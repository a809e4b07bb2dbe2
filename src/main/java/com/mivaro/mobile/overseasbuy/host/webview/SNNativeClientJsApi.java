/*
 * Connects a web page hosted in WebViewActivity to native app features: it answers with JSON built
 * from preferences, app and device data, opens native screens (product detail, chat, cart, share,
 * wallet activation), and changes city, menu, title and share state held by the activity. Results
 * that arrive later, such as cart adds, location fixes and picked files, go back to the page by
 * loading javascript: URLs on the BusyWebView captured at construction. Cart and location results
 * reach loadUrl through Handlers bound to the main looper. toJsString quotes the values that cart
 * and location results insert into those scripts. Only gotoCustom keeps state between calls, so it
 * can resume after a login.
 */
package com.mivaro.mobile.overseasbuy.host.webview;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.chat.ui.ChatActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.mpsale.MpSaleActivity;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocation;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocationManager;
import com.mivaro.mobile.overseasbuy.host.pageroute.DefaultPageRouter;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageConstants;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouter;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.host.share.ShareActivity;
import com.mivaro.mobile.overseasbuy.host.webview.model.ShareInfo;
import com.mivaro.mobile.overseasbuy.host.webview.utils.AddressManager;
import com.mivaro.mobile.overseasbuy.host.webview.utils.EncrypAES;
import com.mivaro.mobile.overseasbuy.host.webview.utils.Utils;
import com.mivaro.mobile.overseasbuy.login.login.dao.UserInfo;
import com.mivaro.mobile.overseasbuy.myebuy.myepay.ui.YfbActivateActivity;
import com.mivaro.mobile.overseasbuy.shopcart.information.config.Cart1Constants;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1ProductInfo;
import com.mivaro.dl.ebuy.utils.PBECoder;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.utils.FunctionUtils;
import com.mivaro.mobile.sdk.utils.ToastUtil;
import com.mivaro.mobile.sdk.webview.SNWebChromeClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNNativeClientJsApi {
    /**
     * Activity whose preferences, result, menu, share info and picture-selection fields are read
     * and written by nearly every bridge method.
     */
    private WebViewActivity mActivity;
    /**
     * Fetched once in the constructor, so all script callbacks go to the web view the activity
     * returned at that moment.
     */
    protected BusyWebView mBusyWebView;
    /**
     * Marker stored in flag while gotoCustom waits for login; the login handler resumes only when
     * flag holds this value.
     */
    private static int WILL_TO_CUSTOM = 1;
    private String TAG = SNNativeClientJsApi.class.getSimpleName();
    /**
     * Holds WILL_TO_CUSTOM after an unauthenticated gotoCustom call, together with pendingShopCode
     * and pendingShopName below.
     */
    private int flag;
    /**
     * Shop code and name saved before autoLogin, so that the later login message can call
     * gotoCustom again with the same arguments.
     */
    private String pendingShopCode;
    private String pendingShopName;

    public SNNativeClientJsApi(WebViewActivity activity) {
        mActivity = activity;
        mBusyWebView = mActivity.getWebView();
    }

    /**
     * Values missing from preferences fall back to the literal defaults or the
     * goods_detail_send_city string. A JSONException stops filling early and the partly built
     * object is still returned.
     */
    public JSONObject getClientInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("versionCode", SuningEBuyApplication.getInstance().getVersionCode() + "");
            json.put("version", SuningEBuyApplication.getInstance().getVersionName());
            json.put("cityCode", SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173"));
            json.put("cityName", SuningEBuyConfig.getInstance().getPreferencesVal("city", mActivity.getString(R.string.goods_detail_send_city)));
            json.put("gpsCityCode", SuningEBuyConfig.getInstance().getPreferencesVal("gpsCityCode", "9173"));
            json.put("gpsCity", SuningEBuyConfig.getInstance().getPreferencesVal("gpsCity", mActivity.getString(R.string.goods_detail_send_city)));
            json.put("shopCartQuantity", CartManager.getInstance().getCartQuntity());
            // Same IMEI lookup that getIdentifier encodes before encryption.
            json.put("imei", FunctionUtils.getTelphoneIMEI(mActivity));
        } catch (JSONException e) {
            LogX.je("JSONException", e);
        }
        return json;
    }

    /**
     * Builds "appVersion=<name>&mobileLicense=<PBE-encoded IMEI>&channel=0&timstamp=<millis>",
     * encrypts it with EncrypAES, Base64-encodes the bytes and returns them under "data". If any
     * step throws, the exception is logged and an object without "data" is returned.
     */
    public JSONObject getIdentifier() {
        StringBuilder data = new StringBuilder();
        data.append("appVersion=");
        data.append(SuningEBuyApplication.getInstance().getVersionName() + "");
        data.append("&mobileLicense=");
        String imei = FunctionUtils.getTelphoneIMEI(mActivity);
        JSONObject json = new JSONObject();
        try {
            String mobileLicense = PBECoder.encode("PBE_PASSWORD_PLACEHOLDER", imei);
            data.append(mobileLicense);
            data.append("&channel=0");
            data.append("&timstamp=");
            // The current time makes the plaintext, and so the encrypted result, differ on every
            // call.
            data.append(System.currentTimeMillis());
            EncrypAES encryptor = EncrypAES.getInstance();
            byte[] encryptByte = encryptor.Encrytor(data.toString());
            // The encrypted bytes are Base64-encoded so they can travel as a JSON string.
            String encryptText = new String(Base64.encodeBase64(encryptByte));
            json.put("data", encryptText);
        } catch (JSONException e) {
            LogX.je("JSONException", e);
        } catch (Exception e) {
            LogX.je("Exception", e);
        }
        return json;
    }

    public void showTip(String message) {
        ToastUtil.showMessage(mActivity, message);
    }

    /**
     * Boolean.valueOf is true only for "true" in any letter case; every other value, null
     * included, turns loading off.
     */
    public void enableLoading(String enableLoadingStr) {
        Boolean enableLoading = Boolean.valueOf(enableLoadingStr);
        mBusyWebView.enableLoading(enableLoading);
    }

    /**
     * 复制文本到粘贴板
     *
     * @param str
     */
    public void copyToClipBoard(String str) {
        Object systemService = mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // API levels above 10 use android.content.ClipboardManager. Older levels cast the same
        // service to the deprecated android.text.ClipboardManager. Either way the text is trimmed
        // before it is set.
        if (Build.VERSION.SDK_INT > 10) {
            ClipboardManager cmb = (ClipboardManager) systemService;
            cmb.setText(str.trim());
        } else {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) systemService;
            cmb.setText(str.trim());
        }
    }

    public void pageRouter(String url) {
        PageRouterUtils.getDirectionActivity(6, mActivity, url);
    }

    public void goToSearchResultWithKeyword(String Keyword) {

    }

    /**
     * Only status "1" acts: it returns result code 100 with the status extra and closes the page.
     * Any other value is ignored.
     */
    public void goBackFreeNessPay(String status) {
        if ("1".equals(status)) {
            Intent data = new Intent();
            data.putExtra("status", status);
            mActivity.setResult(100, data);
            mActivity.finish();
        }

    }

    @JavascriptInterface
    public void closeWapPage() {
        mActivity.finish();
    }

    /**
     * Promotion type "6" opens MpSaleActivity directly. Every other type goes through the
     * six-argument overload, with productId, purchaseId and purchaseChanId set to null and
     * shopCode passed as supportCode.
     */
    public void goToProductDetail(String productCode, String shopCode, String promotionType) {
        if ("6".equals(promotionType)) {
            Intent intent = new Intent(mActivity, MpSaleActivity.class);
            intent.putExtra("productCode", productCode);
            intent.putExtra("shopCode", shopCode);
            mActivity.startActivity(intent);
        } else {
            goToProductDetail(null, productCode, promotionType, null, null, shopCode);
        }
    }

    public void goToProductDetail(String productId, String productCode, String promotionType, String purchaseId, String purchaseChanId, String supportCode) {
        // City code read directly from the "EbuyPreferences" file. Only promotion types "0" and
        // "1" put it into the bundle.
        String mCity = mActivity.getSharedPreferences("EbuyPreferences", Context.MODE_PRIVATE).getString("cityCode", "9173");
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        if ("0".equals(promotionType)) {
            // 普通商品
            bundle.putString("cityCode", mCity);
        } else if ("1".equals(promotionType)) {
            // 抢购型
            bundle.putString("cityCode", mCity);
            bundle.putString("xgrppu_id", purchaseId);
            bundle.putString("wapViewType", purchaseChanId);
            // Type "1" adds the purchase and channel ids plus isRush=true, and type "2" stores the
            // purchase id as actId. Unknown types send only productId and isNeedClearTop.
            bundle.putBoolean("isRush", true);
        } else if ("2".equals(promotionType)) {
            // 促销
            bundle.putString("actId", purchaseId);
            bundle.putString("wapViewType", purchaseChanId);
        }
        bundle.putBoolean("isNeedClearTop", mBusyWebView.getClearTop());
        SuningFunctionUtils.setSaleSourseOnlyTwo(mActivity.getStatisticTitle());
        // The route id is productCode, followed by "_" and supportCode when supportCode is not
        // empty. A supportCode of "0000000000" (any case) keeps only the underscore. Example: "P1"
        // with "S2" gives "P1_S2", with "0000000000" gives "P1_", and with "" gives "P1".
        String adId = productCode;
        if (!TextUtils.isEmpty(supportCode)) {
            adId = adId + "_";
            if (!"0000000000".equalsIgnoreCase(supportCode)) {
                adId = adId + supportCode;
            }
        }
        new DefaultPageRouter(mActivity).route(PageRouter.SOURCE_WEBVIEW, PageConstants.PAGE_GOOD_DETAIL, adId, bundle);
    }

    /**
     * Adds one normal item through CartManager and reports back on the main thread. On
     * CLOUD_ADD_SUCCESS the item goes into the local cart, the quantity is refreshed and
     * androidCartRturn('1', id) is called. On CLOUD_ADD_FAILURE a toast is shown and
     * androidCartRturn('0', id) is called. Other message codes are ignored.
     */
    public void addCartRequest(String productId, String quantity, String supplierCode) {
        final Cart1ProductInfo product = new Cart1ProductInfo();
        product.catentryId = productId;
        product.quantity = quantity;
        product.supplierCode = supplierCode;
        product.packageType = "NORMALPRODUCT";
        product.accessoryVerifyId = "";
        Handler mHandler = new Handler(mActivity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Cart1Constants.CLOUD_ADD_SUCCESS:
                        CartManager.getInstance().insertNormalGoods(product);
                        CartManager.getInstance().updateCartQuntity();
                        // toJsString quotes the product id, so unexpected characters in it cannot
                        // end the script literal.
                        mBusyWebView.loadUrl("javascript:androidCartRturn('1'," + toJsString(product.catentryId) + ")");
                        break;
                    case Cart1Constants.CLOUD_ADD_FAILURE:
                        // Error code "CMN0411E" shows the database_exception string, other
                        // non-empty text is shown as it is, and an empty or null message falls
                        // back to sorry_no_buy.
                        String errorMsg = msg.obj == null ? "" : String.valueOf(msg.obj);
                        if (!TextUtils.isEmpty(errorMsg)) {
                            if ("CMN0411E".equals(errorMsg)) {
                                mActivity.displayToast(R.string.database_exception);
                            } else {
                                mActivity.displayToast(errorMsg);
                            }
                        } else {
                            mActivity.displayToast(mActivity.getResources().getString(R.string.sorry_no_buy));
                        }
                        mBusyWebView.loadUrl("javascript:androidCartRturn('0'," + toJsString(product.catentryId) + ")");
                        break;
                }
            }
        };
        CartManager.getInstance().add(mHandler, product);
    }

    /**
     * Same flow as the three-argument overload, but also sets special and actId on the product
     * before the request.
     */
    public void addCartRequest(String productId, String quantity, String supplierCode, String special, String promotionId) {
        final Cart1ProductInfo product = new Cart1ProductInfo();
        product.catentryId = productId;
        product.quantity = quantity;
        product.supplierCode = supplierCode;
        product.special = special;
        product.actId = promotionId;
        product.packageType = "NORMALPRODUCT";
        product.accessoryVerifyId = "";
        Handler mHandler = new Handler(mActivity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Cart1Constants.CLOUD_ADD_SUCCESS:
                        CartManager.getInstance().insertNormalGoods(product);
                        CartManager.getInstance().updateCartQuntity();
                        mBusyWebView.loadUrl("javascript:androidCartRturn('1'," + toJsString(product.catentryId) + ")");
                        break;
                    case Cart1Constants.CLOUD_ADD_FAILURE:
                        String errorMsg = msg.obj == null ? "" : String.valueOf(msg.obj);
                        if (!TextUtils.isEmpty(errorMsg)) {
                            if ("CMN0411E".equals(errorMsg)) {
                                mActivity.displayToast(R.string.database_exception);
                            } else {
                                mActivity.displayToast(errorMsg);
                            }
                        } else {
                            mActivity.displayToast(mActivity.getResources().getString(R.string.sorry_no_buy));
                        }
                        mBusyWebView.loadUrl("javascript:androidCartRturn('0'," + toJsString(product.catentryId) + ")");
                        break;
                }
            }
        };
        CartManager.getInstance().add(mHandler, product);
    }

    /**
     * cityCode is not used, and shopCode is sent as the supplier code.
     */
    public void addProductToShopCart(String productId, String shopCode, String quantity, String cityCode) {
        addCartRequest(productId, quantity, shopCode);
    }

    public void redirectShopCart() {
        mActivity.startCartActivity();
    }

    /**
     * The "channel" source sets the activity's smarket flag, the same flag enBackRefresh sets,
     * before the cart opens.
     */
    public void redirectShopCart(String from) {
        if ("channel".equals(from)) {
            mActivity.setSmarketFlag(true);
        }
        mActivity.startCartActivity();
    }

    public void enBackRefresh() {
        mActivity.setSmarketFlag(true);
    }

    /**
     * The comma-separated string is read by position: appType, title, context, shareimg. An empty
     * or "undefined" field is replaced by a default. String.split drops trailing empty fields, so
     * "1,Hi,," leaves context and shareimg unset, while "1,Hi,,undefined" gives the default
     * context and an empty shareimg. A null string still stores a ShareInfo with no fields set.
     */
    public void saveShareInfo(String shareInfoStr) {

        LogX.d("==webview saveShareInfo==", shareInfoStr);
        ShareInfo shareInfo = new ShareInfo();
        String url = mActivity.mLoadUrl == null ? "" : mActivity.mLoadUrl;
        String wapTitle = mActivity.mWapTitle == null ? "" : mActivity.mWapTitle;
        if (shareInfoStr != null) {
            // String.replace changes every "_1." in the page URL to "_0.". The result is also
            // appended to the default context text.
            shareInfo.shareurl = url.replace("_1.", "_0.");
            String shareInfoArr[] = shareInfoStr.split(",");
            if (shareInfoArr.length > 0) {
                shareInfo.appType = shareInfoArr[0];
                LogX.d("==webview saveShareInfo== appType", shareInfo.appType);
                if (TextUtils.isEmpty(shareInfo.appType) || "undefined".equalsIgnoreCase(shareInfo.appType)) {
                    shareInfo.appType = "0";
                }
            }
            if (shareInfoArr.length > 1) {
                shareInfo.title = shareInfoArr[1];
                LogX.d("==webview saveShareInfo== title ", shareInfo.title);
                if (TextUtils.isEmpty(shareInfo.title) || "undefined".equalsIgnoreCase(shareInfo.title)) {
                    shareInfo.title = wapTitle;
                }
            }

            if (shareInfoArr.length > 2) {
                shareInfo.context = shareInfoArr[2];
                LogX.d("==webview saveShareInfo== context", shareInfo.context);
                if (TextUtils.isEmpty(shareInfo.context) || "undefined".equalsIgnoreCase(shareInfo.context)) {
                    shareInfo.context = mActivity.getString(R.string.act_webview_shareinfo_default) + shareInfo.shareurl;
                }
            }

            if (shareInfoArr.length > 3) {
                shareInfo.shareimg = shareInfoArr[3];
                LogX.d("==webview saveShareInfo== shareimg", shareInfo.shareimg);
                if ("undefined".equalsIgnoreCase(shareInfo.shareimg)) {
                    shareInfo.shareimg = "";
                }
            }

            // url 中不含 "_1." 时 appType 固定为 "0"
            if (url.indexOf("_1.") == (-1)) {
                shareInfo.appType = "0";
            }
        }

        mActivity.setShareInfo(shareInfo);
    }

    /**
     * An empty shareWays puts shareFrom=1000 in its place, and imgUrl is added only when an icon
     * URL is present.
     */
    public void callNativeShare(String title, String content, String targetUrl, String iconUrl, String shareWays) {
        Intent intent = new Intent(mActivity, ShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        if (!TextUtils.isEmpty(iconUrl)) {
            intent.putExtra("imgUrl", iconUrl);
        }
        intent.putExtra("webpageUrl", targetUrl);
        if (TextUtils.isEmpty(shareWays)) {
            intent.putExtra("shareFrom", 1000);
        } else {
            intent.putExtra("shareWays", shareWays);
        }
        mActivity.startActivity(intent);
    }

    public void gotoCustom(String shopcode) {
        gotoCustom(shopcode, "");
    }

    /**
     * When the user is not logged in, the request is saved and autoLogin is started. On
     * MSG_JUMPACTIVITY, if the activity is not finishing and flag is still WILL_TO_CUSTOM, the
     * handler calls this method again with the saved values. A logged-in call with an empty shop
     * code does nothing.
     */
    public void gotoCustom(String shopcode, String shopName) {
        if (!SuningEBuyApplication.getInstance().isLogined()) {
            flag = WILL_TO_CUSTOM;
            pendingShopCode = shopcode;
            pendingShopName = shopName;
            Handler mHandler = new Handler(mActivity.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (!mActivity.isFinishing()) {
                        switch (msg.what) {
                            case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                                if (WILL_TO_CUSTOM == flag)
                                    gotoCustom(pendingShopCode, pendingShopName);
                                break;
                        }
                    }
                }
            };
            mActivity.autoLogin(mHandler);
        } else if (!TextUtils.isEmpty(shopcode)) {
            String shopCodeFull = shopcode;
            // Eight-character codes are padded to ten with two leading zeros, for example
            // "12345678" becomes "0012345678". Other lengths pass through unchanged.
            if (shopcode.length() == 8) {
                shopCodeFull = "00" + shopcode;
            }
            Intent mIntent = new Intent(mActivity, ChatActivity.class);
            mIntent.putExtra("shopCode", shopCodeFull);
            mIntent.putExtra("isCStore", true);
            mIntent.putExtra("productId", "");
            mIntent.putExtra("comeFrompage", "wapCustom");
            mIntent.putExtra("goodsName", "");
            mIntent.putExtra("orderCode", "");
            mIntent.putExtra("shopName", shopName);
            mIntent.putExtra("factorySendFlag", "");
            mActivity.startActivity(mIntent);
        }
    }

    /**
     * Returns provinceCode and cityCode from the same preferences that changeCity writes, with
     * literal defaults when they are unset. Any exception is swallowed and the partial object is
     * returned.
     */
    public JSONObject getCityInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("provinceCode", SuningEBuyConfig.getInstance().getPreferencesVal("provinceCode", "100"));
            json.put("cityCode", SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173"));
        } catch (JSONException e) {
            LogX.je("JSONException", e);
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * Writes the keys that getClientInfo and getCityInfo read back, and also updates the
     * application-wide city code.
     */
    public void changeCity(String cityCode, String cityName) {
        SuningEBuyConfig.getInstance().putPreferencesVal("cityCode", cityCode);
        SuningEBuyConfig.getInstance().putPreferencesVal("city", cityName);
        SuningEBuyApplication.getInstance().setCityCode(cityCode);
    }


    /**
     * Delegates entirely to AddressManager and writes none of the preference keys the two-argument
     * overload sets.
     */
    public void changeCity(String cityCode) {
        AddressManager.setAddress(cityCode);
    }

    /**
     * Expects a JSON array of objects, each turned into a MenuButton. A JSONException is logged
     * and leaves the activity's menu list as it was.
     */
    public void showRightButtons(String buttonStr) {
        try {
            JSONArray array = new JSONArray(buttonStr);
            int len = array.length();
            MenuManager menuManager = new MenuManager(mActivity);
            List<MenuManager.MenuButton> menuButtonList = new ArrayList<MenuManager.MenuButton>();
            for (int i = 0; i < len; i++) {
                JSONObject jsonButton = (JSONObject) array.get(i);
                MenuManager.MenuButton button = menuManager.new MenuButton(jsonButton);
                menuButtonList.add(button);
            }
            mActivity.setMenuButtonList(menuButtonList);
        } catch (JSONException e) {
            LogX.je("showRightButtons", e);
        }
    }

    public void setBarColor(int color) {
        mActivity.setTitleColor(color);
    }

    public void openImageChooser() {
        openFileChooser("image/*", "");
    }

    /**
     * Stores the content, count and head URL on the activity before it shows a new SelectPicture
     * dialog, so they are in place when the selection is handled.
     */
    public void openBestieFileChooser(String content, int count, String headUrl) {
        mActivity.bestieContent = content;
        mActivity.bestieCount = count;
        mActivity.bestieHeadUrl = headUrl;
        mActivity.mSelectPicture = new SelectPicture(mActivity);
        mActivity.mSelectPicture.showDialog();
    }

    /**
     * The callback resolves the chosen Uri to a file path, loads the bitmap, encodes it by file
     * type and strips newlines so the text fits on one line inside the quoted
     * window.renderThumbImg call.
     */
    public void openFileChooser(String acceptType, String capture) {
        ValueCallback<Uri> uploadMsg = new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
                String oldImagePath = Utils.getBitmapPath(mActivity, value);
                Bitmap bitmap = FunctionUtils.getBitmapShowFromSd(oldImagePath);
                String fileType = Utils.getFileType(oldImagePath);
                String bitmapStr = Utils.geBitmaptSrcStr(bitmap, fileType).replace("\n", "");
                mBusyWebView.loadUrl("javascript:window.renderThumbImg('" + bitmapStr + "')");
            }
        };
        // Hands the callback to the web view's chrome client, which opens the chooser with the
        // given accept type and capture value.
        SNWebChromeClient client = mBusyWebView.getWebChromeClient_2();
        client.openFileChooser(uploadMsg, acceptType, capture);
    }

    /**
     * Saves the upload service URL on the activity, then shows a new picture-selection dialog.
     */
    public void openImageChooser(String url) {
        mActivity.mSelectPicture = new SelectPicture(mActivity);
        mActivity.mImageServiceUrl = url;
        mActivity.mSelectPicture.showDialog();
    }

    /**
     * A previously set SA title first triggers a statistics reset with the web view's current
     * statistic title. Known ptype values map to string resources and get "_" plus spcode
     * appended. An unknown ptype stores null.
     */
    public void setSATitle(String spcode, String ptype) {
        if (!TextUtils.isEmpty(mActivity.mSATitle)) {
            mActivity.resetPageStatistics(mBusyWebView.getStatisticTitle());
        }

        String saTitle = null;
        if ("index".equals(ptype)) {
            saTitle = mActivity.getString(R.string.act_webview_satitle_index);
        } else if ("list".equals(ptype)) {
            saTitle = mActivity.getString(R.string.act_webview_satitle_list);
        } else if ("search".equals(ptype)) {
            saTitle = mActivity.getString(R.string.act_webview_satitle_search);
        } else if ("sale".equals(ptype)) {
            saTitle = mActivity.getString(R.string.act_webview_satitle_sale);
        } else if ("shopinfo".equals(ptype)) {
            saTitle = mActivity.getString(R.string.act_webview_satitle_introduction);
        }
        if (!TextUtils.isEmpty(saTitle)) {
            saTitle = saTitle + "_";
            saTitle = saTitle + spcode;
        }
        mActivity.mSATitle = saTitle;
    }

    /**
     * Works only after the user info is refreshed and only when eppActiveStat is "0". Logon ids
     * containing "@" get a toast. All others open YfbActivateActivity with request code 538 and
     * logonIdType "1".
     */
    public void gotoActive() {
        mActivity.getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
            @Override
            public void sucess() {
                UserInfo userInfo = SuningEBuyApplication.getInstance().mUserInfo;
                if ("0".equals(userInfo.eppActiveStat)) {
                    String emailStatus = userInfo.eppActiveStat;
                    boolean isEmail = !TextUtils.isEmpty(userInfo.logonID) ? userInfo.logonID.contains("@") : false;
                    if (userInfo.logonID != null && isEmail) {
                        if ("1".equals(emailStatus)) {
                            mActivity.displayToast(R.string.emailacount);
                        } else {
                            mActivity.displayToast(R.string.check_email);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, YfbActivateActivity.class);
                        intent.putExtra("name", userInfo.partyName);
                        intent.putExtra("mobile", userInfo.mobileNum);
                        intent.putExtra("isBindMobile", userInfo.mobileNumStat);
                        intent.putExtra("logonIdType", isEmail ? "0" : "1");
                        mActivity.startActivityForResult(intent, 538);
                    }
                }
            }
        });
    }

    public void gotoCPA() {

    }

    /**
     * 获取当前定位的城市和经纬度并回传给页面
     *
     * @param responseCallback
     */
    public void getGeoPosition(final String responseCallback) {
        // A null location produces no script call, so the page receives nothing for that request.
        EBuyLocationManager.OnInterceptedCallback callback = new EBuyLocationManager.OnInterceptedCallback() {
            @Override
            public void onDataDelivered(boolean success, EBuyLocation location) {
                if (location != null) {
                    StringBuffer buffer = new StringBuffer();
                    String cityName = location.cityName;
                    double longitude = location.longitude;
                    double latitude = location.latitude;
                    cityName = (cityName == null) ? "" : cityName;
                    buffer.append(cityName).append(",");
                    // Coordinates below 0.001, zero and negatives included, are sent as empty
                    // fields. For example, city "X" with longitude 120.5 and latitude 0 gives
                    // "X,120.5,".
                    buffer.append((longitude - 0.001D) < 0 ? "" : (longitude + "")).append(",");
                    buffer.append((latitude - 0.001D) < 0 ? "" : (latitude + ""));
                    final String data = buffer.toString();
                    // The location callback thread is not assumed to be the UI thread, so a
                    // main-looper Handler runs loadUrl.
                    new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            mBusyWebView.loadUrl("javascript:window.showPositionByAndroid(" + toJsString(data) + ")");
                        }
                    }.sendEmptyMessage(0);
                }
            }
        };
        EBuyLocationManager.getManager().locate(callback);
    }

    private static String toJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '.' || c == ',' || c == '_' || c == '-') {
                sb.append(c);
            } else {
                // Each UTF-16 char is escaped on its own, so a surrogate pair becomes two escapes,
                // which JavaScript joins back into one character.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append('\'');
        return sb.toString();
    }
}
