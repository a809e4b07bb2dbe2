/*
 * Wraps a DefaultHttpClient behind the HttpClient interface, built by newInstance with a pooled
 * thread-safe connection manager, 20-second timeouts, redirects, browser-compatible cookies and an
 * optional proxy. Every execute overload forwards to HttpClientUtils.execute with the delegate and
 * a context; when the caller passes none, createHttpContext builds one whose cookie store first
 * has the WebView cookies for the target URL merged in. The proxy flag and host are static, so
 * they are shared by all instances, and enableProxy on one client also shapes what later
 * newInstance calls configure. Static helpers gzip request bodies and unwrap gzip responses, and
 * close shuts the connection manager down once.
 */
package com.mivaro.mobile.sdk.network.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.NetworkManager;
import com.mivaro.mobile.sdk.network.SNCookieSpecFactory;
import com.mivaro.mobile.sdk.statistics.HttpClientUtils;
import com.mivaro.mobile.sdk.utils.UrlUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * HTTP客户端封装类
 */
public final class SuningHttpClient implements HttpClient {
    private final static String TAG = "SuningHttpClient";

    private final DefaultHttpClient delegate;

    /**
     * Volatile so that CurlLogger, running on whatever thread executes a request, sees the latest
     * value set by enableCurlLogging or disableCurlLogging; null means curl logging is off.
     */
    private volatile LoggingConfiguration curlConfiguration;

    /**
     * Retries are allowed while executionCount is 1 to 3, so one request is executed at most four
     * times.
     */
    private static final int RETRIED_TIME = 3;// retry time(s)

    /**
     * Serves as the "not yet closed" flag for close: it is non-null until the first close and null
     * afterwards.
     */
    private RuntimeException mLeakedException = new IllegalStateException("SuningHttpClient created and never closed");

    /** 是否使用代理 */
    public static boolean viaProxy = false;

    /**
     * Reads the static flag, which is shared by every instance rather than belonging to this one.
     */
    public synchronized boolean isViaProxy() {
        return viaProxy;
    }

    /**
     * Static, like viaProxy: enableProxy sets it, and newInstance applies it only while viaProxy
     * is also true.
     */
    private static HttpHost mProxyHost;

    /**
     * The checks run in order, so the attempt cap overrides every exception-specific rule below
     * it.
     */
    private static HttpRequestRetryHandler requestRetryHandler = new HttpRequestRetryHandler() {

        public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {

            LogX.e(TAG, "retrying : " + exception.getClass().getName());
            boolean retry = false;

            if (executionCount > RETRIED_TIME) {
                retry = false;
            } else if (exception instanceof NoHttpResponseException) {
                // The server closed the connection without replying, so this case is retried even
                // for requests that carry a body.
                retry = true;
            } else if (exception instanceof SSLHandshakeException) {
                // A failed TLS handshake is never retried.
                retry = false;
            } else {
                // For any other IOException, only requests without an entity (for example GET,
                // HEAD or DELETE) are retried, because resending a POST or PUT body could repeat
                // its effect.
                HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
                boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
                if (idempotent) {
                    retry = true;
                }
            }

            return retry;
        }
    };

    /** Value returned by {@link #getMinGzipSize} */
    public static long DEFAULT_SYNC_MIN_GZIP_BYTES = 0;// 默认情况下都进行gzip压缩

    /** 可以接受gzip压缩的http头 */
    public static void modifyRequestToAcceptGzipResponse(HttpRequest request) {
        // Uses addHeader, not setHeader, so calling this twice on one request yields two
        // Accept-Encoding headers.
        request.addHeader("Accept-Encoding", "gzip");
    }

