/*
 * Copies cookies into the Android WebView cookie store so that pages loaded in a WebView receive
 * the app's cookies. syncCookie reads every cookie in the app's NetworkManager cookie store, skips
 * a few of them, and writes the rest under a domain taken from the page URL (or from the
 * configured httpPrefix when there is no URL). It then adds user identity cookies and a signed
 * h5sign value built from the stored userBean. addCityCookie writes the cityId cookie on its own
 * from the saved city code, and clearCookie removes expired and session cookies. Every public
 * method is static synchronized, so they run one at a time on the class lock, and each one ends by
 * calling CookieSyncManager.sync().
 */
package com.mivaro.dl.ebuy.dynamicload.webview.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.model.persistent.UserBean;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.CopiedIterator;
import com.mivaro.mobile.sdk.network.NetUtils;
import com.mivaro.mobile.sdk.network.NetworkManager;
import com.mivaro.mobile.sdk.utils.FunctionUtils;
import com.mivaro.mobile.sdk.utils.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

/**
 * 
 * 功能：WebView页面处理cookie工具类
 * 
 *
 */

public class WebViewCookieUtils {

    private static final String TAG ="WebViewUtils";

    /**
     * 功能：同步系统cookie
     * @param context 上下文
     * @return void
     */
    public synchronized static void syncCookie(Context context) {
        // With a null URL, getDomain falls back to the configured httpPrefix, and each cookie
        // keeps its own stored domain.
        syncCookie(context, null);
    }
    /**
     * 功能：同步系统cookie
     * @param context 上下文
     * @param url                  页面链接
     * @return void
     */
    public synchronized static void syncCookie(Context context, String url) {
        String domain = getDomain(url);
        // fullUrl is the target passed to setCookie: the bare domain when url is empty, and the
        // page host otherwise.
        String fullUrl = getCookieUrl(url, domain);
        CookieStore cookieStore = NetworkManager.getInstance(context.getApplicationContext()).getCookieStore();

        CookieSyncManager mCookieSyncManager = CookieSyncManager.createInstance(context);
        CookieManager mCookieManager = CookieManager.getInstance();
        mCookieManager.setAcceptCookie(true);

        List<Cookie> cookieList = cookieStore.getCookies();
        Iterator<Cookie> iter;
        // CopiedIterator is built inside a block synchronized on the cookie list, so building it
        // cannot overlap other code that locks the same list.
        synchronized (cookieList) {
            iter = new CopiedIterator<Cookie>(cookieList.iterator());
        }
        Cookie cookie;
        String cookie_domain;
        StringBuilder builder;
        while (iter.hasNext()) {
            cookie = (Cookie) iter.next();
            // Example: with url empty and a cookie stored for ".example.com", cookie_domain is
            // ".example.com"; when a url is given, every cookie is set on the page's domain
            // instead.
            cookie_domain = getCookieDomain(url, cookie, domain);

            LogX.d(TAG, cookie.getName() + "_domain=" + cookie_domain);

            // Cookies named JSESSIONID or cityId are skipped (the name is trimmed and compared
            // without case), and so is any cookie whose value contains "DEL". addCityCookie is the
            // method that writes cityId.
            if (!"JSESSIONID".equalsIgnoreCase(cookie.getName().trim()) && !"cityId".equalsIgnoreCase(cookie.getName().trim())
                    && !cookie.getValue().contains("DEL")) {
                builder = new StringBuilder();
                builder.append(cookie.getName()).append("=").append(cookie.getValue()).append("; domain=").append(cookie_domain);
                // Without a page URL, the cookie's own domain is also used as the setCookie
                // target; otherwise every cookie is set on the page host.
                if (TextUtils.isEmpty(url)) {
                    mCookieManager.setCookie(cookie_domain, builder.toString());
                } else {
                    mCookieManager.setCookie(fullUrl, builder.toString());
                }
            }
        }
        /**
         * h5页面依赖的用户cookie信息
         */
        UserBean userBean = (UserBean) SuningEBuyConfig.getInstance().getBeanStore().getBean("userBean");
        // Each identity cookie is written only when its field is non-empty, but the h5sign cookie
        // below is written on every call.
        if (!TextUtils.isEmpty(userBean.userId)) {
            mCookieManager.setCookie(fullUrl, "userId=" + userBean.userId + ";domain=" + domain);
        }
        if (!TextUtils.isEmpty(userBean.globleCustNum)) {
            mCookieManager.setCookie(fullUrl, "memberId=" + userBean.globleCustNum + ";domain=" + domain);
        }
        if (!TextUtils.isEmpty(userBean.logonId)) {
            mCookieManager.setCookie(fullUrl, "logonId=" + userBean.logonId + ";domain=" + domain);
        }

        // h5sign is a signature over the same three values that the identity cookies carry.
        String loginSign = encodeLoginInfo(userBean);

        mCookieManager.setCookie(fullUrl, "h5sign=" + loginSign + ";domain=" + domain);

        LogX.d(TAG, "cookie synced for " + fullUrl);

        // sync() moves the changes made in memory into the persistent cookie store.
        mCookieSyncManager.sync();
    }


