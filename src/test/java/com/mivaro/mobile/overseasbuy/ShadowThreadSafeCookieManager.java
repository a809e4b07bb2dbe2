package com.mivaro.mobile.overseasbuy;

import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;
import android.webkit.ValueCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCookieManager;

/**
 * The host's CookieManager, safe to call from any thread as the device's is (WebView's cookie store takes the calls of
 * every thread one at a time). Robolectric's RoboCookieManager keeps its cookies in a plain list: a request thread that
 * reads it (SuningHttpClient.getCookieStore) while another writes it after its answer (SNCookieManager.syncCookie)
 * failed with a ConcurrentModificationException, and that request was never sent. Named in robolectric.properties.
 */
@Implements(CookieManager.class)
public class ShadowThreadSafeCookieManager extends ShadowCookieManager {

    private static CookieManager robolectrics;
    private static CookieManager jar;

    /** A new jar for each test: Robolectric resets its own manager after each test (not a custom shadow's). */
    @Implementation
    protected static synchronized CookieManager getInstance() {
        if (robolectrics != ShadowCookieManager.getInstance()) {
            robolectrics = ShadowCookieManager.getInstance();
            jar = new Jar();
        }
        return jar;
    }

    private static class Jar extends RoboCookieManager {
        @Override
        public synchronized void setCookie(String url, String value) {
            super.setCookie(url, value);
        }

        @Override
        public synchronized String getCookie(String url) {
            return super.getCookie(url);
        }

        @Override
        public synchronized boolean hasCookies() {
            return super.hasCookies();
        }

        @Override
        public synchronized void removeAllCookies(ValueCallback<Boolean> callback) {
            super.removeAllCookies(callback);
        }

        @Override
        public synchronized void removeAllCookie() {
            super.removeAllCookie();
        }

        @Override
        public synchronized void removeSessionCookies(ValueCallback<Boolean> callback) {
            super.removeSessionCookies(callback);
        }

        @Override
        public synchronized void removeSessionCookie() {
            super.removeSessionCookie();
        }

        @Override
        public synchronized void removeExpiredCookie() {
            super.removeExpiredCookie();
        }
    }
}
