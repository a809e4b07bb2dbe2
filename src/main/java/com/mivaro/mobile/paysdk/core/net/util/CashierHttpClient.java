/*
 * Builds and reconfigures Apache HttpClient instances for the SDK's network calls.
 * createHttpClient registers plain http on port 80 and https on 443 with the library's default SSL
 * socket factory. It takes buffer and stale-check settings from createHttpParams, turns on
 * redirects, uses compatibility cookies and sends no Expect: 100-continue. When the device reports
 * an APN proxy, traffic goes through it on port 80. setParams reapplies only that proxy choice to
 * an existing client. Both look up the proxy through the CashierApplication instance, so that
 * instance must exist before either is called.
 */
package com.mivaro.mobile.paysdk.core.net.util;

import android.text.TextUtils;

import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.pay.common.utils.DeviceInfoUtil;

import org.apache.http.HttpHost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class CashierHttpClient {

    public static final DefaultHttpClient createHttpClient() {
        SchemeRegistry supportedSchemes = new SchemeRegistry();
        SocketFactory sf = PlainSocketFactory.getSocketFactory();
        supportedSchemes.register(new Scheme("http", sf, 80));

        supportedSchemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        HttpParams httpParams = createHttpParams();
        HttpClientParams.setRedirecting(httpParams, true);
        HttpClientParams.setCookiePolicy(httpParams, "compatibility");
        // With expect-continue off, request bodies go out at once instead of waiting for a 100
        // response from the server.
        HttpProtocolParams.setUseExpectContinue(httpParams, false);

        String hostname = DeviceInfoUtil.getApnProxy(CashierApplication.getInstance().getBaseContext());
        if (hostname != null && !TextUtils.isEmpty(hostname)) {
            // The proxy port is fixed at 80 whatever the scheme, so https requests also go to port
            // 80 of the proxy host.
            HttpHost proxy = new HttpHost(hostname, 80);
            httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        } else {
            // An explicit null clears any proxy set earlier on these params, so connections go
            // direct.
            httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, null);
        }

        // The thread-safe manager pools connections, so one returned client can be shared by
        // several threads.
        ClientConnectionManager ccm = new ThreadSafeClientConnManager(httpParams, supportedSchemes);
        return new DefaultHttpClient(ccm, httpParams);
    }

    public static final DefaultHttpClient setParams(DefaultHttpClient httpClient) {
        HttpParams httpParams = httpClient.getParams();

        // Passes the application itself as the context, where createHttpClient passes its base
        // context.
        String hostname = DeviceInfoUtil.getApnProxy(CashierApplication.getInstance());
        if (hostname != null && !TextUtils.isEmpty(hostname)) {
            HttpHost proxy = new HttpHost(hostname, 80);
            httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        } else {
            httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, null);
        }

        // The params are changed in place, so setting them back only reattaches the same object.
        httpClient.setParams(httpParams);
        return httpClient;
    }

    private static final HttpParams createHttpParams() {
        HttpParams params = new BasicHttpParams();

        // Stale checking is off, which skips a check before each request on a pooled connection.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        return params;
    }
}