    /**
     * 功能：向 h5页面添加城市信息cookie数据
     * @param context 上下文
     * @param url 页面链接
     * @return void
     */
    public synchronized static void addCityCookie(Context context, String url) {

        // The domain and target are worked out the same way as in syncCookie, so the city cookie
        // lands on the same host.
        String domain = getDomain(url);
        String fullUrl = getCookieUrl(url, domain);

        CookieSyncManager mCookieSyncManager = CookieSyncManager.createInstance(context);
        CookieManager mCookieManager = CookieManager.getInstance();
        mCookieManager.setAcceptCookie(true);

        StringBuilder builder = new StringBuilder();
        // If the citycode preference is unset, the cookie becomes "cityId=;domain=..." with an
        // empty value.
        builder.append("cityId=").append(SuningEBuyConfig.getInstance().getPreferencesVal("citycode", "")).append(";").append("domain=").append(domain);
        mCookieManager.setCookie(fullUrl, builder.toString());

        // The cookie string is read back only so it can be written to the debug log.
        String cookiesStr = mCookieManager.getCookie(fullUrl);
        LogX.d(TAG, "city cookie=" + cookiesStr);

        mCookieSyncManager.sync();

    }

    /**
     * An empty url is first replaced by the configured httpPrefix. An IP host is then returned
     * unchanged; any other host is passed through UrlUtils.obtainDomain2.
     */
    private static String getDomain(String url) {
        String host;
        SuningEBuyConfig config=SuningEBuyConfig.getInstance();
        if (TextUtils.isEmpty(url)) {
            url = config.httpPrefix;
        }
        host = UrlUtils.obtainHost(url);

        return (NetUtils.isIpAddress(host) ? host : UrlUtils.obtainDomain2(host));
    }

    private static String getCookieUrl(String url, String domain) {
        return TextUtils.isEmpty(url) ? domain : UrlUtils.obtainHost(url);
    }

    /**
     * 功能：获取cookie域名
     * @param url 页面链接
     * @param cookie 当前cookie对象
     * @param domain 域名
     * @return String 当前cookie对象从属域名
     */
    private static String getCookieDomain(String url, Cookie cookie, String domain) {
        // A null domain is turned into "", so this method never returns null.
        if (domain == null) {
            domain = "";
        }

        String cookie_domain = cookie.getDomain();
        // The cookie's own domain is used only when no page URL was given and the cookie has a
        // domain.
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(cookie_domain)) {
            domain = cookie_domain;
        }

        return domain;
    }

    /**
     * 功能：对用户登录信息进行加密
     * @param userBean 用户实体类
     * @return String 加密后的待签字符串
     */
    private static String encodeLoginInfo(UserBean userBean) {
        // The map uses the keys userId, memberId and logonId, the same names as the cookies that
        // syncCookie writes.
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("userId", userBean.userId);
        parameterMap.put("memberId", userBean.globleCustNum);
        parameterMap.put("logonId", userBean.logonId);
        try {
            return FunctionUtils.getSignValue(parameterMap);
        } catch (UnsupportedEncodingException e) {
            LogX.je(TAG, e);
        }
        // This line is reached only when getSignValue throws UnsupportedEncodingException, after
        // the error has been logged.
        return null;
    }

    /**
     * 功能：清除系统WebCookie
     *
     * @param context 上下文
     * @return void
     */
    public synchronized static void clearCookie(Context context) {
        CookieSyncManager mCookieSyncManager = CookieSyncManager.createInstance(context);
        mCookieSyncManager.sync();
        CookieManager mCookieManager = CookieManager.getInstance();
        mCookieManager.setAcceptCookie(true);
        // Cookies that are persistent and not yet expired stay in place.
        mCookieManager.removeExpiredCookie();
        mCookieManager.removeSessionCookie();
        mCookieSyncManager.sync();
    }
}
