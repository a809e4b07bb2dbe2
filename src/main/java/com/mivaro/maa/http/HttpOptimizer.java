/*
 * Turns a URL, or a host and port, into a HostIPItem, using the host itself when it is already an
 * IP literal and the shared cache otherwise.
 */
package com.mivaro.maa.http;

import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.cache.HostCacheManager;
import com.mivaro.maa.entity.HostIPItem;
import com.mivaro.maa.log.MAALog;
import com.mivaro.maa.utils.HostIPUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class HttpOptimizer {

    public static final String TAG = "HttpOptimizer";

    private URL mUrl;

    public HttpOptimizer(String url) throws MalformedURLException {
        mUrl = new URL(url);
    }

    public HostIPItem findBetterUrl() {
        URL originUrl = mUrl;
        String host = originUrl.getHost();
        // URL.getPort returns -1 when the URL has no explicit port.
        int port = originUrl.getPort();
        return findBetterAddress(host, port);
    }

    /**
     * Returns the placeholder with an empty IP when no global context exists or a
     * NullPointerException or NoClassDefFoundError is caught; a cache result replaces the
     * placeholder, may be null, and drops the given port.
     */
    public static HostIPItem findBetterAddress(String host, int port) {
        MAALog.i(TAG, "host:" + host);
        HostIPItem item = new HostIPItem(host);
        item.setmHost(host);
        item.setmPort(port);
        if (GlobalContext.getContext() != null) {
            if (HostIPUtils.isIPFormat(host)) {
                item.setmIP(host);
            } else {
                try {
                    HostCacheManager mCacheManager = HostCacheManager.getInstance(GlobalContext.getContext());
                    item = mCacheManager.queryAddrByHostName(host);
                } catch (NullPointerException ex) {
                } catch (java.lang.NoClassDefFoundError ex) {
                }
            }
        }
        return item;
    }

}
