/*
 * Hosts the H5 game store page in a web view and keeps the page's download buttons in step with
 * the app's download service, the local download records and the installed packages. The page
 * reports which page it is showing through isGotoPay, opens URLs in portrait or landscape through
 * openUrl, and asks nextStatus to act on a game's button. getStatusByPack is the one method that
 * merges those sources into a button status. Delayed checks after a start, pause or resume, and
 * the download and package broadcasts, post "status,apkId" to mLogonHandler, which calls the
 * page's changeButton function. mWebView stays null until initWebView has run, and that may wait
 * for the download service to finish loading its data.
 */
package com.mivaro.mobile.overseasbuy.appstore.game.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.AppManager;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.DownloadService;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.FileDownloader;
import com.mivaro.mobile.overseasbuy.appstore.dao.DownloadDao;
import com.mivaro.mobile.overseasbuy.host.webview.BusyWebView;
import com.mivaro.mobile.overseasbuy.model.appstore.AppInfo;
import com.mivaro.mobile.overseasbuy.model.appstore.DownloadManagerItem;
import com.mivaro.mobile.overseasbuy.model.appstore.InstallededAppItem;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.CommonUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.view.component.LoadingView;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.utils.ApkUtil;
import com.mivaro.mobile.sdk.webview.OnPageLoadListener;
import com.mivaro.mobile.sdk.webview.SuningWebView;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the LoadingView retry target; retryAgain reloads the home URL.
 */
public class AppStoreWebViewActivity extends BaseFragmentActivity implements LoadingView.LoadEvent {

    /**
     * Null until initWebView runs. The search button checks for null, but most other members use
     * it directly.
     */
    private SuningWebView mWebView;

    /**
     * Start page of the store. It is static and public, so every instance shares it. Loading it
     * marks the page as the H5 home, which makes back finish the activity. If it is empty,
     * initWebView shows a no-data toast and builds no web view.
     */
    public static String mHomeUrl = "http://mapp.store.example/game/";
    private String mSearchUrl = "http://10.19.250.55/mapp.store.example/game/index.php?route=common/search";
    /**
     * Set by setNewSearchURL. When it is non-empty, changeSearchURL returns it in place of
     * mSearchUrl.
     */
    String mNewSearchUrl = "";
    private TopBarEvents topBarEvents;
    /**
     * Page name last reported through isGotoPay, other than "H5home". backRecycle reads it to
     * choose where back leads and clears it after use.
     */
    String sourcePage = "";
    /**
     * Recharge page URL reported through isGotoPay. Back from the pay-success page reloads it.
     */
    String rechargeUrl = "";
    private IDialogAccessor mGotoAlertAccessor;
    /**
     * Holds "H5home" while the home page is showing. It is copied from isH5Home as each page
     * starts loading, or set directly by isGotoPay. backRecycle finishes the activity on that
     * value.
     */
    String isH5HomeWeb = "";
    /**
     * openUrl stores this before a switch to landscape, and onConfigurationChanged loads and then
     * clears it. An empty value makes a rotation go back instead of loading.
     */
    String openUrl = "";//横屏的当前页面url
    /**
     * These hold the last non-empty type and vertical-screen flag passed to openUrl. They persist
     * between calls, so an empty argument reuses the earlier value.
     */
    String openType = "";
    String isVScreen = "";
    String downStatus = "";
    /**
     * Message code on mLogonHandler. Its obj is "status,apkId", which downOver forwards to the
     * page.
     */
    private static final int DOWNOVER_WEB = 1;

    private String isH5Home = "";
    /**
     * Set when the pay-success page reports itself. A later back from the "H5Recharge" page then
     * returns to the home URL instead of stepping back through the payment history.
     */
    boolean turnToPay = false;
    /**
     * True while a page opened in landscape through openUrl is showing. Back then requests
     * portrait instead of navigating.
     */
    boolean isGotoOnline = false;
    /**
     * Read from the "turnByDm" intent extra. When it is true and the page is not home, back calls
     * startHomeActivity instead of walking the web history.
     */
    private boolean isTurnByDm = false;
    /**
     * Tracks whether downloadDataInit is still registered. The receiver unregisters itself after
     * the first init broadcast, so onDestroy must know not to unregister it a second time.
     */
    private boolean mDataInitRegistered = false;

    // 当前屏幕方向
    int mOrientation;

    public String getH5WebHome() {
        return isH5Home;
    }

    public void setH5WebHome(String isH5Home) {
        this.isH5Home = isH5Home;
    }

