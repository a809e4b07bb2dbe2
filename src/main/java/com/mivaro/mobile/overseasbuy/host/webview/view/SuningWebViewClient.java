/*
 * Intercepts WebView navigation: ad links, login pages, share links, back links and tel links are
 * handled natively and stop the load, and every other URL goes to SNWebViewClient. Login handling
 * works out a post-login URL, stores it in mLoginSuccessCallBack, and then posts a message to a
 * main-thread handler. That handler starts auto-login (SEND_LOGON) or loads the stored URL
 * (MSG_JUMPACTIVITY, SEND_EPP_LOGIN). mLoginSuccessCallBack is shared state that the handler reads
 * later, so it is set before each message is sent. isBackFinish decides whether
 * CANCEL_LOGIN_UNJUMP leaves the page.
 */
package com.mivaro.mobile.overseasbuy.host.webview.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEnvConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.host.share.ShareActivity;
import com.mivaro.mobile.overseasbuy.host.webview.WebViewActivity;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.overseasbuy.utils.UrlUtil;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.webview.SNCookieManager;
import com.mivaro.mobile.sdk.webview.SNWebViewClient;
import com.mivaro.mobile.sdk.webview.SuningWebView;

import java.net.URLEncoder;
import java.util.HashMap;

public class SuningWebViewClient extends SNWebViewClient {
    /**
     * True when the latest intercepted login came before any page had finished loading;
     * CANCEL_LOGIN_UNJUMP then goes back out of the activity.
     */
    private boolean isBackFinish = false;
    /**
     * URL to open after login; when it is null or empty, MSG_JUMPACTIVITY loads nothing.
     */
    private String mLoginSuccessCallBack;

    public SuningWebViewClient(Context context, SuningWebView webView) {
        super(context, webView);
    }

    @Override
    public void sendLoginMessage(String url) {
        mLoginSuccessCallBack = url;
        handler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
    }

    @Override
    protected boolean isVerifySsl() {
        // SSL verification is on only when the configured environment is PRD.
        return SuningEnvConfig.Env.PRD.equals(SuningEBuyConfig.getInstance().env);
    }

    @Override
    public boolean urlLoading(WebView view, String url) {
        // The checks run in order and the first match wins; for example, a URL holding both
        // "adTypeCode=" and a login marker goes to the page router.
        boolean isIntercepted = false;
        LogX.d(this, "urlLoading url==" + url);
        if (url.contains("adTypeCode=")) {
            // Route type 6 receives the whole URL.
            PageRouterUtils.getDirectionActivity(6, ((BaseFragmentActivity) mContext), url);
            isIntercepted = true;
        } else if (checkLogon(url)) {
            toLogon(url);
            isIntercepted = true;
            // In effect isBackFinish = !isLoadedOneFinish.
            if (!isLoadedOneFinish) {
                isBackFinish = true;
            } else {
                isBackFinish = false;
            }
        } else if (isToShare(url)) {
            toShare(url);
            isIntercepted = true;
        } else if (isToReturn(url)) {
            toReturn(url);
            isIntercepted = true;
        } else if (isToCall(url)) {
            // A tel: link counts as intercepted only if the dialer actually started; otherwise
            // false leaves it to the WebView.
            isIntercepted = call(url);
        } else {
            // A normal navigation clears the page's menu buttons; the web view's own redirects decide the rest.
            if (mContext instanceof WebViewActivity) {
                ((WebViewActivity) mContext).setMenuButtonList(null);
            }
            isIntercepted = super.urlLoading(view, url);
        }

        if (isIntercepted) {
            // Every intercepted URL stops the current load, so the WebView does not go on to the
            // replaced navigation.
            view.stopLoading();
        }

        return isIntercepted;
    }

    public boolean checkLogon(String url) {
        // Returns true for the logon-view pages, for "redirect:login" (which also covers
        // "suningredirect:login"), and for isSNMobileLogin while logged out. Otherwise it returns
        // true for passport login pages unless "gateway=true" is present, and for pay-passport
        // login pages unless "sysCode=" is present. Everything else returns false; for example, a
        // passport login URL with gateway=true loads normally.
        return !(url.contains("mpre.test-shop.example/emall/SNMWLogonView") || url.contains("m.shop.example/emall/SNMWLogonView")
                || url.contains("msit.test-shop.example/emall/SNMWLogonView") || url.contains("suningredirect:login")
                || url.contains("redirect:login") || (url.contains("isSNMobileLogin") ? ((BaseFragmentActivity) mContext).isLogin() != true : false))
                ? ((url.contains("//passportpre.test-shop.example/ids/login")
                || url.contains("//passport.shop.example/ids/login")
                || url.contains("//passportsit.test-shop.example/ids/login"))
                ? !url.contains("gateway=true")
                : ((url.contains("//prepaypassport.test-shop.example/ids/login") || url.contains("//paypassport.shop.example/ids/login")
                || url.contains("//sitpaypassport.test-shop.example/ids/login")) ? !url.contains("sysCode=") : false)) : true;
    }

