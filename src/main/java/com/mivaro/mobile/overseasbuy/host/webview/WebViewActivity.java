/*
 * Hosts a BusyWebView that loads a URL passed in through intent extras, either as a GET or as a
 * POST with a UTF-8 body, after rewriting or cookie-seeding some URLs first. Pages reach the
 * activity through the JavaScript interfaces registered in onCreate. The activity calls back into
 * the page through javascript: URLs for share info, cart quantity and upload results. Login is
 * requested by posting SEND_LOGON to mHandler, which handleMessage turns into autoLogin, while
 * MSG_JUMPACTIVITY loads the stored URL and parameters again. File chooser, camera, crop and
 * upload results come back through onActivityResult and go either to the page's pending
 * ValueCallback or to page script. The back key walks the web history before leaving through
 * finishSelf.
 */
package com.mivaro.mobile.overseasbuy.host.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEnvConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.host.webview.model.ShareInfo;
import com.mivaro.mobile.overseasbuy.host.webview.utils.UFile;
import com.mivaro.mobile.overseasbuy.host.webview.utils.UploadUtils;
import com.mivaro.mobile.overseasbuy.host.webview.utils.Utils;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyOrderListActivity;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.utils.ImageUtils;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.BPSTools;
import com.mivaro.mobile.sdk.utils.FunctionUtils;
import com.mivaro.mobile.sdk.utils.ToastUtil;
import com.mivaro.mobile.sdk.webview.SNCookieManager;
import com.mivaro.mobile.sdk.webview.WebviewInterface;
import com.mivaro.mobile.sdk.webview.plugin.Plugin;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebviewInterface so plugins can reach this activity, its thread pool and its
 * request-code routing.
 */
public class WebViewActivity extends BaseFragmentActivity implements WebviewInterface {

    public static String TAG = "WebViewActivity";
    /**
     * Request codes passed to startActivityForResult. Results for FILECHOOSER_NATIVE come from
     * UploadPicActivity and make the page run sendGuiMiShowSuccess.
     */
    public static final int FILECHOOSER_RESULTCODE = 1014;
    public static final int FILECHOOSER_CAMEAR = 1015;
    public static final int FILECHOOSER_NATIVE = 1016;

    /**
     * 菜单按钮
     */
    private ImageView mBtnMenu;
    private MenuManager mMenuManager;
    private LinearLayout mHeader;
    private String mTitle;
    /**
     * 推广归属来源的webview_source
     */
    private String mWebviewSource;
    /**
     * When it equals the simple name of MyOrderListActivity, finishSelf reopens that order list
     * instead of finishing.
     */
    private String mBackActivityName;
    /**
     * the currently loading Page title and url;
     */
    public String mLoadUrl = "";
    public String mWapTitle = "";
    protected String mLoadParam = "";
    private boolean isShowTitle = true;
    private boolean isPost = false;
    private boolean isNeedClearTop;
    /**
     * One-shot flag set through setSmarketFlag. The next onResume sends the cart quantity to the
     * page's initInfo and clears the flag.
     */
    private boolean isSmarket;


    private static int ACTIVITY_STARTING = 0;
    private static int ACTIVITY_RUNNING = 1;
    private static int ACTIVITY_EXITING = 2;
    private int activityState = 0;
    protected BusyWebView mBusyWebView;
    /**
     * Returned by getThreadPool. A cached pool creates threads as work arrives and reuses idle
     * ones.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    /**
     * For pv Statistics!
     */
    public String mSATitle;
    private long startTime;
    /**
     * Ensures only the first outcome is reported to BPSTools, whether a finished load or an error.
     * Later navigations in the same activity are not timed.
     */
    private boolean isStatisticed = false;
    protected ShareInfo mShareInfo;

