/*
 * Base for routers that turn an ad type code into page navigation. The string route overloads
 * parse the code and hand an int to the abstract route that subclasses implement. The concrete
 * helpers delegate to the hosting BaseFragmentActivity for login, toasts, loading views, requests
 * and plugin launches. Login-gated targets go through pageSkipPrivate, which either invokes the
 * target at once or parks it in a handler that the logon page messages. finish closes the host
 * only for external sources.
 */
package com.mivaro.mobile.overseasbuy.host.pageroute;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.login.ui.LogonActivity;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

/**
 * 页面路由基类，根据广告类型编码跳转到对应的页面。
 */
public abstract class PageRouter {

    /**
     * Source codes given to route; finish closes the host only when mSource is WAP, DM or PUSH.
     */
    public static final int SOURCE_DEFAULT = 0;
    public static final int SOURCE_DM = 1;
    public static final int SOURCE_PUSH = 2;
    public static final int SOURCE_WAP = 3;
    public static final int SOURCE_BARCODE = 4;
    public static final int SOURCE_DM_HOME = 5;
    public static final int SOURCE_WEBVIEW = 6;
    public static final int SOURCE_GO = 7;
    public static final int SOURCE_SCANHISTORY = 8;// 扫码历史入口

    protected String TAG = PageRouter.class.getSimpleName();

    protected BaseFragmentActivity mActivity;
    protected int mSource;
    protected String mAdId;
    protected int mAdTypeCode;

    /**
     * Extra route parameters; PageRouterNew copies them into the target intent after removing the
     * ad keys.
     */
    protected Bundle mParam;

    /**
     * Optional; when null, startDefaultPage opens the home page.
     */
    protected PageRouterListener mPageRouterListener;

    public PageRouter(BaseFragmentActivity activity) {
        this.mActivity = activity;
        // The ad id starts empty rather than null.
        mAdId = "";
    }

    public void setPageRouterListener(PageRouterListener pageRouterListener) {
        this.mPageRouterListener = pageRouterListener;
    }

    public void route(int source, String adTypeCode, String adId) {
        route(source, adTypeCode, adId, null);
    }

    public void route(int source, String adTypeCode, String adId, Bundle param) {
        // A null or empty code goes to the default page; otherwise the code is trimmed and parsed,
        // so " 12 " becomes 12, and a non-numeric code throws NumberFormatException from
        // Integer.parseInt.
        if (TextUtils.isEmpty(adTypeCode)) {
            startDefaultPage();
        } else {
            int type = Integer.parseInt(adTypeCode.trim());
            route(source, type, adId, param);
        }
    }

    public void route(int source, int adTypeCode, String adId) {
        route(source, adTypeCode, adId, null);
    }

    public abstract void route(int source, int adTypeCode, String adId, Bundle param);

    /**
     * 跳转到默认的页面，外部实现。
     */
    protected void startDefaultPage() {
        // A registered listener replaces the home-page fallback.
        if (mPageRouterListener != null) {
            mPageRouterListener.startDefaultPage();
        } else {
            startHomeActivity();
        }
    }

    /**
     * 来源为WAP、DM或推送时，关闭当前页面。
     */
    protected void finish() {
        // Other sources, such as in-app or barcode, leave the host activity open.
        if (mSource == SOURCE_WAP || mSource == SOURCE_DM || mSource == SOURCE_PUSH) {
            mActivity.finish();
        }
    }

    /**
     * 需要登录的页面跳转：已登录直接跳转，否则先登录。
     * @param privateInvoke
     * @param intent
     */
    protected void pageSkipPrivate(final PrivateInvoke privateInvoke, final Intent intent) {
        // When logged in, the target runs synchronously with the same intent.
        if (isLogin()) {
            privateInvoke.invoke(intent);
        } else {
            // The handler lives in a static field of LogonActivity, so a second call before login
            // finishes replaces the first pending target; new Handler() binds to the calling
            // thread's looper, so this must run on a looper thread.
            LogonActivity.mJumpLuYouHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 登录页回传的结果消息
                    switch (msg.what) {
                        case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                            privateInvoke.invoke(intent);
                            break;

                        case SuningEbuyHandleMessage.AUTO_LOGIN_FAIL:
                            // A failed auto login falls back to finish, which closes the host only
                            // for external sources and otherwise leaves the user on the current
                            // page.
                            finish();
                            break;

                        default:
                            break;
                    }
                };
            };