    //查询本地是否有应用和可升级的应用

    private List<InstallededAppItem> updateList = new ArrayList<InstallededAppItem>();

    /**
     * Reused by the download-finish receiver to find a finished download's package and version
     * from its apk id.
     */
    List<AppInfo> downloadedList = new ArrayList<AppInfo>();
    boolean landscapeEnabled = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key is handled here. Repeats and other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Returning true when backRecycle consumed the press stops the default back handling
            // from running as well.
            if (backRecycle()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Decides what back does, whether from the hardware key or the top-bar button, in this order.
     * From the pay-success page it reloads the recharge URL. From the recharge page after a
     * payment it loads home. On the home page it finishes. When opened with turnByDm it starts the
     * home activity. With history and a landscape page open it requests portrait; otherwise it
     * steps back, or finishes when there is no history. Returns false only after finish().
     */
    @Override
    protected boolean backRecycle() {
        LogX.d("~~~~~~~~", "backRecycle()+sourcePage == " + sourcePage);
        LogX.d("~~~~~~~~", "backRecycle()+rechargeUrl == " + rechargeUrl);
        LogX.d("~~~~~~~~", "backRecycle()+isH5HomeWeb == " + isH5HomeWeb);
        if (sourcePage.equals("H5GamePaySuccess")) {
            mWebView.loadUrlIns(rechargeUrl);//支付成功页返回充值页
            sourcePage = "";
            rechargeUrl = "";
            isH5HomeWeb = "";

        } else if (sourcePage.equals("H5Recharge") && turnToPay) {
            mWebView.loadUrlIns(mHomeUrl);//充值返回页返回首页
            sourcePage = "";
            rechargeUrl = "";
            isH5HomeWeb = "";
            turnToPay = false;
        } else {
            if (isH5HomeWeb.equals("H5home")) {
                LogX.d("~~~~~~~~", "backRecycle(1)+finish == ");
                finish();
                return false;
            } else if (isTurnByDm) {
                startHomeActivity();
            } else {
                if (mWebView.canGoBack()) {
                    // Requesting portrait changes the configuration. If that change reaches
                    // onConfigurationChanged, that method finds openUrl empty, goes back and
                    // clears isGotoOnline, so the web view is not moved here.
                    if (isGotoOnline) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        // Stepping back leaves the payment pages, so their tracking is cleared.
                        // stopLoading halts any pending load before goBack.
                        sourcePage = "";
                        rechargeUrl = "";
                        mWebView.stopLoading();
                        mWebView.goBack();
                    }
                    LogX.d("~~~~~~~~", "goback+" + mWebView.canGoBack());
                } else {
                    LogX.d("~~~~~~~~", "goback+" + mWebView.canGoBack());
                    LogX.d("~~~~~~~~", "backRecycle(2)+finish == ");
                    finish();
                    return false;
                }
            }

        }
        return true;
    }


