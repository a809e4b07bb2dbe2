/*
 * Opens URL connections and, for plain http URLs with no caller proxy while HostIPUtils.isWifi
 * reports false, routes them through an HTTP proxy at the cached IP on port 80.
 */
package com.mivaro.maa.http;

import com.mivaro.maa.entity.HostIPItem;
import com.mivaro.maa.log.MAALog;
import com.mivaro.maa.utils.HostIPUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class SNURLStreamHandler extends URLStreamHandler {

    private static final String TAG = "TURLStreamHandler";

    @Override
    protected URLConnection openConnection(URL u) throws IOException {
        return openConnectionInternal(u, null);
    }

    @Override
    protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
        return openConnectionInternal(u, proxy);
    }

    /**
     * A caller-supplied proxy always wins; the lookup runs only when proxy is null and the
     * protocol is exactly "http", compared case-sensitively.
     */
    private URLConnection openConnectionInternal(URL u, Proxy proxy) throws IOException {
        MAALog.i(TAG, "MAA url begin:" + u.toString());
        if (proxy == null) {
            if (u.getProtocol().equals("http")) {

                if (!HostIPUtils.isWifi()) {
                    String url = u.toString();
                    // A malformed URL throws MalformedURLException, an IOException, out of this
                    // method.
                    HttpOptimizer mHttpOptimizer = new HttpOptimizer(url);
                    HostIPItem betterUrlStr = mHttpOptimizer.findBetterUrl();
                    if (betterUrlStr != null) {
                        proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(betterUrlStr.getmIP(), 80));
                        MAALog.i(TAG, " URL is :" + betterUrlStr.toString());
                    }
                }

            }
        }

        // The connection is opened on a URL parsed again from the same string.
        URL betterUrl = new URL(u.toString());
        return proxy == null ? betterUrl.openConnection() : betterUrl.openConnection(proxy);
    }

}