    /** 获取被gzip压缩的网络请求entry */
    public static AbstractHttpEntity getCompressedEntity(byte data[]) throws IOException {
        ByteArrayEntity entity = null;
        // With the default threshold of 0 no length is below it, so data is always compressed, and
        // an empty array still produces a small gzip stream. Null is returned only if the
        // threshold is raised above data.length, so callers must handle null.
        if (data.length < getMinGzipSize()) {
            entity = null;
        } else {
            ByteArrayOutputStream arr = new ByteArrayOutputStream();
            GZIPOutputStream zipper = new GZIPOutputStream(arr);
            zipper.write(data);
            // close must run before toByteArray because it finishes the deflater and writes the
            // gzip trailer; reading the buffer earlier would give a truncated stream.
            zipper.close();
            entity = new ByteArrayEntity(arr.toByteArray());
            entity.setContentEncoding("gzip");
        }

        return entity;

    }

    /** 解压缩gzip压缩的response，非gzip内容返回null */
    public static InputStream getUngzippedContent(HttpEntity entity) throws IOException {
        InputStream responseStream = entity.getContent();
        if (responseStream == null)
            return null;
        Header header = entity.getContentEncoding();
        if (header == null)
            return null;
        String contentEncoding = header.getValue();
        if (contentEncoding == null)
            return null;
        // The check is a substring match, so "x-gzip" also counts. The returned stream wraps the
        // entity's own stream, so closing it releases the response content.
        if (contentEncoding.contains("gzip"))
            return new GZIPInputStream(responseStream);
        return null;
    }

    /**
     * Create a new HttpClient with reasonable defaults (which you can update).
     * 
     * @param userAgent to report in your HTTP requests.
     * @return SuningHttpClient for you to use for all your requests.
     */
    public static SuningHttpClient newInstance(String userAgent, int maxConnectionsPerRoute) {

        HttpParams params = new BasicHttpParams();

        // 连接池中的最大的连接数
        ConnManagerParams.setMaxTotalConnections(params, 24);

        // Turn off stale checking.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);

        // Default connection and socket timeout of 20 seconds. Tweak to taste.
        HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
        // The first value limits connection setup; the second limits how long a read may wait
        // between packets.
        HttpConnectionParams.setSoTimeout(params, 20 * 1000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        // 自动跳转
        HttpClientParams.setRedirecting(params, true);
        // Redirect chains that revisit a URL are not rejected, so the only limit on them is the
        // client's max-redirects setting.
        params.setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);
        HttpClientParams.setCookiePolicy(params, CookiePolicy.BROWSER_COMPATIBILITY);
        // All cookies for a request are combined into one Cookie header instead of one header per
        // cookie.
        params.setParameter("http.protocol.single-cookie-header", true);// 合并为单个cookie头

        // Set the specified user agent and register standard protocols.
        HttpProtocolParams.setUserAgent(params, userAgent);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        // Without Expect: 100-continue, request bodies are sent at once instead of waiting for an
        // interim reply from the server.
        HttpProtocolParams.setUseExpectContinue(params, false);

        // set max number connection per route
        ConnPerRouteBean pcb = new ConnPerRouteBean(maxConnectionsPerRoute);
        // The per-route limit sits under the total pool of 24 set above, so for example
        // maxConnectionsPerRoute 30 still allows at most 24 open connections.
        ConnManagerParams.setMaxConnectionsPerRoute(params, pcb);
        // ////////全局默认连接参数//////////////

        if (viaProxy && mProxyHost != null) {
            // 链接将让代理服务器来设置链接
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, mProxyHost);
        }