    /**
     * When set, chooser and camera results also go through it, with the output path used later by
     * the REQUEST_CROP branch.
     */
    public SelectPicture mSelectPicture;
    public SNNativeClientJsApi mJSApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsUseSliding(false);
        setContentView(R.layout.activity_webview);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        backToLastPage(this, false);
        setOnclickListener();
        mMenuManager = new MenuManager(this);
        // Must run before the URL checks below, because mLoadUrl, the title flags and the POST
        // settings all come from the intent.
        getData();
        if (TextUtils.isEmpty(mLoadUrl)) {
            displayToast(R.string.request_no_data);
            finishSelf();
        } else if (null != mLoadUrl && mLoadUrl.contains("mapp.mivaro.com/a.php") && mLoadUrl.contains("pack=com.mivaro.mobile.ebuy")) {//易购程序已打开
            displayToast(R.string.act_webview_ebuy_already_open);
            startHomeActivity();
            WebViewActivity.this.finish();
        } else {
            showTitle(mLoadUrl);
            mHeader = (LinearLayout) findViewById(R.id.header);
            // The views are looked up only in this branch, so mHeader and mBusyWebView stay null
            // when the activity exits early above.
            mBusyWebView = (BusyWebView) findViewById(R.id.webview);
            mJSApi = new SNNativeClientJsApi(this);
            // The same mJSApi instance is registered under two names, so scripts using either name
            // reach one shared object.
            mBusyWebView.addJavascriptInterface(mJSApi, "client");
            mBusyWebView.addJavascriptInterface(mJSApi, "SNNativeClient");
            mBusyWebView.addJavascriptInterface(new YifubaoJSBridge(this), "YifubaoJSBridge");
            mBusyWebView.setPageTitle(mTitle);
            mBusyWebView.setPageSource(mWebviewSource);
            mBusyWebView.setClearTop(isNeedClearTop);
            // The city cookie is added only for logged-out users.
            if (!isLogin()) {
                SNCookieManager.addCityCookie(this, mLoadUrl, SuningEBuyApplication.getInstance().getCityCode());
            }
            mBusyWebView.setOnPageLoadingListener(new BusyWebView.OnPageLoadingListener() {

                @Override
                public void onAfterPageLoad(WebView view, String url) {
                    if (!isStatisticed) {
                        long ecost = System.currentTimeMillis() - startTime;
                        BPSTools.success(WebViewActivity.this, getString(R.string.statistic_bp_wap), ecost);
                        isStatisticed = true;
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    if (!isStatisticed) {
                        BPSTools.fail(WebViewActivity.this, getString(R.string.statistic_bp_wap),
                                failingUrl, "EB5", "");
                        isStatisticed = true;
                    }
                }

                @Override
                public void onBeforePageLoad(WebView view, String url) {
                    // A navigation to exactly the site root URL starts the login flow and finishes
                    // this activity. The check below still runs for that URL.
                    if (url.equals("http://m.mivaro.com/")) {
                        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                        finish();
                    }

                    String myurl;
                    try {
                        // The URL is decoded first so that a login address carried inside an
                        // encoded query still matches isUrlLogin. Login URLs that already carry
                        // gateway=true are left to load.
                        myurl = URLDecoder.decode(url, "UTF-8");
                        if (isUrlLogin(myurl) && !myurl.contains(WebViewConstants.LOGIN_PARAM)) {
                            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                            finish();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
            });

            // The timer starts just before the first load, so ecost covers only that page's
            // loading.
            startTime = System.currentTimeMillis();
            BPSTools.start(WebViewActivity.this, getString(R.string.statistic_bp_wap));
            // mLoadParam is null when the intent has no param extra; an empty string is passed
            // instead.
            loadPage(isPost, mLoadUrl, mLoadParam == null ? "" : mLoadParam);
        }

    }


    boolean isUrlLogin(String url) {
        // Picks the login URL fragment by the configured environment: PRD, then PRE, and any other
        // value falls back to the SIT fragment.
        return SuningEBuyConfig.getInstance().env == SuningEnvConfig.Env.PRD ? url.contains(WebViewConstants.LOGIN_PRD_URL) :
                SuningEBuyConfig.getInstance().env == SuningEnvConfig.Env.PRE ? url.contains(WebViewConstants.LOGIN_PRE_URL) : url.contains(WebViewConstants.LOGIN_SIT_URL);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                // Loads the stored URL again with the original POST flag and parameters, which
                // here may be null.
                loadPage(isPost, mLoadUrl, mLoadParam);
                break;
            case SuningEbuyHandleMessage.SEND_LOGON:
                hideInnerLoadView();
                autoLogin(mHandler);
                break;
            case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                finishSelf();
                break;
        }
    }


    /**
     * load content in webview
     *
     * @param loadUrl
     */
    protected void loadPage(String loadUrl) {
        // A GET with a null parameter: loadPage encodes loadParam only on the POST branch, so the
        // null is never used.
        loadPage(false, loadUrl, null);
    }


    protected void loadPage(boolean isPost, String loadUrl, String loadParam) {
        // URLs containing "manzuo" are wrapped in a trustLogin URL on the passport prefix, with
        // the original URL-encoded as targetUrl. For example, "a/manzuo?b=1" becomes prefix +
        // "trustLogin?sysCode=manzuowap&targetUrl=a%2Fmanzuo%3Fb%3D1&mode=restrict&cancelOptimize=true".
        if (loadUrl.contains("manzuo")) {
            SuningEBuyConfig config = SuningEBuyConfig.getInstance();
            StringBuilder urlSB = new StringBuilder();
            urlSB.append(config.mHttpsPassPortPrefix).append("trustLogin?sysCode=").append("manzuowap").append("&targetUrl=").append(URLEncoder.encode(loadUrl)).append("&mode=restrict&cancelOptimize=true");
            loadUrl = urlSB.toString();
        }
        // For "snbook" URLs, the code and app-version cookies are set on the configured domain and
        // synced before the page loads.
        if (loadUrl.contains("snbook")) {
            String mDomainUrl = SuningEBuyConfig.getInstance().domainUrl;
            String mDomain = SuningEBuyConfig.getInstance().domain;
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(mDomainUrl, "code=snebuy_android;domain=" + mDomain);
            cookieManager.setCookie(mDomainUrl, "version=" + FunctionUtils.getAppVersionName(this) + ";domain=" + mDomain);
            cookieSyncManager.sync();
        }
        LogX.e("---webview---", "url = " + loadUrl);
        LogX.e("---webview---", "isLogin = " + isLogin());
        // When the app holds a login but the web cookies do not show one, the cookies are copied
        // into the web view and this thread pauses 500 ms before loading.
        if (isLogin() && !SNCookieManager.verificateLoginState(this)) {
            try {
                SNCookieManager.syncCookie(this);
                Thread.sleep(500);
            } catch (Exception e) {
                LogX.printStackTrace(e);
            }
        }
        // Pages marked isSNMobileLogin need a login: for a logged-out user nothing is loaded and
        // SEND_LOGON starts login instead.
        if (loadUrl.contains("isSNMobileLogin") && !isLogin()) {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
        } else if (isPost) {
            mBusyWebView.postUrl(loadUrl, EncodingUtils.getBytes(loadParam, "utf-8"));
        } else {
            mBusyWebView.loadUrlIns(loadUrl);
        }
    }

    /**
     * getData from intent extra
     */
    private void getData() {
        Intent intent = this.getIntent();
        mTitle = intent.getStringExtra(WebViewConstants.PARAM_TITLE);
        mLoadUrl = intent.getStringExtra(WebViewConstants.PARAM_URL);
        // A URL containing "endfinish" overrides the page statistics title before anything loads.
        if (mLoadUrl != null && mLoadUrl.contains("endfinish")) {
            setPageStatisticsTitle("会员-注册页面-重置密码");
        }
        mLoadParam = intent.getStringExtra(WebViewConstants.PARAM_PARAM);
        isShowTitle = intent.getBooleanExtra(WebViewConstants.PARAM_IS_SHOW_TITLE, true);
        isPost = intent.getBooleanExtra(WebViewConstants.PARAM_IS_POST, false);
        // Clear-top defaults to true when the extra is missing, while title display defaults to
        // true and POST to false.
        isNeedClearTop = intent.getBooleanExtra(WebViewConstants.PARAM_IS_NEED_CLEAR, true);
        //推广归属来源webview_source
        mWebviewSource = intent.getStringExtra(WebViewConstants.PARAM_SOURCE);
        mBackActivityName = intent.getStringExtra(WebViewConstants.PARAM_ACTIVITY_NAME_ON_BACK);
    }


    private void showTitle(String loadUrl) {
        // The title bar is hidden when the intent turned it off or the URL contains
        // SNMWCshopInfoView. Otherwise the stored title is applied only when it is non-empty.
        if (!isShowTitle || (loadUrl != null && loadUrl.contains("SNMWCshopInfoView"))) {
            setTitleVisibility(View.GONE);
        } else {
            setTitleVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mTitle)) {
                setPageTitle(mTitle);
            }
        }
    }

