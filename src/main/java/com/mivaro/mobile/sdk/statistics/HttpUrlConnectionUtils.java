/*
 * Builds URLs and opens connections from them, picking instrumented variants from
 * StatisticsManager flags. buildURL attaches an SNURLStreamHandler when mMAAEnable is set, so
 * connections opened from that URL go through the handler. openConnection goes through
 * SNInstrumentation when mHttpStatisticsEnable is set. Errors are logged and returned as null
 * instead of thrown.
 */
package com.mivaro.mobile.sdk.statistics;

import com.mivaro.maa.http.SNURLStreamHandler;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class HttpUrlConnectionUtils {
    /**
     * init url
     *
     * @param uri
     * @return URL
     */
    public static URL buildURL(String uri) {
        // Stays null for a malformed uri, so callers must check the result before passing it to
        // openConnection.
        URL httpUrl = null;
        try {
            if (StatisticsManager.mMAAEnable) {
                SNURLStreamHandler handler = new SNURLStreamHandler();
                httpUrl = new URL(null, uri, handler);
            } else {
                httpUrl = new URL(uri);
            }
        } catch (MalformedURLException e) {
            LogX.je("HttpUrlConnectionUtils buildURL", e);
        }
        return httpUrl;
    }

    /**
     * open connection use the url
     *
     * @param url
     * @return HttpURLConnection
     */
    public static HttpURLConnection openConnection(URL url) {
        // Null when opening fails with IOException; otherwise the connection is cast to
        // HttpURLConnection, which fits http and https URLs.
        URLConnection httpURLConnection = null;
        try {
            if (StatisticsManager.mHttpStatisticsEnable) {
                httpURLConnection = SNInstrumentation.openConnection(url);
            } else {
                httpURLConnection = url.openConnection();
            }

        } catch (IOException e) {
            LogX.je("HttpUrlConnectionUtils openConnection", e);
        }
        return (HttpURLConnection) httpURLConnection;
    }
    /**
     * open connection use the url and proxy
     *
     * @param url
     * @param proxy
     * @return HttpURLConnection
     */
    public static HttpURLConnection openConnection(URL url, Proxy proxy) {
        // Works as the single-argument overload does, with the proxy passed to whichever path is
        // taken.
        URLConnection httpURLConnection = null;
        try {
            if (StatisticsManager.mHttpStatisticsEnable) {
                httpURLConnection = SNInstrumentation.openConnection(url,proxy);
            } else {
                httpURLConnection = url.openConnection(proxy);
            }
        } catch (IOException e) {
            LogX.je("HttpUrlConnectionUtils openConnection", e);
        }
        return (HttpURLConnection) httpURLConnection;
    }
}