            // The target intent's extras go to the logon view along with the handler that later
            // opens the target.
            showLogonView(LogonActivity.mJumpLuYouHandler, intent.getExtras());
        }
    }

    public void showLogonView(Handler handler, Bundle bundle) {
        mActivity.showLogonView(handler, bundle);
    }

    /**
     *
     * @return true - 已经登录。
     */
    protected boolean isLogin() {
        return mActivity.isLogin();
    }

    protected void startHomeActivity() {
        mActivity.startHomeActivity();
    }

    protected void startHomeActivity(int pageId, String pageCode) {
        mActivity.startHomeActivity(pageId, pageCode);
    }

    protected void displayToast(CharSequence text) {
        mActivity.displayToast(text);
    }

    protected void displayToast(int textResId) {
        mActivity.displayToast(textResId);
    }

    protected void displayInnerLoadView() {
        mActivity.displayInnerLoadView();
    }

    protected void hideInnerLoadView() {
        mActivity.hideInnerLoadView();
    }

    public boolean autoLogin(Handler handler) {
        return mActivity.autoLogin(handler);
    }

    protected void hideShopCartNum() {
    }

    protected void getUserInfo(BaseFragmentActivity.UserInvokeListener listener) {
        mActivity.getUserInfo(listener);
    }

    protected void startWebview(Intent intent) {
        mActivity.startWebview(intent);
    }

    protected void sendRequest(SuningEBuyProcessor requestProcessor, String... params) {
        mActivity.sendRequest(requestProcessor, params);
    }

    protected void sendRequest(JSONObjectParser requestProcessor, String... params) {
        mActivity.sendRequest(requestProcessor, params);
    }

    /**
     * 登录后跳转到目标页面。
     * @param intent 目标。
     */
    protected void logonRedirect(Intent intent) {
       mActivity.logonRedirect(intent);
    }

    /**
     * 加载插件并启动插件。
     * @param intent 启动参数。
     * @param pluginApk 插件apk名称。
     */
    protected void startPluginActivity(DLIntent intent, String pluginApk) {
        mActivity.launchPlugin(intent, pluginApk);
    }

    /**
     * 显示登录页面，登录结果通过handler回传。
     *
     * @param handler 接收登录结果的handler。
     */
    protected void showLoginView(Handler handler) {
        // The handler is stored in LogonActivity's static field before the view is shown, so the
        // logon page can reach it.
        LogonActivity.mJumpActivityHandler = handler;
        mActivity.showLoginView(handler);
    }

    /**
     * @param handler
     * @param message
     */
    protected void showLoginView(Handler handler,String message) {
        // Same as the one-argument overload, plus a message passed through to the host.
        LogonActivity.mJumpActivityHandler = handler;
        mActivity.showLoginView(handler,message);
    }

    /**
     * 通过当前activity启动页面。
     *
     * @param clazz
     * @param intent
     */
    protected void startActivity(Class clazz, Intent intent) {
        mActivity.startActivity(clazz, intent);
    }

    /**
     * Subclasses supply the actual navigation for each target below, using the intents that
     * routing prepares.
     */
    protected abstract void startBarcodePay(Intent intent);

    protected abstract void startBarcodePayCloud(Intent intent);

    public abstract void startBarLogon(Intent intent);

    public abstract void startBarRegister(Intent intent);

    protected abstract void startCategory(Intent intent);

    protected abstract void startFavorite(Intent intent);

    protected abstract void startGoodDetail(Intent intent);

    protected abstract void startShopCart(Intent intent);

    protected abstract void startMyEBuy(Intent intent);

    protected abstract void startLogistics(Intent intent);

    /**
     * 我的订单列表。
     * @param intent
     */
    protected abstract void startAllOrders(Intent intent);

    protected abstract void startSearch(Intent intent);

    protected abstract void startSearchTab(Intent intent);

    protected abstract void startScanHistory(Intent intent);

    protected abstract void startAppStore(Intent intent);

    protected abstract void startPhoneRecharge(DLIntent intent);

    protected abstract void startLottery(Intent intent);

    protected abstract void startVoiceListen(Intent intent);

    protected abstract void startIntegralGame(Intent intent);

    protected abstract void startNativeLiveDetail(Intent intent);

    protected abstract void startNativeLive(Intent intent);
}
