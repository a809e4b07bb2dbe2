/*
 * Points a WebView's HTTP traffic at a local proxy, or clears it, by reaching into private
 * platform classes through reflection. setWebViewProxy decides whether a plain-http URL should go
 * through the proxy, and setProxyByVersion then picks one strategy by SDK level. Older versions
 * write the proxy into WebView's internal request queue or JavaScript bridge, while KitKat and
 * later replay a proxy-change broadcast into registered listener receivers. Each strategy logs and
 * returns false on a reflective failure instead of throwing. An empty host or a non-positive port
 * means clearing the proxy.
 */
package com.mivaro.maa.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.WebView;

import com.mivaro.maa.MAAConfig;
import com.mivaro.maa.logger.MAALogger;
import com.mivaro.maa.optimizer.HttpOptimizer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;

import org.apache.http.HttpHost;

public class WebViewProxyHelper {

    private static final String TAG = WebViewProxyHelper.class.getSimpleName();

    /**
     * API level 13 and below uses the pre-ICS request queue, 14–15 ICS, 16–18 Jelly Bean, and 19
     * and up KitKat; for example SDK 17 takes the Jelly Bean path. Only the KitKat path uses the
     * context instead of the WebView.
     */
    private static boolean setProxyByVersion(Context context, WebView webView, String host, int port) {
        boolean ret;
        if (Build.VERSION.SDK_INT <= 13) {
            ret = setProxyPreIcs(webView, host, port);
        } else if (Build.VERSION.SDK_INT <= 15) {
            ret = setProxyIcs(webView, host, port);
        } else if (Build.VERSION.SDK_INT <= 18) {
            ret = setProxyJellyBean(webView, host, port);
        } else {
            ret = setProxyKitKat(context, host, port);
        }

        return ret;
    }

    private static boolean setProxyPreIcs(WebView webView, String host, int port) {
        boolean ret = false;
        MAALogger.debug(TAG, "Setting proxy for pre-ICS.");

        HttpHost proxyServer = (TextUtils.isEmpty(host) || port <= 0) ? null : new HttpHost(host, port);

        Method m;
        Class networkClass;
        Object network;
        try {
            networkClass = Class.forName("android.webkit.Network");
            if (networkClass == null) {
                MAALogger.error(TAG, "failed to get class for android.webkit.Network");
                return ret;
            }
            m = networkClass.getMethod("getInstance", Context.class);
            if (m == null) {
                MAALogger.error(TAG, "failed to get getInstance method");
            }
            // getInstance is static, so the class object passed as receiver is ignored; the
            // WebView's context is the only argument.
            network = m.invoke(networkClass, webView.getContext());
        } catch (Exception e) {
            MAALogger.error(TAG, "error getting network: " + e);
            return ret;
        }
        if (network == null) {
            MAALogger.error(TAG, "error getting network: network is null");
            return ret;
        }
        Object requestQueueObject;
        try {
            // The proxy is written into the request queue held by the Network instance, not into
            // the WebView object itself.
            Field requestQueueField = networkClass.getDeclaredField("mRequestQueue");
            requestQueueObject = getFieldValue(requestQueueField, network);
        } catch (Exception e) {
            MAALogger.error(TAG, "error getting field value");
            return ret;
        }
        if (requestQueueObject == null) {
            MAALogger.error(TAG, "Request queue is null");
            return ret;
        }
        Field proxyHost;
        try {
            Class requestQueueClass = Class.forName("android.net.http.RequestQueue");
            proxyHost = requestQueueClass.getDeclaredField("mProxyHost");
        } catch (Exception e) {
            MAALogger.error(TAG, "error getting proxy host field");
            return ret;
        }

        // The field's earlier accessibility is put back in finally, whether or not the write
        // succeeds.
        boolean wasAccessible = proxyHost.isAccessible();
        try {
            proxyHost.setAccessible(true);
            proxyHost.set(requestQueueObject, proxyServer);
        } catch (Exception e) {
            MAALogger.error(TAG, "error setting proxy host");
            return ret;
        } finally {
            proxyHost.setAccessible(wasAccessible);
        }

        ret = true;
        MAALogger.debug(TAG, "Setting proxy for pre-ICS succeeded");
        return ret;
    }

