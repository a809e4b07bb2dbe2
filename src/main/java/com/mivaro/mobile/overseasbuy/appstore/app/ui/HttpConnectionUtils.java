/*
 * Opens HTTP connections for the app layer through the SDK's URL builder and opener, applying
 * shared defaults.
 */
package com.mivaro.mobile.overseasbuy.appstore.app.ui;

import com.mivaro.mobile.sdk.statistics.HttpUrlConnectionUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Description: 创建一个HttpURLConnection统一应用层访问
 */

public class HttpConnectionUtils {

    public static HttpURLConnection openConnection(String url) throws IOException {
        URL connectionURL = HttpUrlConnectionUtils.buildURL(url);
        HttpURLConnection connection = createConnection(connectionURL);
        // Sets an 8 second connect timeout; no read timeout is set here.
        connection.setConnectTimeout(8000);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        return connection;
    }

    protected static HttpURLConnection createConnection(URL url) throws IOException {
        return HttpUrlConnectionUtils.openConnection(url);
    }
}
