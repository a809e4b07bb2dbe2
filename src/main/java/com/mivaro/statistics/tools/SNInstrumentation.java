/*
 * Static replacements for HttpClient.execute, URL.openConnection and WebView load calls; each one
 * times a request and records its outcome. Each wrapper creates an HttpInformationEntry and fills
 * its URL as scheme, authority and path. For HttpClient it may swap in an acceleration route
 * planner; for URL connections it may pick a local HTTP proxy through addProxy. HttpClient calls
 * end in recordResponse on success or getException on IOException; both stamp the end time and
 * pass the entry to SyncHttpList. SyncHttpList files entries into two shared static lists
 * according to the URL suffix.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.mivaro.maa.MAAConfig;
import com.mivaro.maa.MAAMode;
import com.mivaro.maa.optimizer.HttpOptimizer;
import com.mivaro.maa.optimizer.ProxyRoutePlanner;
import com.mivaro.maa.utils.WebViewProxyHelper;
import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.protocol.HttpContext;

/**
 * Httpclient请求HOOK类
 */
public class SNInstrumentation
{
    /**
     * Entries for requests whose URL does not end in a listed resource suffix. Writers lock the
     * list itself, so any reader or drainer must lock it too.
     */
    public static List<HttpInformationEntry> mHttpInfoList = new ArrayList<HttpInformationEntry>();
    /**
     * Entries for URLs ending in an image, script, stylesheet or swf suffix, under the same
     * locking rule.
     */
    public static List<HttpInformationEntry> mRHttpInfoList = new ArrayList<HttpInformationEntry>();

    public SNInstrumentation()
    {
    }

    /**
     * HTTP请求结果数据上报
     * 
     * @param entry HttpInformationEntry对象
     */
    public static void SyncHttpList(HttpInformationEntry entry)
    {
        // Only report level 1 records anything; at other levels the entry is dropped.
        if(StatsCollector.getInstance().getReportLevel() == 1)
        {
            Logger.log("getRequestHostUrl():" + entry.getRequestHostUrl());
            // Entries whose URL is still the empty default are dropped.
            if (entry.getRequestHostUrl() != null && !entry.getRequestHostUrl().equals(""))
            {
                Logger.log("http_data:" + entry.getStartTime() + "|" + entry.getRequestHostUrl() + "|" + entry.getSignalStrength() + "|" + entry.getStatusCode() + "||" + entry.getRequestTime() + "|" + entry.getResponseLength() + "|" + entry.getResponseHead() + "|" + entry.getExceptionCode() + "|" + entry.getExceptionName() + "|" + entry.getExceptionInfo());
                
                if (entry.getRequestHostUrl().endsWith("jpg") || entry.getRequestHostUrl().endsWith("gif") || entry.getRequestHostUrl().endsWith("png") || entry.getRequestHostUrl().endsWith("bmp") || entry.getRequestHostUrl().endsWith("swf") || entry.getRequestHostUrl().endsWith("js") || entry.getRequestHostUrl().endsWith("css") || entry.getRequestHostUrl().endsWith("webp"))
                {
                    synchronized (mRHttpInfoList)
                    {
                        mRHttpInfoList.add(entry);
                    }
                    return;
                }
                else
                {
                    synchronized (mHttpInfoList)
                    {
                        mHttpInfoList.add(entry);
                    }
                }
            }
        }
    }