    /**
     * Add view to title top layout
     *
     * @param view view
     */
    protected void addHeader(View view) {
        // Needs onCreate to have passed its URL checks, because mHeader is assigned only on that
        // path.
        mHeader.addView(view);
        mHeader.setVisibility(LinearLayout.VISIBLE);
        mHeader.invalidate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isSmarket) {
            isSmarket = false;
            mBusyWebView.loadUrl("javascript:initInfo('" + CartManager.getInstance().getCartQuntity() + "')");
        }
    }

    public String getStatisticTitle() {
        String statisticTitle = "";
        // Returns mSATitle once and clears it. Otherwise it asks the web view, and gives "" when
        // there is no web view.
        if (TextUtils.isEmpty(mSATitle)) {
            if (mBusyWebView != null) {
                statisticTitle = mBusyWebView.getStatisticTitle();
            }
        } else {
            statisticTitle = mSATitle;
            mSATitle = null;
        }
        return statisticTitle;
    }

    @Override
    protected void onPause() {
        // Records the statistics title before the base class pauses.
        String statisticTitle = getStatisticTitle();
        setPageStatisticsTitle(statisticTitle);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mBusyWebView != null) {
            try {
                // The web view is detached from its parent before destroy. Any exception during
                // teardown is swallowed so super.onDestroy still runs.
                ViewGroup parent = (ViewGroup) mBusyWebView.getParent();
                parent.removeAllViews();
                mBusyWebView.removeAllViews();
                mBusyWebView.destroy();
            } catch (Exception e) {
                // 忽略销毁webview时的异常
            }
        }
        LogX.i("yyj", "WebViewActivity--->onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the first, non-repeated back press, and only when backRecycle stepped back
        // in the web history. When backRecycle returns false it has already called finishSelf, and
        // the key still goes to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0 && backRecycle()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean backRecycle() {
        if (mBusyWebView != null && mBusyWebView.canGoBack()) {
            mBusyWebView.goBack();
            return true;
        } else {
            finishSelf();
            return false;
        }
    }

    private void finishSelf() {
        // This branch does not call finish(). FLAG_ACTIVITY_CLEAR_TOP brings back an existing
        // order list in the task and clears the activities above it, and "updateAgain" asks it to
        // refresh.
        if (!TextUtils.isEmpty(mBackActivityName) && mBackActivityName.equals(MyOrderListActivity.class.getSimpleName())) {
            Intent intent = new Intent();
            intent.setClass(this, MyOrderListActivity.class);
            intent.putExtra("updateAgain", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("fromFlag", "afterSuccess");
            startActivity(intent);
        } else {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK) {
            // A closed chooser or camera still answers the page's file input, with no file.
            if ((requestCode == FILECHOOSER_RESULTCODE || requestCode == FILECHOOSER_CAMEAR)
                    && null != mBusyWebView.getWebChromeClient_2().getValueCallback()) {
                mBusyWebView.getWebChromeClient_2().getValueCallback().onReceiveValue(null);
            }
            return;
        }
        // Below this point resultCode is always RESULT_OK.
        switch (requestCode) {
            case 538:
                mBusyWebView.reload();
                break;
            case FILECHOOSER_RESULTCODE:
            case FILECHOOSER_CAMEAR:
                ValueCallback<Uri> mUploadMessage = mBusyWebView.getWebChromeClient_2().getValueCallback();
                if (null != mUploadMessage) {
                    // The result URI comes from the returned intent's data.
                    Uri result = (null != intent && resultCode == RESULT_OK) ? intent.getData() : null;
                    if (result == null && intent == null) {// 有可能是访问SD卡，如：（系统的图库），默认会返回NULL
                        // With no intent returned, the code falls back to the file named by
                        // mBusyWebView.getFileName() in a folder on external storage. If that file
                        // does not exist, null is delivered.
                        String dirPath = Environment.getExternalStorageDirectory() + File.separator + "Suning" + File.separator;
                        String filePath = dirPath + mBusyWebView.getFileName();
                        File tempFile = new File(filePath);
                        if (tempFile.exists()) {
                            result = Uri.fromFile(tempFile);
                        }
                    }

                    // The pending callback is answered even with null, so the page's file input is
                    // not left waiting.
                    mUploadMessage.onReceiveValue(result);
                }
                /*Default Picture select Method*/
                if (null != mSelectPicture) {
                    File pathFile = Utils.getImageFilePath(this);
                    File outputFile = new File(pathFile, "pic_6.jpg");
                    bestieImageOutPath = outputFile.getPath();
                    mSelectPicture.setFileOutPath(bestieImageOutPath);
                    mSelectPicture.handlePicResult(resultCode, intent);
                }
                break;
            case SelectPicture.REQUEST_CROP: //bestie上传图片
                // With mImageServiceUrl set, the cropped image is uploaded directly as form field
                // "images", named by its bitmap hash code. Otherwise UploadPicActivity opens with
                // the bestie fields and the cropped path.
                if (null != bestieImageOutPath) {
                    if (!TextUtils.isEmpty(mImageServiceUrl)) {
                        UFile upLoadFile = new UFile();
                        upLoadFile.setFormName("images");
                        Bitmap bitmap = ImageUtils.getBitmapFromSd(bestieImageOutPath);
                        upLoadFile.setFileName(bitmap.hashCode() + ".jpg");
                        upLoadFile.setData(Utils.bitmap2byteArr(bitmap));
                        List<UFile> uFiles = new ArrayList<>();
                        uFiles.add(upLoadFile);
                        uploadImage(mImageServiceUrl, uFiles);
                    } else {
                        toBestieFileChooser(bestieContent, bestieCount, bestieHeadUrl, bestieImageOutPath);
                    }
                }
                break;
            case FILECHOOSER_NATIVE:
                // Tells the page that the native upload screen finished successfully.
                mBusyWebView.loadUrl("javascript:sendGuiMiShowSuccess()");
                break;
            default:
                break;
        }
    }

    private void uploadImage(final String url, final List<UFile> uFiles) {
        // Runs the network upload on a new thread and posts the result back to the UI thread. When
        // upload returns null, the string concatenation sends the text "null" to uploadSuccess.
        Thread thread = new Thread() {
            @Override
            public void run() {
                final String pictureUrl = upload(url, uFiles);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBusyWebView.loadUrl("javascript:uploadSuccess('" + pictureUrl + "')");
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Runs on the worker thread from uploadImage. A response with errorCode "1" shows its
     * errorMessage, or a default text when that is empty, and returns null. Any other code returns
     * the "url" field. A missing response or a JSON error also returns null.
     */
    private String upload(String serviceUrl, List<UFile> uFiles) {
        String responseStr = null;
        String pictureUrl = null;
        try {
            responseStr = UploadUtils.uploadFile(serviceUrl, null, uFiles);
            LogX.d(" = UploadPicActivity upload = " , responseStr);
        } catch (RuntimeException e) {
            LogX.printStackTrace(e);
        }
        if (responseStr != null) {
            try {
                JSONObject object = new JSONObject(responseStr);
                String errorCode = object.getString("errorCode");
                if ("1".equalsIgnoreCase(errorCode)) {
                    String errorMessage = object.getString("errorMessage");
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = getString(R.string.bestie_upload_fail);
                    }
                    ToastUtil.showMessage(this, errorMessage);
                } else {
                    pictureUrl = object.getString("url");
                }
            } catch (JSONException e) {
                LogX.printStackTrace(e);
            }
        } else {
            ToastUtil.showMessage(this, R.string.bestie_upload_fail);
        }
        return pictureUrl;
    }

    /**
     * Read only in the REQUEST_CROP branch. bestieImageOutPath is set when a chooser result passes
     * through mSelectPicture.
     */
    private String bestieImageOutPath;
    public String bestieContent;
    public int bestieCount;
    public String bestieHeadUrl;
    public String mImageServiceUrl;

    private void toBestieFileChooser(String content, int count, String head_url, String image_native) {
        // The result comes back under FILECHOOSER_NATIVE.
        Intent intent = new Intent(this, UploadPicActivity.class);
        intent.putExtra("key_content", content);
        intent.putExtra("key_count", count);
        intent.putExtra("key_head_url", head_url);
        intent.putExtra("key_image_native", image_native);
        startActivityForResult(intent, FILECHOOSER_NATIVE);
    }

    private void setOnclickListener() {
        // 关闭按钮事件
        Button mBtnClose = (Button) findViewById(R.id.btn_close);
        mBtnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Logs the click event, then leaves through finishSelf, so the order-list redirect
                // also applies to the close button.
                setClickEvent("1100101");
                finishSelf();
            }
        });
        // 菜单按钮事件
        mBtnMenu = (ImageView) findViewById(R.id.btn_menu);
        mBtnMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                setClickEvent("1100102");
                /**
                 * 如果webviewActivity按钮监听中mShareInfo为空，则弹出分享时，分享信息由H5当前页面提供
                 */
                mShareInfo = null;
                // Refreshes the URL and title from the web view, so the default share info
                // describes the page currently shown.
                mLoadUrl = mBusyWebView.getUrl();
                mWapTitle = mBusyWebView.getTitle();
                // Asks the page to run doShareURL, which can supply share info through
                // setShareInfo before the delayed check below.
                obtainShareInfo();
                // Waits 100 ms on the main looper for the page's reply. If none arrived, it builds
                // default share info. For example, "p_1.html" is shared as "p_0.html", and replace
                // changes every "_1." in the URL.
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (mShareInfo == null) {
                            String url = mLoadUrl == null ? "" : mLoadUrl;
                            String title = mWapTitle == null ? "" : mWapTitle;
                            mShareInfo = new ShareInfo();
                            mShareInfo.appType = "0";
                            mShareInfo.title = title;
                            mShareInfo.shareurl = url.replace("_1.", "_0.");
                            mShareInfo.context = getString(R.string.act_webview_shareinfo_default) + mShareInfo.shareurl;
                        }
                        mMenuManager.showWebViewPopupMenu(mBtnMenu);
                    }
                }.sendEmptyMessageDelayed(0, 100);

            }
        });

    }

    private void obtainShareInfo() {
        mBusyWebView.loadUrl("javascript:doShareURL()");
    }

    /**
     * returns the web view
     *
     * @return
     */
    public BusyWebView getWebView() {
        return mBusyWebView;
    }

    /**
     * Required by "Share-text"
     *
     * @param shareInfo
     */
    public void setShareInfo(ShareInfo shareInfo) {
        mShareInfo = shareInfo;
    }

    /**
     * get sharetext
     *
     * @return
     */
    public ShareInfo getShareInfo() {
        return mShareInfo;
    }

    public void setSmarketFlag(boolean isSmarket) {
        this.isSmarket = isSmarket;
    }

    public void setMenuButtonList(List<MenuManager.MenuButton> menuButtonList) {
        mMenuManager.setMenuButtonList(menuButtonList);
    }

    /**
     * Auto jump login
     */
    public void autoLogin() {
        super.autoLogin(mHandler);
    }

    @Override
    public void startActivityForResult(Plugin command, Intent intent, int requestCode) {
        // The plugin argument is dropped and setActivityResultCallback does nothing, so results
        // reach only this activity's onActivityResult.
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setActivityResultCallback(Plugin plugin) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Object onMessage(String id, Object data) {
        // Every id except onScrollChanged is logged. onReceivedError expects a JSONObject with
        // errorCode, description and url; "exit" ends the activity. Always returns null.
        if (!"onScrollChanged".equals(id)) {
            LogX.d(TAG, "onMessage(" + id + "," + data + ")");
        }
        if ("onReceivedError".equals(id)) {
            JSONObject errInfo = (JSONObject) data;
            try {
                onReceivedError(errInfo.getInt("errorCode"), errInfo.getString("description"), errInfo.getString("url"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("exit".equals(id)) {
            endActivity();
        }

        return null;
    }

    /**
     * Does nothing here; subclasses may override it to react to load errors reported through
     * onMessage.
     */
    public void onReceivedError(int errCode, String description, String fail_Url) {
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    public boolean isLogined() {
        return SuningEBuyApplication.getInstance().isLogined();
    }

    public void endActivity() {
        // Calls super.finish directly, so the order-list redirect in finishSelf is skipped.
        this.activityState = ACTIVITY_EXITING;
        super.finish();
    }
}