    /**
     * Builds the web view right away only when the download service already has its data.
     * Otherwise it starts the service, and initWebView waits for "action_data_init_finish". The
     * status receiver is registered in both cases and released in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_appstore_webview);
        // When this extra is true, backRecycle starts the home activity instead of walking the web
        // history.
        isTurnByDm = getIntent().getBooleanExtra("turnByDm", false);

        topBarEvents = new TopBarEvents(this, this.getResources()
                .getString(R.string.appstore_web_title));

        topBarEvents.showSearch(mToSearch);
        topBarEvents.showDownload(mToDownload);
        topBarEvents.showBack(new OnClickListener() {

            @Override
            public void onClick(View v) {
                backRecycle();
            }
        });

        if (DownloadService.isNeedInitData()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_data_init_finish");
            registerReceiver(downloadDataInit, filter);
            mDataInitRegistered = true;
            Intent intent = new Intent(AppStoreWebViewActivity.this, DownloadService.class);
            startService(intent);
        } else {
            initWebView();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_download_finish");
        filter.addAction("action_download_status_change");
        filter.addAction("action_added_app");
        filter.addAction("action_removed_app");
        // Download status changes and package add/remove broadcasts all reach downloadFinish,
        // which pushes fresh button states to the page.
        registerReceiver(downloadFinish, filter);

    }


    /**
     * Takes the installed-app snapshot used for update checks, hooks the page-load callbacks and
     * sets the cache mode. It then loads the home page, or logs in first, and registers the
     * activity with the page's script.
     */
    private void initWebView() {
        LogX.d("~~~~~~~~~~", "initWebViewinitWebView");
        if ("".equals(mHomeUrl)) {
            hideInnerLoadView();
            displayToast(R.string.request_no_data);
        } else {
            mWebView = (SuningWebView) findViewById(R.id.appstore_webview);
            ((BusyWebView) mWebView).setJSAlertEnable(true);//支持Javascript的Alert对话框

            // The snapshot is taken only here, so the "update" check in getStatusByPack sees the
            // packages installed at this moment. The later "open" check queries installed apps
            // afresh on each call.
            checkAllUpdate();//查询本地是否有应用和可升级的应用

            mWebView.setOnPageLoadListener(new OnPageLoadListener() {
                @Override
                public void onBeforePageLoad(WebView view, String url) {
                    // Each page start recomputes home-ness by exact string equality with mHomeUrl.
                    // A URL that differs only in query text counts as another page.
                    displayInnerLoadView();
                    if (url.equals(mHomeUrl)) {
                        isH5Home = "H5home";
                    } else {
                        isH5Home = "";
                    }
                    LogX.d(this, "onPageStarted isH5Home==" + isH5Home);
                    isH5HomeWeb = getH5WebHome();
                }

                @Override
                public void onAfterPageLoad(WebView view, String url) {
                    hideInnerLoadView();
                    String title = mWebView.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        // Titles of eight or more characters are cut to seven plus "...". For
                        // example, "Dragon Quest" (12 characters) shows as "Dragon ...".
                        if (title.length() >= 8) {
                            StringBuffer tit = new StringBuffer();
                            tit.append(title.substring(0, 7));
                            tit.append("...");
                            topBarEvents.showTitle(tit.toString());
                        } else {
                            topBarEvents.showTitle(title);
                        }
                    }

                }

                @Override
                public boolean handleRedirect(WebView view, String url) {
                    // Returning false leaves every URL to the web view's default handling.
                    return false;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    // On any load error, the home URL is handed to an external ACTION_VIEW handler
                    // rather than shown in this web view.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mHomeUrl));
                    startActivity(i);
                }
            });
            WebSettings webSettings = mWebView.getSettings();
            // Cached resources are used whenever present, even if expired. The network is used
            // only when nothing is cached.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            // A home URL that asks for mobile login sends SEND_LOGON when the user is not logged
            // in. mLogonHandler then starts auto-login and loads home once a jump or cancel-login
            // message arrives.
            if (mHomeUrl.contains("isSNMobileLogin=1") && !isLogin()) {
                mLogonHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
            } else {
                mWebView.loadUrlIns(mHomeUrl);
            }

            // Registers this activity with the web view as the script object named "game".
            mWebView.addJavascriptInterface(this, "game");
        }
    }

    @Override
    public void retryAgain(View v) {
        mWebView.loadUrlIns(mHomeUrl);
    }

    /**
     * The page passes its own name and an optional recharge URL. "H5home" only marks the home
     * page. Any other non-empty name becomes sourcePage, and "H5GamePaySuccess" also sets
     * turnToPay. Empty arguments keep the earlier values.
     */
    public void isGotoPay(String page, String url) {
        LogX.d("~~~~~~~~", "isGotoPay()+sourcePage == " + page);
        LogX.d("~~~~~~~~", "isGotoPay()+rechargeUrl == " + url);
        LogX.d("~~~~~~~~", "isGotoPay()+isH5HomeWeb == " + isH5HomeWeb);
        if (!TextUtils.isEmpty(page)) {
            if (page.equals("H5home")) {
                isH5HomeWeb = page;
            } else {
                sourcePage = page;
                if (page.equals("H5GamePaySuccess")) {
                    turnToPay = true;
                }
            }
        }
        if (!TextUtils.isEmpty(url)) {
            rechargeUrl = url;
            LogX.d("~~~~~~~~", "isGotoPay()+new rechargeUrl == " + rechargeUrl);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // downloadFinish is registered unconditionally in onCreate, so it is always released here.
        if (downloadFinish != null) {
            unregisterReceiver(downloadFinish);
        }
        if (mDataInitRegistered) {
            unregisterReceiver(downloadDataInit);
            mDataInitRegistered = false;
        }
    }



    private View.OnClickListener mToSearch = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The search button can be pressed before initWebView has built the web view.
            if (mWebView == null) {
                return;
            }
            mWebView.loadUrlIns(changeSearchURL());
            LogX.d(this, "changeSearchURL()==" + changeSearchURL());
        }
    };

    private OnClickListener mToDownload = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent2Manager = new Intent(AppStoreWebViewActivity.this,
                    AppDownloadManagerActivity.class);
            // REORDER_TO_FRONT brings an existing download manager activity forward instead of
            // stacking a second copy.
            intent2Manager.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent2Manager);
        }
    };

    public String changeSearchURL() {
        if (!TextUtils.isEmpty(mNewSearchUrl)) {
            return mNewSearchUrl;
        } else {
            return mSearchUrl;
        }
    }

    public void setNewSearchURL(String newUrl) {
        mNewSearchUrl = newUrl;
    }

    /**
     * 查询本地安装应用列表
     */
    private void checkAllUpdate() {
        // Replaces updateList wholesale, pairing each installed app with its APK file length. A
        // missing file gives length 0.
        List<AppInfo> installedAppInfos = AppManager.getInstalledAppList(this);
        updateList.clear();
        for (AppInfo appInfo : installedAppInfos) {
            File file = new File(appInfo.getApkPath());
            InstallededAppItem item = new InstallededAppItem(file.length(), appInfo);
            updateList.add(item);
        }
    }

    /**
     * Merges four sources in a fixed order, and each later match overrides the earlier result.
     * First the installed snapshot: an older version gives "update", otherwise "down". Then live
     * downloaders: active gives "stop", paused or failed gives "go", finished gives "install".
     * Then finished, uninstalled downloads: "install" if the file is on disk, else "down". Last,
     * an installed package with the same version gives "open". Example: version 3 installed and
     * version 5 paused, so a query for 5 gives "update", then "go".
     */
    public String getStatusByPack(String package1, String versionCode) {
        LogX.d("~~~~~~~~~~~~", "getStatusByPack:packageName==" + package1);
        //H5游戏视图上显示升级图标

        String status = "down";
        for (InstallededAppItem app : updateList) {
            // Here versionCode is compared as a number; later checks compare it as a string. An
            // installed version that is equal or higher leaves "down".
            if (package1.equals(app.getInstalledAppInfo().getPackageName()) && Integer.parseInt(versionCode) > app.getInstalledAppInfo().getVersionCode()) {
                status = "update";
                LogX.d("~~~~~~~~~~~~", "getStatusByPack() updateList status ==" + status);
            }
        }

        Map<Integer, FileDownloader> map = DownloadService.getDownloaders();
        Set<Integer> sets = map.keySet();
        for (int key : sets) {
            FileDownloader downloader = map.get(key);
            AppInfo appInfo = downloader.getDownloadData();
            // Only the first downloader matching the package and exact version decides, because of
            // the break below. A status outside the listed cases leaves the earlier result.
            if (package1.equals(appInfo.getPackageName()) && versionCode.equals(String.valueOf(appInfo.getVersionCode()))) {
                int statu = downloader.getStatus();
                LogX.d("~~~~~~~~~~~~", "getStatusByPack() download status111111==" + statu);
                switch (statu) {
                    case FileDownloader.STATUS_DEFAULT:
                    case FileDownloader.STATUS_WAIT:
                    case FileDownloader.STATUS_CONNECTING:
                    case FileDownloader.STATUS_DOWNLOADING:
                        status = "stop";
                        break;
                    case FileDownloader.STATUS_PAUSE:
                    case FileDownloader.STATUS_NO_NETWORK:
                    case FileDownloader.STATUS_CONNECT_TIMEOUT:
                    case FileDownloader.STATUS_CONNECT_RETRY:
                    case FileDownloader.STATUS_FAIL:
                        status = "go";
                        break;
                    case FileDownloader.STATUS_FINISH:
                        status = "install";
                        break;
                }
                LogX.d("~~~~~~~~~~~~", "getStatusByPack() download status2222222==" + status);
                break;
            }
        }

        DownloadDao dao = DownloadService.getDownloadDao();
        List<AppInfo> downloadedList = dao.getUninstallApp();
        for (AppInfo data : downloadedList) {
            if (package1.equals(data.getPackageName()) && versionCode.equals(String.valueOf(data.getVersionCode()))) {
                // A record whose saved file is gone falls back to "down", so the page offers a
                // fresh download.
                if (dao.isExist(data.getApkId(), data.getPackageName())) {
                    String fileName = dao.getFileName(data.getApkId(), data.getPackageName());

                    File saveFile = new File(dao.getFileDir(data.getApkId(), data.getPackageName()), fileName);
                    if (!saveFile.exists()) {
                        status = "down";
                    } else {
                        status = "install";
                    }
                    LogX.d("~~~~~~~~~~~~", "getStatusByPack() download finish status==" + status);
                }
            }
        }

        // Queried fresh on each call, so an app installed after initWebView still yields "open".
        List<AppInfo> installedAppInfos = AppManager.getInstalledAppList(this);
        for (AppInfo appInfo : installedAppInfos) {
            if (package1.equals(appInfo.getPackageName()) && versionCode.equals(String.valueOf(appInfo.getVersionCode()))) {
                status = "open";
            }
        }
        LogX.d("~~~~~~~~~~~~", " getStatusByPack status==" + status);
        return status;
    }

    /**
     * One-shot receiver: the first init-finish broadcast builds the web view, then the receiver
     * unregisters itself.
     */
    private BroadcastReceiver downloadDataInit = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_data_init_finish")) {
                initWebView();
                unregisterReceiver(downloadDataInit);
                mDataInitRegistered = false;
            }
        }
    };

    /**
     * Pairs with openUrl and backRecycle. A pending openUrl marks the switch into landscape, so
     * the URL is loaded and isGotoOnline set. With no pending URL, the change is taken as the
     * return to portrait, so the web view goes back to the page that opened it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (TextUtils.isEmpty(openUrl)) {
            mWebView.goBack();
            isGotoOnline = false;
        } else {
            LogX.d(this, "onConfigurationChanged url==" + URLDecoder.decode(openUrl));
            // openUrl holds the URL as the page passed it, so percent escapes such as %2F become /
            // only here, at load time.
            mWebView.loadUrlIns(URLDecoder.decode(openUrl));
            openUrl = "";
            isGotoOnline = true;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Type "0" opens the URL inside this web view. With isvScreen "1" it only stores the URL and
     * requests landscape, leaving the load to onConfigurationChanged. Otherwise it loads the
     * decoded URL at once and clears the pending URL. Any other type hands the raw url to an
     * external ACTION_VIEW handler.
     */
    public void openUrl(String url, String type, String isvScreen) {
        LogX.d(this, "openUrl    url==" + url);
        LogX.d(this, "openUrl    type==" + type);
        LogX.d(this, "openUrl    isvScreen==" + isvScreen);
        if (!TextUtils.isEmpty(url)) {
            openUrl = Uri.parse(url).toString();
        }
        if (!TextUtils.isEmpty(type)) {
            openType = type;
        }
        if (!TextUtils.isEmpty(isvScreen)) {
            isVScreen = isvScreen;
        }
        if (openType.equals("0")) {
            if (isVScreen.equals("1")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                LogX.d(this, "SCREEN_ORIENTATION_LANDSCAPE    chenurl==" + URLDecoder.decode(openUrl));
            } else {
                LogX.d(this, " SCREEN_ORIENTATION_PORTRAIT  chenurl==" + URLDecoder.decode(openUrl));
                mWebView.loadUrlIns(URLDecoder.decode(openUrl));
                openUrl = "";
                isGotoOnline = false;
            }
        } else {
            // Uses the url argument as given, not the stored and decoded openUrl.
            Uri contentUrl = Uri.parse(url);
            LogX.d(this, "chenurl==" + contentUrl);
            Intent intent = new Intent("android.intent.action.VIEW", contentUrl);
            startActivity(intent);
        }
    }

    /**
     * Handles a tap on a game's button. It parses the game's JSON, works out the current status
     * and acts on it: pause or resume for "stop" and "go", download for "down" and "update",
     * launch for "open", install for "install". It returns the status read again after the action.
     * It returns "" when the JSON cannot be parsed, and "stop" when a URL field cannot be rebuilt.
     */
    public String nextStatus(String jsonObject) {
        String newJsonObject = jsonObject;
        LogX.d(this, "nextStatus:jsonObjecte==" + "执行了nextStatus");
        LogX.d(this, "start==" + System.currentTimeMillis());
        LogX.d(this, "nextStatus:jsonObjecte==" + newJsonObject);
        int fileSize = 0;

        if (newJsonObject.contains(":http:")) {  //如果jsonObject中包含http---->:http等字符重复串导致转JSONObject失败
            StringBuilder sb = new StringBuilder();
            String[] s = newJsonObject.split(",");

            int size = s.length;
            for (int i = 0; i < size; i++) {
                if (s[i].contains(":http:")) {
                    String[] path = s[i].split(":");
                    if (path.length == 3) {
                        s[i] = path[0] + ":\"" + "http:" + path[2] + "\"";
                    } else {
                        return "stop";
                    }
                }
                sb.append(s[i]);
                if (i < size - 1) {
                    sb.append(";");
                }
            }
            newJsonObject = sb.toString();
        }

        //status下载的状态：stop:正在下载和等待下载状态---点击暂停下载。
        // go:暂停下载和等待下载状态都是点击开始下载
        // down:安装包不存在--点击开始下载。install:下载完成点击开始安装。open:安装完成点击开始打开(启动游戏)
        AppInfo parsedInfo = null;
        // Stays "" if parsing fails, and that is what the caller gets back.
        String status = "";
        try {
            JSONObject json = new JSONObject(newJsonObject);
            parsedInfo = new AppInfo();
            parsedInfo.setApkDownloadPath(json.getString("path"));// url
            parsedInfo.setApkName(json.getString("title"));//name
            parsedInfo.setApkId(json.getInt("id"));
            parsedInfo.setPackageName(json.getString("pack"));
            // vcode arrives as a string and is parsed to an int. id and filesize are read as JSON
            // ints.
            parsedInfo.setVersionCode(Integer.parseInt(json.getString("vcode")));
            parsedInfo.setApkLogoPath(json.getString("logo"));
            parsedInfo.setVersionName(json.getString("ver"));
            parsedInfo.setIsGame("1");
            fileSize = json.getInt("filesize");
            // This status, taken before any action, picks the branch below. Each branch tests
            // different values, so at most one of them runs.
            status = getStatusByPack(parsedInfo.getPackageName(), String.valueOf(parsedInfo.getVersionCode()));
        } catch (JSONException e) {
            LogX.je(this, e);
            parsedInfo = null;
        }
        final AppInfo appInfo = parsedInfo;
        if (appInfo == null) {
            return status;
        }
        // "stop" and "go" send the same pause-or-continue operation to the service, along with the
        // game's AppInfo. 800 ms later the status is read again and pushed to the page through
        // mLogonHandler, because the service may not have changed state when this method returns.
        if ("stop".equals(status) || "go".equals(status)) {
            Intent pauseOrContinueService = new Intent(this, DownloadService.class);
            Bundle pauseOrContinueBundle = new Bundle();
            pauseOrContinueBundle.putSerializable("downloadData", appInfo);
            pauseOrContinueBundle.putInt("download_operation", DownloadService.OPERATION_PAUSE_CONTINUE_DOWNLOAD);
            pauseOrContinueService.putExtras(pauseOrContinueBundle);
            startService(pauseOrContinueService);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String statu = getStatusByPack(appInfo.getPackageName(), String.valueOf(appInfo.getVersionCode()));
                    LogX.d(this, "startDownloadApp operation==" + statu);
                    StringBuffer sb = new StringBuffer();
                    sb.append(statu);
                    sb.append(",");
                    sb.append(appInfo.getApkId().toString());
                    Message msg = new Message();
                    msg.what = DOWNOVER_WEB;
                    msg.obj = sb.toString();
                    mLogonHandler.sendMessage(msg);
                }
            }, 800);

            // Also announces the change to any other listener of
            // "action_download_status_change_onweb".
            Intent intent = new Intent("action_download_status_change_onweb");
            sendBroadcast(intent);
        }
        // Both statuses start a download of the version the page described. The negative listener
        // is empty, so cancelling starts nothing.
        if ("down".equals(status) || "update".equals(status)) {
            final OnClickListener posListener = new OnClickListener() {
                public void onClick(View v) {
                    startDownloadApp(appInfo);
                }
            };
            final OnClickListener negListener = new OnClickListener() {
                public void onClick(View v) {
                }
            };
            mGotoAlertAccessor = AlertUtil.registerMutableDialogAccessor(
                    this, posListener, negListener);
            // 非wifi下文件超过10MB时先弹框确认
            if (!"wifi".equals(NetUtils.getNetType(this)) && fileSize > 10485760) {
                AlertUtil.displayTitleMessageDialog(this, mGotoAlertAccessor, null,
                        getResources().getString(R.string.act_appstore_download_unwifi),
                        getResources().getString(R.string.pub_confirm),
                        getResources().getString(R.string.pub_cancel));
            } else {
                // On Wi-Fi, or for a file of at most 10485760 bytes (10 × 1024 × 1024), the
                // download starts without asking.
                startDownloadApp(appInfo);
            }
        }
        // Launches the first launcher activity the package manager reports for the package. If
        // none is found, nothing is started.
        if ("open".equals(status)) {
            Intent intent1 = new Intent(Intent.ACTION_MAIN, null);
            intent1.addCategory(Intent.CATEGORY_LAUNCHER);
            intent1.setPackage(appInfo.getPackageName());
            List<ResolveInfo> apps = this.getPackageManager().queryIntentActivities(intent1, 0);
            if (apps != null && apps.size() > 0) {
                ResolveInfo resoInfo = apps.get(0);
                ComponentName name = new ComponentName(resoInfo.activityInfo.packageName, resoInfo.activityInfo.name);
                Intent startIntent = new Intent(Intent.ACTION_MAIN);
                startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                startIntent.setComponent(name);
                this.startActivity(startIntent);
            }

        }
        // Matches entries from getDownloadManagerData by package name and version code, and passes
        // each match's file to ApkUtil.installApk.
        if ("install".equals(status)) {
            for (DownloadManagerItem data : getDownloadManagerData()) {
                if (appInfo.getPackageName().equals(((DownloadManagerItem) data).getDownloadData().getPackageName())
                        && appInfo.getVersionCode() == ((DownloadManagerItem) data).getDownloadData().getVersionCode()) {
                    LogX.d("~~~~~~~~~~~~~~~~", "data.getFilePath()==" + ((DownloadManagerItem) data).getFilePath());
                    File file = new File(((DownloadManagerItem) data).getFilePath());
                    ApkUtil.installApk(this, file);
                }
            }
        }
        // Reads the status again so the page gets the state after the action. Right after a pause
        // or download request it may still show the old state, which the delayed message then
        // corrects.
        status = getStatusByPack(appInfo.getPackageName(), String.valueOf(appInfo.getVersionCode()));
        LogX.d(this, "over" + System.currentTimeMillis());
        // Kept as the last status returned to the page.
        downStatus = status;
        LogX.d(this, "nextstatus1111111111 downStatus==" + downStatus);
        return status;
    }

    /**
     * Builds a fresh list on each call. First comes one item per live downloader, with sizes,
     * percent, status and progress text. Then comes one STATUS_FINISH item with a file path for
     * each finished, uninstalled download whose file still exists.
     */
    public List<DownloadManagerItem> getDownloadManagerData() {
        DownloadManagerItem item;
        List<DownloadManagerItem> mDownloadList = new ArrayList<DownloadManagerItem>();
        List<FileDownloader> mDownloaderList = new ArrayList<FileDownloader>();
        Map<Integer, FileDownloader> map = DownloadService.getDownloaders();
        mDownloaderList.clear();
        Set<Integer> sets = map.keySet();
        for (int key : sets) {
            mDownloaderList.add(map.get(key));
        }

        FileDownloader downloader;

        mDownloadList.clear();
        for (Iterator<FileDownloader> iterator = mDownloaderList.iterator(); iterator
                .hasNext(); mDownloadList.add(item)) {
            downloader = iterator.next();
            item = new DownloadManagerItem();
            item.setDownloadData(downloader.getDownloadData());

            int filesize = downloader.getFileSize();
            int downloadSize = downloader.getDownloadSize();
            // Percent of bytes downloaded. For example, 512 of 2048 gives 0.25 × 100 = 25, cast to
            // int.
            int percent = (int) (((float) (downloadSize * 1.0) / (filesize * 1.0) * 100));
            item.setFileSize(filesize);
            item.setDownloadSize(downloadSize);
            item.setProgress(percent);
            item.setDownloadStatus(downloader.getStatus());

            String progressInfo = CommonUtil.getMessage(this, downloader);
            item.setProgressInfo(progressInfo);
        }

        DownloadDao dao = DownloadService.getDownloadDao();
        List<AppInfo> downloadedList = dao.getUninstallApp();
        for (AppInfo data : downloadedList) {
            // The path joins the DAO's directory and file name. Records whose file is gone are
            // left out of the list.
            String filePath = dao.getFileDir(data.getApkId(), data.getPackageName()) + "/"
                    + dao.getFileName(data.getApkId(), data.getPackageName());
            File file = new File(filePath);
            if (file.exists()) {
                item = new DownloadManagerItem();

                item.setDownloadData(data);
                int fileSize = dao.getFileSize(data.getApkId(), data.getPackageName());
                item.setFileSize(fileSize);
                item.setFilePath(filePath);
                item.setDownloadStatus(FileDownloader.STATUS_FINISH);
                mDownloadList.add(item);
            }
        }
        return mDownloadList;
    }

    /**
     * Status-change and package add/remove broadcasts carry the package, version and apk id
     * directly. Download-finish carries only the apk id, so the package and version are looked up
     * among finished, uninstalled downloads. Either way, the result is queued to mLogonHandler as
     * "status,apkId".
     */
    private BroadcastReceiver downloadFinish = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_download_status_change")
                    || intent.getAction().equals("action_added_app")
                    || intent.getAction().equals("action_removed_app")) {
                int apkID = intent.getIntExtra("swid", -1);
                // Missing extras default to -1, so the apk id sent back and the version string
                // compared are both -1 in that case.
                String versionCode = String.valueOf(intent.getIntExtra("versionCode", -1));
                String packages = intent.getStringExtra("packageName");

                LogX.d("~~~~~~~~~~~~", "ACTION_DOWNLOAD_STATUS_CHANGE apkID==" + apkID);
                String status = getStatusByPack(packages, versionCode);
                LogX.d("~~~~~~~~~~~~", "getStatusByPack() status==" + status);
                StringBuffer sb = new StringBuffer();
                sb.append(status);
                sb.append(",");
                sb.append(apkID);
                Message msg = new Message();
                msg.what = DOWNOVER_WEB;
                msg.obj = sb.toString();
                mLogonHandler.sendMessage(msg);
            }
            if (intent.getAction().equals("action_download_finish")) {//监听下载完成的广播
                int apkID = intent.getIntExtra("swid", -1);
                DownloadDao dao = null;
                String versionCode = "";
                String packages = "";
                // If the service has lost its data, it is started again and the DAO is skipped, so
                // the package and version stay empty for this broadcast.
                if (DownloadService.isNeedInitData()) {
                    Intent intentS = new Intent(AppStoreWebViewActivity.this, DownloadService.class);
                    startService(intentS);
                } else {
                    dao = DownloadService.getDownloadDao();
                }
                if (dao != null) {
                    downloadedList = dao.getUninstallApp();
                    for (AppInfo data : downloadedList) {
                        // When several records share the apk id, the last one in the list wins.
                        if (apkID == (data.getApkId())) {
                            versionCode = String.valueOf(data.getVersionCode());
                            packages = data.getPackageName();
                        }
                    }
                }
                LogX.d(this, "ACTION_DOWNLOAD_FINISH apkID==" + apkID);
                String status = getStatusByPack(packages, versionCode);
                StringBuffer sb = new StringBuffer();
                sb.append(status);
                sb.append(",");
                sb.append(apkID);
                Message msg = new Message();
                msg.what = DOWNOVER_WEB;
                msg.obj = sb.toString();
                mLogonHandler.sendMessage(msg);
            }
        }
    };

    /**
     * 开始下载，延迟800毫秒后把新的下载状态回传给页面
     */
    public void startDownloadApp(AppInfo appInfo) {
        CommonUtil.startDownload(this, appInfo, true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String statu = getStatusByPack(appInfo.getPackageName(), String.valueOf(appInfo.getVersionCode()));
                LogX.d(this, "startDownloadApp operation==" + statu);
                StringBuffer sb = new StringBuffer();
                sb.append(statu);
                sb.append(",");
                // The apk id goes after the comma, so mLogonHandler splits "stop,42" into "stop"
                // and 42.
                sb.append(appInfo.getApkId().toString());
                Message msg = new Message();
                msg.what = DOWNOVER_WEB;
                msg.obj = sb.toString();
                mLogonHandler.sendMessage(msg);
            }
        }, 800);

    }

    /**
     * Created with the default constructor while the activity is being constructed, so it handles
     * messages on the main thread. SEND_LOGON starts auto-login. The jump and cancel-login
     * messages load the home URL. DOWNOVER_WEB forwards a status to the page.
     */
    private Handler mLogonHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SuningEbuyHandleMessage.SEND_LOGON:
                    hideInnerLoadView();
                    autoLogin(this);
                    break;
                case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                    mWebView.loadUrlIns(mHomeUrl);
                    break;
                case DOWNOVER_WEB:
                    String mes = (String) msg.obj;
                    String[] numstatus = mes.split(",");
                    // The text is split at the comma: "install,42" gives status "install" and apk
                    // id 42.
                    downOver(numstatus[0], Integer.parseInt(numstatus[1]));
                    break;
            }
        }

    };

    /**
     * Calls the page's changeButton function with the status and apk id as quoted strings. For
     * example, ("go", 7) loads javascript:changeButton('go','7').
     */
    public void downOver(String status, int apkId) {
        LogX.d(this, " downOver apkId==" + apkId + "operation==" + status);
        mWebView.loadUrl("javascript:changeButton('" + status + "','" + apkId
                + "')");
    }


}