    private static <T> T recordResponse(T response, HttpInformationEntry httpinfo)
    {
        // The end time is stamped before any header work, so the duration covers only the request.
        // The execute overloads that take a handler pass the handler's result, not an
        // HttpResponse, so for them only timing is recorded and status, headers and length stay
        // empty.
        httpinfo.setEndTime(Long.valueOf(System.currentTimeMillis()));
        if (response instanceof HttpResponse)
        {
            HttpResponse httpResponse = (HttpResponse)response;
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            httpinfo.setStatusCode(new StringBuilder(String.valueOf(statusCode)).toString());
            // Joins header values, not names, with ";". Example: the values text/html and 512 give
            // text/html;512;. The "|" replacement keeps the record separator out, and cutting the
            // last character removes the trailing ";", leaving text/html;512.
            StringBuffer headerBuffer = new StringBuffer("");
            for (int i = 0; i < httpResponse.getAllHeaders().length; ++i)
                headerBuffer.append(httpResponse.getAllHeaders()[i].getValue()).append(";");
            String header = headerBuffer.toString();
            if (header != null && header.length() > 0)
            {
            	if(header.contains("|")){
            		header = header.replace("|", " ");
            	}            	
                header = header.substring(0, header.length() - 1);
            }
            // Caps the header text at 500 characters plus a marker. Example: a 620-character
            // header string is stored as its first 500 characters followed by END, 503 characters
            // in total.
            if (header.length() > 500)
            {
                header = new StringBuilder(String.valueOf(header.substring(0, 500))).append("END").toString();
            }
            Logger.log("response.getAllHeaders()=" + header);
            httpinfo.setResponseHead(header);
            // Only the first Content-Length value is kept; without that header the length stays
            // empty.
            if (httpResponse.getHeaders("Content-Length").length != 0)
            {
                httpinfo.setResponseLength(httpResponse.getHeaders("Content-Length")[0].getValue());
            }
        }
        SyncHttpList(httpinfo);
        return response;
    }
    
    private static URLConnection openConnectionWithStats(URL url, Proxy proxy, HttpInformationEntry httpinfo) throws IOException
    {
        URLConnection conn;
        if (proxy == null)
            conn = url.openConnection();
        else
            conn = url.openConnection(proxy);
        
        // HttpsURLConnection must be tested first because it is a subclass of HttpURLConnection.
        // Connections of any other type are returned unwrapped, and their entry is not recorded.
        if (conn instanceof HttpsURLConnection)
        {
            conn = new HttpsConnectionWrapper((HttpsURLConnection) conn, httpinfo);
        }
        else if (conn instanceof HttpURLConnection)
        {
            conn = new HttpConnectionWrapper((HttpURLConnection) conn, httpinfo);
        }
        return conn;
    }

    private static void recordHost(HttpHost host, HttpInformationEntry entry)
    {
        String httphost = host.toURI();

        try
        {
            URL url = new URL(httphost);
            entry.setRequestHostUrl(new StringBuilder(String.valueOf(url.getProtocol())).append("://").append(url.getAuthority()).append(url.getPath()).toString());
        }
        catch (MalformedURLException e)
        {
            entry.setRequestHostUrl(httphost);
        }
    }

    /**
     * 安装加速路由规划器
     * 
     * @param client 代理的HttpClient
     * @param entry httpinfo
     */
    private static void installRoutePlanner(HttpClient client, HttpInformationEntry entry)
    {
        // 全局是否开启加速
        if (MAAConfig.enabled && client != null && (client instanceof DefaultHttpClient) && MAAConfig.mode != MAAMode.CLOSE)
        {
            // This is reached only when acceleration is enabled, its mode is not CLOSE and the
            // client is a DefaultHttpClient. The planner is replaced only while it is still a
            // ProxySelectorRoutePlanner, so other planners stay in place. The new planner is built
            // from the client's scheme registry and receives this request's entry.
            DefaultHttpClient httpClient = (DefaultHttpClient) client;
            // 判断是否使用系统代理
            if (httpClient.getRoutePlanner() instanceof ProxySelectorRoutePlanner)
            {
                // 替换为加速器规划路由器
                httpClient.setRoutePlanner(new ProxyRoutePlanner(client.getConnectionManager().getSchemeRegistry(), entry));
            }
        }
    }
    
    private static void recordRequest(HttpUriRequest request, HttpInformationEntry entry)
    {
        URI uri = request.getURI();
        entry.setRequestHostUrl(new StringBuilder(String.valueOf(uri.getScheme())).append("://").append(uri.getAuthority()).append(uri.getPath()).toString());
    }