    private void toLogon(String url) {
        // params may be null, and then only the listener gets a chance to act.
        HashMap<String, String> params = UrlUtil.getParamsInMap(url);

        boolean isInterceptor = false;
        // A listener that returns true takes over the request and skips all built-in handling
        // below.
        if (mOnLoginStateListener != null) {
            isInterceptor = mOnLoginStateListener.onLoginRequest(params);
        }

        if (!isInterceptor && params != null) {
            if (url.contains("redirect:login") || url.contains("suningredirect:login")) {
                // The "URL" parameter is the page to reopen after login; if it is absent the
                // callback is null and nothing is loaded afterwards.
                mLoginSuccessCallBack = params.containsKey("URL") ? params.get("URL") : null;
                handler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
            } else if (url.contains("//passportpre.test-shop.example/ids/login") ||
                    url.contains("//passport.shop.example/ids/login") ||
                    url.contains("//passportsit.test-shop.example/ids/login")) {
                handleEbuyPassport(params);
            } else if (url.contains("isSNMobileLogin")) {
                // Uses the whole URL as the callback, so the same page loads again after login.
                sendLoginMessage(url);
            }

            // This check runs independently of the chain above it, and it jumps to the stored URL
            // rather than starting auto-login.
            if (url.contains("//prepaypassport.test-shop.example/ids/login") ||
                    url.contains("//paypassport.shop.example/ids/login") ||
                    url.contains("//sitpaypassport.test-shop.example/ids/login")) {
                handleEppPassport(params);
            }
        }
    }


    /**
     * Picks the post-login page and then starts auto-login. It prefers targetUrl from inside the
     * service parameter and falls back to trust_redirect.
     */
    private void handleEbuyPassport(HashMap<String, String> params) {
        String service = null;
        String targetUrl = null;
        if (params.containsKey("service")) {
            service = params.get("service");
        }

        if (!TextUtils.isEmpty(service)) {
            // The service value is itself a URL, so its own query is parsed to read targetUrl.
            HashMap<String, String> serviceParam = UrlUtil.getParamsInMap(service);
            if (serviceParam != null && serviceParam.containsKey("targetUrl")) {
                targetUrl = serviceParam.get("targetUrl");
            }
        }

        if (TextUtils.isEmpty(targetUrl)) {
            String trustRedirect = null;
            if (params.containsKey("trust_redirect")) {
                trustRedirect = params.get("trust_redirect");
            }

            if (!TextUtils.isEmpty(trustRedirect)) {
                targetUrl = trustRedirect;
                if (!targetUrl.contains("mode=")) {
                    // Example: "p?a=1" becomes "p?a=1&mode=restrict", and a value already holding
                    // "mode=" is kept as it is.
                    targetUrl += "&mode=restrict";
                }
            }
        }

        mLoginSuccessCallBack = targetUrl;
        handler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
    }