        final SchemeRegistry supportedSchemes = new SchemeRegistry();
        supportedSchemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        supportedSchemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // The thread-safe manager lets one client instance serve concurrent requests from several
        // threads.
        final ClientConnectionManager manager = new ThreadSafeClientConnManager(params, supportedSchemes);
        return new SuningHttpClient(manager, params);

    }

    private SuningHttpClient(ClientConnectionManager ccm, HttpParams params) {

        DefaultHttpClient defaultHttpClient = HttpClientUtils.buildHttpClient(ccm, params);

        defaultHttpClient.setHttpRequestRetryHandler(requestRetryHandler);
        defaultHttpClient.addRequestInterceptor(new CurlLogger());
        // The spec is registered under the name "SNCookieSpecFactory", but the default policy set
        // in newInstance stays BROWSER_COMPATIBILITY, so this spec is used only where a request's
        // params select that name.
        defaultHttpClient.getCookieSpecs().register("SNCookieSpecFactory", new SNCookieSpecFactory());
        this.delegate = defaultHttpClient;
    }

    public static long getMinGzipSize() {
        return DEFAULT_SYNC_MIN_GZIP_BYTES;
    }

    /**
     * 通过指定主机名和端口的方式配置HTTP代理
     * 
     * @param host
     * @param port
     */
    public void enableProxy(String host, int port) {
        // Builds an HttpHost from host and port and delegates to the synchronized overload.
        this.enableProxy(new HttpHost(host, port));
    }

    /**
     * 配置http代理
     * 
     * @param host
     */
    public synchronized void enableProxy(HttpHost host) {
        // This sets both the static fields, which later newInstance calls read, and this client's
        // params, so requests from this client use the proxy immediately.
        if (this.delegate != null) {
            viaProxy = true;
            mProxyHost = host;
            this.delegate.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, host);
        }

    }

    /**
     * 解除配置的代理
     */
    public synchronized void disableProxy() {
        // mProxyHost is left as it was, but with viaProxy false newInstance ignores it. Only this
        // client's params are cleared; other instances keep any proxy already in their params.
        viaProxy = false;
        if (this.delegate != null) {
            this.delegate.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, null);
        }
    }

    /**
     * The second and later calls do nothing, because the flag is cleared after the first shutdown.
     */
    public void close() {
        if (mLeakedException != null) {
            getConnectionManager().shutdown();
            mLeakedException = null;
        }
    }

    public void disableCurlLogging() {
        this.curlConfiguration = null;
    }

    public void enableCurlLogging(String name, int level) {
        if (name == null) {
            throw new NullPointerException("name");
        }
        // Log.VERBOSE is 2 and Log.ASSERT is 7, matching the range named in the message.
        if (level < Log.VERBOSE || level > Log.ASSERT) {
            throw new IllegalArgumentException("Level is out of range [2..7]");
        }

        this.curlConfiguration = new LoggingConfiguration(level);
    }

    public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
        // Unless the caller passes its own context, each overload builds a fresh context from the
        // target or request URL, so the WebView cookies for that URL are merged into the store.
        return HttpClientUtils.execute(delegate, target, request, responseHandler, createHttpContext(target.toString()));
    }

    public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> responseHandler,
            HttpContext context) throws IOException, ClientProtocolException {
        // A null context is treated the same as omitting it, so a fresh cookie-merged context is
        // built from the target.
        return HttpClientUtils.execute(delegate, target, request, responseHandler,
                context != null ? context : createHttpContext(target.toString()));
    }

    public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler) throws IOException,
            ClientProtocolException {
        return HttpClientUtils.execute(delegate, request, responseHandler, createHttpContext(request.getURI().toString()));
    }

    public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler, HttpContext context)
            throws IOException, ClientProtocolException {
        return HttpClientUtils.execute(delegate, request, responseHandler,
                context != null ? context : createHttpContext(request.getURI().toString()));
    }

    public HttpResponse execute(HttpHost target, HttpRequest request) throws IOException {
        return HttpClientUtils.execute(delegate, target, request, createHttpContext(target.toString()));
    }

    public HttpResponse execute(HttpHost target, HttpRequest request, HttpContext context) throws IOException {
        return HttpClientUtils.execute(delegate, target, request,
                context != null ? context : createHttpContext(target.toString()));
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return HttpClientUtils.execute(delegate, request, createHttpContext(request.getURI().toString()));
    }

    public HttpResponse execute(HttpUriRequest request, HttpContext context) throws IOException {
        return HttpClientUtils.execute(delegate, request,
                context != null ? context : createHttpContext(request.getURI().toString()));
    }

    public ClientConnectionManager getConnectionManager() {
        return delegate.getConnectionManager();
    }

    public HttpParams getParams() {
        return delegate.getParams();
    }

    /**
     * A new context is built per request, but the auth schemes, cookie specs, credentials provider
     * and cookie store placed in it are the delegate's shared objects.
     */
    protected HttpContext createHttpContext(String url) {

        HttpContext context = new BasicHttpContext();

        context.setAttribute(ClientContext.AUTHSCHEME_REGISTRY, delegate.getAuthSchemes());
        context.setAttribute(ClientContext.COOKIESPEC_REGISTRY, delegate.getCookieSpecs());
        // This call writes the WebView cookies for url into the delegate's shared cookie store as
        // a side effect, so they remain for later requests too.
        context.setAttribute(ClientContext.COOKIE_STORE, getCookieStore(url));
        context.setAttribute(ClientContext.CREDS_PROVIDER, delegate.getCredentialsProvider());

        return context;
    }

    public void setCookieStore(CookieStore cookieStore) {
        delegate.setCookieStore(cookieStore);
    }

    public synchronized CookieStore getCookieStore() {
        return delegate.getCookieStore();
    }

    /**
     * Takes the WebView cookie string for url and adds each name=value pair to the delegate's
     * store with its domain taken from the URL. For "a=1; b = 2; c; =x", it adds a=1 and b=2; "c"
     * has no '=' and "=x" has an empty name, so both are skipped.
     */
    public final synchronized CookieStore getCookieStore(String url) {
        CookieStore cookieStore = this.getCookieStore();
        Context mContext = NetworkManager.getInstance().getContext();
        // Syncing before reading CookieManager makes cookies that WebViews have written available
        // to getCookie.
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(mContext);
        cookieSyncManager.sync();

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.acceptCookie();

        String cookie = null;

        // if cookieManager is null or has no cookies, cookie stays null
        if (cookieManager != null && cookieManager.hasCookies()) {
            cookie = cookieManager.getCookie(url);
        }
        if (!TextUtils.isEmpty(cookie)) {
            // Pieces are split on ';' only; a value that itself contains ';' would be cut at that
            // point.
            String[] cookies = cookie.split(";");
            for (int i = 0; i < cookies.length; i++) {
                String c = cookies[i];
                if (TextUtils.isEmpty(c)) {
                    continue;
                }
                int idx = c.indexOf("=");
                if (idx > 0) {
                    String name = c.substring(0, idx);
                    name = name.trim();
                    String value = "";
                    int len = c.length();
                    // idx is always less than len here, so for "a=" the value is the empty string
                    // rather than an exception.
                    if (idx < len) {
                        value = c.substring(idx + 1, len).trim();
                    }
                    if (!TextUtils.isEmpty(name)) {
                        BasicClientCookie bc = new BasicClientCookie(name, value);
                        // Only name, value and domain are set; path and expiry are left at
                        // BasicClientCookie's defaults, because the WebView string does not carry
                        // them.
                        bc.setDomain(UrlUtils.obtainDomain(url));
                        cookieStore.addCookie(bc);
                    }
                }
            }
        }
        return cookieStore;
    }

    static class LoggingConfiguration {

        private final int level;

        private LoggingConfiguration(int level) {
            super();
            this.level = 0;
        }

        private boolean isLoggable() {
            return false;
        }

        private void println(String message) {

        }
    }

    /**
     * Registered as a request interceptor in the constructor, so process runs for each outgoing
     * request before it is sent.
     */
    class CurlLogger implements HttpRequestInterceptor {

        public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
            // The volatile field is read once into a local, so a concurrent disableCurlLogging
            // cannot turn it null between the null check and its use.
            LoggingConfiguration configuration = SuningHttpClient.this.curlConfiguration;
            if (configuration != null && configuration.isLoggable() && request instanceof HttpUriRequest) {
                String curlString = toCurl((HttpUriRequest) request);
                configuration.println(curlString);
            }
        }

    }

    /**
     * 获取curl使用的命令字符串，当前未实现，始终返回null
     * 
     * @param request
     * @return
     * @throws IOException
     */
    private static String toCurl(HttpUriRequest request) throws IOException {
        return null;
    }

}