    /**
     * 添加代理
     * 
     * @param url 请求地址
     * @param entry httpinfo
     * @param proxy 已有代理
     * @return java.net.Proxy
     */
    public static Proxy addProxy(URL url, HttpInformationEntry entry, Proxy proxy)
    {
        // A proxy supplied by the caller is returned unchanged; the acceleration logic below runs
        // only when none was given.
        Proxy retProxy = proxy;

        if (proxy == null)
        {
            if (!MAAConfig.enabled)
            {
                retProxy = null;
            }
            else
            {
                // HttpOptimizer makes a per-host decision; false leaves the request without a
                // proxy.
                boolean openFlag = HttpOptimizer.shouldOptimize(url.getHost().toString());
                Logger.log("SNURLConnection 是否开启DNS加速：" + openFlag);

                if (openFlag)
                {
                    // 获取本地代理
                    String localHost = MAAConfig.getLocalHost();

                    // No local proxy address, or an https URL, means no proxy, and the entry is
                    // not flagged as accelerated.
                    if (TextUtils.isEmpty(localHost) || url.getProtocol().equals("https"))
                    {
                        retProxy = null;
                    }
                    else
                    {
                        entry.setOpenDNSFastest(openFlag);
                        if (!TextUtils.isEmpty(localHost))
                        {
                            retProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(localHost, MAAConfig.proxyPort));
                            Logger.log("SNURLConnection 设置代理：" + retProxy);
                        }
                    }
                }
            }
        }
        return retProxy;
    }
    
    public static <T> T execute(HttpClient client, HttpHost host, HttpRequest request, ResponseHandler<? extends T> handler) throws IOException, ClientProtocolException
    {
        // Creating the entry first stamps the start time, so the duration includes planner
        // installation and the whole exchange.
        HttpInformationEntry httpinfo = new HttpInformationEntry();
        recordHost(host, httpinfo);
        try
        {
            installRoutePlanner(client, httpinfo);
            // recordResponse returns its argument unchanged, so the caller gets exactly what
            // client.execute returned.
            return recordResponse(client.execute(host, request, handler), httpinfo);
        }
        catch (ClientProtocolException e)
        {
            // getException records the failure and returns the same exception object, so callers
            // see the original type and message. ClientProtocolException is an IOException, so
            // both catches end up doing the same thing.
            throw getException(e, httpinfo);
        }
        catch (IOException e)
        {
            throw getException(e, httpinfo);
        }
    }
    
    public static <T> T execute(HttpClient client, HttpHost host, HttpRequest request, ResponseHandler<? extends T> handler, HttpContext context) throws IOException, ClientProtocolException
    {
        HttpInformationEntry httpinfo = new HttpInformationEntry();
        recordHost(host, httpinfo);
        try
        {
            installRoutePlanner(client, httpinfo);
            return recordResponse(client.execute(host, request, handler, context), httpinfo);
        }
        catch (ClientProtocolException e)
        {
            throw getException(e, httpinfo);
        }
        catch (IOException e)
        {
            throw getException(e, httpinfo);
        }
    }
    
    public static <T> T execute(HttpClient httpclient, HttpUriRequest request, ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException
    {
        // Overloads that take an HttpUriRequest read the URL from the request's URI. Those that
        // take an HttpHost use the host instead, because a plain HttpRequest need not carry a full
        // URI.
        HttpInformationEntry httpinfo = new HttpInformationEntry();
        recordRequest(request, httpinfo);
        try
        {
            installRoutePlanner(httpclient, httpinfo);
            return recordResponse(httpclient.execute(request, responseHandler), httpinfo);
        }
        catch (ClientProtocolException e)
        {
            throw getException(e, httpinfo);
        }
        catch (IOException e)
        {
            throw getException(e, httpinfo);
        }
    }
    
    public static <T> T execute(HttpClient client, HttpUriRequest request, ResponseHandler<? extends T> handler, HttpContext context) throws IOException, ClientProtocolException
    {
        HttpInformationEntry httpinfo = new HttpInformationEntry();
        recordRequest(request, httpinfo);
        try
        {
            installRoutePlanner(client, httpinfo);
            return recordResponse(client.execute(request, handler, context), httpinfo);
        }
        catch (ClientProtocolException e)
        {
            throw getException(e, httpinfo);
        }
        catch (IOException e)
        {
            throw getException(e, httpinfo);
        }
    }
    
    public static HttpResponse execute(HttpClient httpclient, HttpHost host, HttpRequest request) throws IOException
    {
        // Overloads without a handler return the HttpResponse itself, so recordResponse can fill
        // in status, headers and length.
        HttpInformationEntry httpinfo = new HttpInformationEntry();
        recordHost(host, httpinfo);
        try
        {
            installRoutePlanner(httpclient, httpinfo);
            return recordResponse(httpclient.execute(host, request), httpinfo);
        }
        catch (IOException e)
        {
            throw getException(e, httpinfo);
        }
    }

    public static HttpResponse execute(HttpClient client, HttpHost host, HttpRequest request, HttpContext context) throws IOException
    {
        HttpInformationEntry httpinfo = new HttpInformationEntry();
        recordHost(host, httpinfo);
        try
        {
            installRoutePlanner(client, httpinfo);
            return recordResponse(client.execute(host, request, context), httpinfo);
        }
        catch (IOException e)
        {
            throw getException(e, httpinfo);
        }
    }

    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException
    {
        HttpInformationEntry httpinfo = new HttpInformationEntry();
        recordRequest(request, httpinfo);
        try
        {
            installRoutePlanner(client, httpinfo);
            return recordResponse(client.execute(request), httpinfo);
        }
        catch (IOException e)
        {
            throw getException(e, httpinfo);
        }
    }
    
    public static HttpResponse execute(HttpClient httpclient, HttpUriRequest request, HttpContext context) throws IOException
    {
        HttpInformationEntry httpinfo = new HttpInformationEntry();
        recordRequest(request, httpinfo);
        try
        {
            installRoutePlanner(httpclient, httpinfo);
            return recordResponse(httpclient.execute(request, context), httpinfo);
        }
        catch (ClientProtocolException e)
        {
            throw getException(e, httpinfo);
        }
        catch (IOException e)
        {
            throw getException(e, httpinfo);
        }
    }

    /**
     * 获取异常信息
     * 
     * @param exception IOException对象
     * @param httpinfo HttpInformationEntry对象
     * @return java.io.IOException
     */
    public static IOException getException(IOException exception, HttpInformationEntry httpinfo)
    {
        // Code 100 covers any IOException not matched below. Order matters:
        // HttpHostConnectException must be tested before ConnectException, and ConnectException
        // before SocketException, because each is a subclass of the next. Example: an
        // UnknownHostException gives 101.
        String excCode = "100";
        
        httpinfo.setEndTime(Long.valueOf(System.currentTimeMillis()));
        
        if (exception instanceof UnknownHostException)
        {
            excCode = "101";
        }
        else if (exception instanceof ConnectTimeoutException)
        {
            excCode = "102";
        }
        else if (exception instanceof SocketTimeoutException)
        {
            excCode = "103";
        }
        else if (exception instanceof HttpHostConnectException)
        {
            excCode = "105";
        }
        else if (exception instanceof ConnectException)
        {
            excCode = "199";
        }
        else if (exception instanceof SocketException)
        {
            excCode = "104";
        }

        String excInfo = exception.toString();
        Logger.log("getClass().getName()=" + exception.getClass().getSimpleName() + " ex.toString()=" + exception.toString() + " errorcode=" + excCode);
        
        httpinfo.setExceptionCode(excCode);
        httpinfo.setExceptionName(exception.getClass().getSimpleName());
        // Base64 keeps "|" out of the stored text so it cannot clash with the record separators.
        // The DEFAULT flag adds line breaks to the encoded text.
        httpinfo.setExceptionInfo(Base64.encodeToString(excInfo.getBytes(), Base64.DEFAULT));
        
        SyncHttpList(httpinfo);
        return exception;
    }
    
    /**
     * 获取HTTP请求信息
     * 
     * @param posturl 请求地址
     * @param httpinfo HttpInformationEntry对象
     */
    public static void getRequestInfo(String posturl, HttpInformationEntry httpinfo)
    {
        try
        {
            URL url = new URL(posturl);
            httpinfo.setRequestHostUrl(new StringBuilder(String.valueOf(url.getProtocol())).append("://").append(url.getAuthority()).append(url.getPath()).toString());
        }
        catch (MalformedURLException e)
        {
            httpinfo.setRequestHostUrl(posturl);
        }
    }

    /**
     * 获取HTTP请求信息
     * 
     * @param url URL对象
     * @param httpinfo HttpInformationEntry对象
     */
    public static void getRequestInfo(URL url, HttpInformationEntry httpinfo)
    {
        // Same shape as the String overload, but it takes an already parsed URL, so no fallback is
        // needed.
        httpinfo.setRequestHostUrl(new StringBuilder(String.valueOf(url.getProtocol())).append("://").append(url.getAuthority()).append(url.getPath()).toString());
    }
    
    /**
     * WebView数据加载
     * 
     * @param webView WebView
     * @param baseUrl 数据基准路径
     * @param data 数据
     * @param mimeType mimeType
     * @param encoding 编码集
     * @param historyUrl 历史访问使用的URL
     */
    public static void loadDataWithBaseURL(WebView webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl)
    {
        HttpInformationEntry httpinfo = new HttpInformationEntry();
        // The proxy is set on the WebView for this URL before loading, and the entry is flagged
        // only when that returns true.
        boolean proxySet = WebViewProxyHelper.setWebViewProxy(webView, baseUrl);
        if (proxySet)
        {
            httpinfo.setOpenDNSFastest(proxySet);
        }
        getRequestInfo(baseUrl, httpinfo);
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        // WebView loads asynchronously, so the duration measured here covers only issuing the
        // call, not fetching the page.
        httpinfo.setEndTime(System.currentTimeMillis());
        SyncHttpList(httpinfo);
    }

    /**
     * 加载WebView Url
     * 
     * @param webView WebView
     * @param url 加载地址
     */
    public static void loadUrl(WebView webView, String url)
    {
        HttpInformationEntry httpinfo = new HttpInformationEntry();
        boolean proxySet = WebViewProxyHelper.setWebViewProxy(webView, url);
        if (proxySet)
        {
            httpinfo.setOpenDNSFastest(proxySet);
        }
        getRequestInfo(url, httpinfo);
        webView.loadUrl(url);
        httpinfo.setEndTime(System.currentTimeMillis());
        SyncHttpList(httpinfo);
    }

    public static void loadUrl(WebView webView, String url, Map<String, String> additionalHttpHeaders)
    {
        HttpInformationEntry httpinfo = new HttpInformationEntry();
        boolean proxySet = WebViewProxyHelper.setWebViewProxy(webView, url);
        if (proxySet)
        {
            httpinfo.setOpenDNSFastest(proxySet);
        }
        // Here the URL is recorded after the load call; both steps still come before setEndTime.
        webView.loadUrl(url, additionalHttpHeaders);
        getRequestInfo(url, httpinfo);
        httpinfo.setEndTime(System.currentTimeMillis());
        SyncHttpList(httpinfo);
    }
    
    public static URLConnection openConnection(URL url) throws IOException
    {
        HttpInformationEntry httpinfo = new HttpInformationEntry();
        // Only this overload consults addProxy, so acceleration can apply; addProxy sets the entry
        // flag when it chooses a local proxy.
        Proxy proxy = addProxy(url, httpinfo, null);
        return openConnectionWithStats(url, proxy, httpinfo);
    }
    
    public static URLConnection openConnection(URL url, Proxy proxy) throws IOException
    {
        HttpInformationEntry httpinfo = new HttpInformationEntry();
        // The caller's proxy is used as is, with no acceleration check, and the entry is never
        // flagged.
        return openConnectionWithStats(url, proxy, httpinfo);
    }

    public static void postUrl(WebView webView, String url, byte[] postData)
    {
        // Same pattern as loadUrl: set the proxy, record the URL, issue the POST, stamp the end
        // time and sync.
        HttpInformationEntry httpinfo = new HttpInformationEntry();
        boolean proxySet = WebViewProxyHelper.setWebViewProxy(webView, url);
        if (proxySet)
        {
            httpinfo.setOpenDNSFastest(proxySet);
        }
        getRequestInfo(url, httpinfo);
        webView.postUrl(url, postData);
        httpinfo.setEndTime(System.currentTimeMillis());
        SyncHttpList(httpinfo);
    }
}