    /**
     * Wraps the service target in a trustLogin URL on the HTTPS passport prefix and posts
     * MSG_JUMPACTIVITY to load it directly. Without a service value the callback is null and the
     * handler does nothing.
     */
    private void handleEppPassport(HashMap<String, String> params) {
        String service = null;
        String targetUrl = null;
        if (params.containsKey("service")) {
            service = params.get("service");
        }

        if (!TextUtils.isEmpty(service)) {
            HashMap<String, String> serviceParam = UrlUtil.getParamsInMap(service);
            if (serviceParam != null && serviceParam.containsKey("targetUrl")) {
                // Reuses service: an inner targetUrl replaces it, and if there is none the raw
                // service value is wrapped instead.
                service = serviceParam.get("targetUrl");
            }
        }

        if (!TextUtils.isEmpty(service)) {
            SuningEBuyConfig suningEBuyConfig = SuningEBuyConfig.getInstance();
            StringBuilder urlSB = new StringBuilder();
            urlSB.append(suningEBuyConfig.mHttpsPassPortPrefix).append("trustLogin?sysCode=epp&targetUrl=")
                    .append(URLEncoder.encode(service)).append("&mode=restrict&cancelOptimize=true");
            targetUrl = urlSB.toString();
        }
        mLoginSuccessCallBack = targetUrl;
        handler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_JUMPACTIVITY);
    }

    private boolean isToShare(String url) {
        return url.contains("/suningwapactivityshare.do?");
    }

    /**
     * Opens ShareActivity with the query values. shareFrom "1103" is passed as int 1103, and any
     * other or missing value is passed as 1000.
     */
    private void toShare(String urlStr) {
        Bundle bundle = UrlUtil.getParamsInBundle(urlStr);
        Intent intent = new Intent(mContext, ShareActivity.class);
        String shareFrom = bundle.getString("shareFrom");
        if (!TextUtils.isEmpty(shareFrom) && shareFrom.equals("1103")) {
            intent.putExtra("shareFrom", 1103);
        } else {
            intent.putExtra("shareFrom", 1000);
        }
        intent.putExtra("title", bundle.getString("title"));
        intent.putExtra("content", bundle.getString("content"));
        intent.putExtra("imgUrl", bundle.getString("iconpath"));
        intent.putExtra("webpageUrl", bundle.getString("targeturl"));
        mContext.startActivity(intent);
    }

    private boolean isToReturn(String url) {
        // "redirect:back" must be the prefix, while "snbookgoback:" may appear anywhere in the
        // URL.
        return url.startsWith("redirect:back") || url.contains("snbookgoback:");// 切换返回键
    }

    private void toReturn(String urlStr) {
        // Closes the hosting activity instead of navigating.
        if (mContext != null) {
            ((BaseFragmentActivity) mContext).finish();
        }
    }

    private boolean isToCall(String url) {
        return url.startsWith("tel:");
    }

    private boolean call(String urlStr) {
        // Example: "tel:400-123" gives "400-123", which isDigitsOnly rejects, so false is
        // returned. "tel:" alone gives an empty string, which passes isDigitsOnly but returns
        // false in dialTelephone.
        String phonenumber = urlStr.replace("tel:", "");
        boolean isSuccess = false;
        if (TextUtils.isDigitsOnly(phonenumber)) {
            isSuccess = dialTelephone(phonenumber);
        }
        return isSuccess;
    }

    private boolean dialTelephone(String phonenumber) {
        boolean isDial = false;
        if (phonenumber.trim().length() == 0) {
            return false;
        }
        try {
            // ACTION_DIAL opens the dialer with the number filled in, and any failure returns false
            // so the URL is left to the WebView.
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phonenumber));
            ((BaseFragmentActivity) mContext).startActivity(phoneIntent);
            isDial = true;
        } catch (Exception e) {
        }
        return isDial;
    }

    /**
     * Bound to the main looper, so messages posted from WebView callbacks run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SuningEbuyHandleMessage.SEND_LOGON:
                    ((BaseFragmentActivity) mContext).autoLogin(this);
                    break;
                case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                    if (!TextUtils.isEmpty(mLoginSuccessCallBack)) {
                        // Only URLs that pass verifyUrlPrefix are loaded; any other URL shows an
                        // update toast.
                        if (UrlUtil.verifyUrlPrefix(mLoginSuccessCallBack)) {
                            // When the cookies do not show a logged-in state, they are synced and
                            // the main thread then waits 100 ms before loading.
                            if (!SNCookieManager.verificateLoginState(mContext)) {
                                try {
                                    SNCookieManager.syncCookie(mContext);
                                    Thread.sleep(100);
                                } catch (Exception e) {
                                    LogX.je("loadPage", e);
                                }
                            }
                            // Goes through urlLoading first so that special URLs are intercepted
                            // again; only a URL that is not intercepted is loaded into the
                            // WebView.
                            if (!urlLoading(mWebview, mLoginSuccessCallBack)) {
                                mWebview.loadUrlIns(mLoginSuccessCallBack);
                            }
                        } else {
                            ToastUtil.showMessage(R.string.act_webview_update);
                        }
                    }
                    break;
                case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                    // Backs out only when the login came before the first page finished loading.
                    if (isBackFinish) {
                        ((BaseFragmentActivity) mContext).back();
                    }
                    break;
                case SuningEbuyHandleMessage.SEND_EPP_LOGIN:
                    // Unlike MSG_JUMPACTIVITY, this path has no empty check, no prefix check and
                    // no cookie sync.
                    if (!urlLoading(mWebview, mLoginSuccessCallBack)) {
                        mWebview.loadUrlIns(mLoginSuccessCallBack);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