    /**
     * Follows WebView to WebViewCore to BrowserFrame to the static sJavaBridge, then calls the
     * bridge's updateProxy with a ProxyProperties built from host and port; any missing class,
     * field or method lands in the catch and returns false.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static boolean setProxyIcs(WebView webView, String host, int port) {
        try {
            MAALogger.debug(TAG, "Setting proxy for ICS.");

            Class jwcjbClass = Class.forName("android.webkit.JWebCoreJavaBridge");
            Method updateProxyInstance = jwcjbClass.getDeclaredMethod("updateProxy", Class.forName("android.net.ProxyProperties"));

            Class webViewClass = Class.forName("android.webkit.WebView");
            Field webViewCoreField = webViewClass.getDeclaredField("mWebViewCore");
            Object webViewCoreObject = getFieldValue(webViewCoreField, webView);

            Class webViewCoreClass = Class.forName("android.webkit.WebViewCore");
            Field browserFrameField = webViewCoreClass.getDeclaredField("mBrowserFrame");
            Object browserFrameObject = getFieldValue(browserFrameField, webViewCoreObject);

            Class browserFrameClass = Class.forName("android.webkit.BrowserFrame");
            Field sJavaBridgeField = browserFrameClass.getDeclaredField("sJavaBridge");
            // sJavaBridge is static, so the browserFrameObject receiver plays no part in the read.
            Object sJavaBridgeObject = getFieldValue(sJavaBridgeField, browserFrameObject);

            Class proxyPropertiesClass = Class.forName("android.net.ProxyProperties");
            Constructor proxyPropertiesConstructor = proxyPropertiesClass.getConstructor(String.class, int.class, String.class);
            Object proxyPropertiesObject = proxyPropertiesConstructor.newInstance(host, port, null);

            updateProxyInstance.invoke(sJavaBridgeObject, proxyPropertiesObject);

            MAALogger.debug(TAG, "Setting proxy for ICS succeeded");
        } catch (Exception e) {
            MAALogger.error(TAG, "failed to set HTTP proxy: " + e);
            return false;
        }
        return true;
    }

    /**
     * Same bridge walk as the ICS path, except the WebViewCore is reached through the
     * WebViewClassic object returned by its static fromWebView.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static boolean setProxyJellyBean(WebView webView, String host, int port) {
        boolean ret = false;
        MAALogger.debug(TAG, "Setting proxy for JB");

        try {
            Class webViewClassicClass = Class.forName("android.webkit.WebViewClassic");

            Method fromWebViewMethod = webViewClassicClass
                    .getDeclaredMethod("fromWebView", Class.forName("android.webkit.WebView"));
            Object webViewClassicObject = fromWebViewMethod.invoke(null, webView);

            Field webViewCoreField = webViewClassicClass.getDeclaredField("mWebViewCore");
            Object webViewCoreObject = getFieldValue(webViewCoreField, webViewClassicObject);

            Class webViewCoreClass = Class.forName("android.webkit.WebViewCore");
            Field browserFrameField = webViewCoreClass.getDeclaredField("mBrowserFrame");
            Object browserFrameObject = getFieldValue(browserFrameField, webViewCoreObject);

            Class browserFrameClass = Class.forName("android.webkit.BrowserFrame");
            Field sJavaBridgeField = browserFrameClass.getDeclaredField("sJavaBridge");
            Object sJavaBridgeObject = getFieldValue(sJavaBridgeField, browserFrameObject);

            Class proxyPropertiesClass = Class.forName("android.net.ProxyProperties");
            Constructor proxyPropertiesConstructor = proxyPropertiesClass.getConstructor(String.class, int.class, String.class);

            Class jwcjbClass = Class.forName("android.webkit.JWebCoreJavaBridge");
            Method updateProxy = jwcjbClass.getDeclaredMethod("updateProxy", Class.forName("android.net.ProxyProperties"));
            Object proxyPropertiesObject = proxyPropertiesConstructor.newInstance(host, port, null);
            updateProxy.invoke(sJavaBridgeObject, proxyPropertiesObject);

        } catch (Exception e) {
            MAALogger.error(TAG, "Setting proxy for JB failed with error: " + e.getMessage());
            return ret;
        }
        ret = true;
        MAALogger.debug(TAG, "Setting proxy for JB succeeded");
        return ret;
    }

    /**
     * Walks the application's loaded-APK receiver table and calls onReceive directly on each
     * registered receiver whose class name contains ProxyChangeListener, passing a PROXY_CHANGE
     * intent; the WebView is not used here.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static boolean setProxyKitKat(Context context, String host, int port) {
        MAALogger.debug(TAG, String.format("host:%s, port:%d", host, port));

        try {
            String applicationClassName = "android.app.Application";
            Field mLoadedApkField = Class.forName(applicationClassName)
                    .getDeclaredField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            // mLoadedApk is declared on Application, so context must be an Application instance;
            // any other object makes get throw and the method returns false.
            Object mloadedApk = mLoadedApkField.get(context);
            String loadApkClassName = "android.app.LoadedApk";
            Class mloadedApkClass = Class.forName(loadApkClassName);
            Field mReceiversField = mloadedApkClass.getDeclaredField("mReceivers");
            mReceiversField.setAccessible(true);
            ArrayMap<?, ?> receivers = (ArrayMap<?, ?>) mReceiversField.get(mloadedApk);

            // Each value of mReceivers is cast to an ArrayMap whose keys are taken as the
            // receivers, so the inner loop visits every registered receiver.
            for (Object receiverMap : receivers.values()) {
                for (Object receiver : ((ArrayMap) receiverMap).keySet()) {
                    Class<?> clazz = receiver.getClass();
                    if (clazz.getName().contains("ProxyChangeListener")) {
                        Method onReceiveMethod = clazz.getDeclaredMethod("onReceive", Context.class,
                                Intent.class);
                        Intent intent = new Intent("android.intent.action.PROXY_CHANGE");
                        // Current proxy properties are saved, with "" for unset ones, so they can
                        // be put back after the listener runs.
                        String originalHttpHost = System.getProperty("http.proxyHost", "");
                        String originalHttpPort = System.getProperty("http.proxyPort", "");
                        String originalHttpsHost = System.getProperty("https.proxyHost", "");
                        String originalHttpsPort = System.getProperty("https.proxyPort", "");

                        // When clearing (empty host or port of 0 or less) the properties are left
                        // untouched, so onReceive runs with whatever proxy properties are already
                        // set.
                        boolean needSetProxy = !TextUtils.isEmpty(host) && port > 0;
                        if (needSetProxy) {
                            setSystemProperty("http.proxyHost", host);
                            setSystemProperty("http.proxyPort", String.valueOf(port));
                            setSystemProperty("https.proxyHost", host);
                            setSystemProperty("https.proxyPort", String.valueOf(port));
                        }
                        onReceiveMethod.invoke(receiver, context, intent);

                        // Restoring goes through setSystemProperty, so a saved "" removes the
                        // property instead of storing an empty string.
                        setSystemProperty("http.proxyHost", originalHttpHost);
                        setSystemProperty("http.proxyPort", originalHttpPort);
                        setSystemProperty("https.proxyHost", originalHttpsHost);
                        setSystemProperty("https.proxyPort", originalHttpsPort);
                    }
                }
            }
        } catch (Exception e) {
            MAALogger.error(TAG, "Setting proxy for KitKat failed with error: " + e.getMessage());
            return false;
        }

        MAALogger.debug(TAG, "Setting proxy for KitKat succeeded");
        return true;
    }

    /**
     * Empty or null values remove the property, because System.setProperty would store an empty
     * string and throws on a null value.
     */
    private static void setSystemProperty(String property, String value) {
        if (TextUtils.isEmpty(value)) {
            java.lang.System.getProperties().remove(property);
        } else {
            System.setProperty(property, value);
        }
    }

