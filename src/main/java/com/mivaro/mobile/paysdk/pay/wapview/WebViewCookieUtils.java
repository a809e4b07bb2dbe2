/*
 * A single static method copies each cookie held by the SDK's HTTP client into the WebView
 * CookieManager and then forces a sync, so WebView pages opened afterwards send them.
 */
package com.mivaro.mobile.paysdk.pay.wapview;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.mivaro.mobile.paysdk.CashierApplication;

import org.apache.http.cookie.Cookie;

/**
 * Gives the WAP pages the login cookies of the SDK's HTTP client, so they open signed in.
 */
public class WebViewCookieUtils {

    @SuppressWarnings("deprecation")
    public static void syncCookie(Context context) {
        // createInstance must run before CookieSyncManager.getInstance below, which throws if no
        // instance has been created.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Cookie cookie : CashierApplication.getmHttpClient().getCookieStore().getCookies()) {
            String domain = cookie.getDomain();
            // A cookie without a domain gives no host to file it under, so it is skipped.
            if (domain == null) {
                continue;
            }
            // A leading dot is dropped for the host that setCookie is filed under but kept in the
            // domain attribute, so subdomains still receive the cookie.
            String host = domain.startsWith(".") ? domain.substring(1) : domain;
            cookieManager.setCookie(host, cookie.getName() + "=" + cookie.getValue() + "; domain=" + domain
                    + "; path=" + (cookie.getPath() == null ? "/" : cookie.getPath()));
        }
        CookieSyncManager.getInstance().sync();
    }
}