    /**
     * Returns true only when the proxy was applied for a plain-http URL whose host HttpOptimizer
     * accepts; nothing happens unless both webViewFaster and proxyHealthy are set.
     */
    public static boolean setWebViewProxy(WebView webView, String url) {
        if (MAAConfig.webViewFaster && MAAConfig.proxyHealthy) {
            try {
                // URLs starting with https, and hosts that should not be optimized, skip the proxy
                // and fall through to the clearing call below.
                if (!url.startsWith("https")) {
                    URL u = new URL(url);
                    boolean shouldOptimize = HttpOptimizer
                            .shouldOptimize(u.getHost());
                    if (shouldOptimize) {
                        String host = MAAConfig.getLocalHost();
                        if (!TextUtils.isEmpty(host)) {
                            return setProxyByVersion(webView.getContext().getApplicationContext(),
                                    webView, host, MAAConfig.proxyPort);
                        } else {
                            MAALogger.error(TAG, "proxy address is empty.");
                        }
                    }
                }
            } catch (Exception e) {
                // A null or malformed url throws in this block and returns false without clearing
                // any proxy set earlier.
                return false;
            }
            MAALogger.debug(TAG, "白名单不支持加速域名:" + url);

            // Clearing with host "" and port 0 stops a WebView proxied earlier from still using
            // the proxy; this branch is also reached when the local host is empty, and its result
            // is ignored so false is returned.
            setProxyByVersion(webView.getContext().getApplicationContext(),
                    webView, "", 0);
        }
        return false;
    }

    /**
     * Makes a private field readable for one read, then puts back its earlier accessibility after
     * a successful read.
     */
    private static Object getFieldValue(Field field, Object object) throws IllegalArgumentException,
            IllegalAccessException {
        boolean wasAccessible = field.isAccessible();
        field.setAccessible(true);
        Object result = field.get(object);
        field.setAccessible(wasAccessible);
        return result;
    }
}
