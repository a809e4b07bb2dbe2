/*
 * Wraps how Apache HttpClient objects are built and how requests are run, behind two
 * StatisticsManager flags. mMAAEnable picks the client class at build time: SNHttpClient, which
 * the return type shows is a DefaultHttpClient subclass, or a plain DefaultHttpClient with the
 * same arguments. mHttpStatisticsEnable is checked on every execute call and sends the request
 * through the matching SNInstrumentation.execute overload instead of calling the client directly.
 * The flags are independent, so a client built either way can be run either way, and changing a
 * flag affects only later builds or calls.
 */
package com.mivaro.mobile.sdk.statistics;

import com.mivaro.maa.http.SNHttpClient;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * HttpClient构建及请求统计
 */
public class HttpClientUtils {

    /**
     * 构建新的httpclient
     * @param manager
     * @param params
     * @return
     */
    public static DefaultHttpClient buildHttpClient(ClientConnectionManager manager, HttpParams params) {
        // The flag is read only here, so a client already built keeps its class if mMAAEnable
        // changes later.
        if (StatisticsManager.mMAAEnable) {
            return new SNHttpClient(manager, params);
        }

        return new DefaultHttpClient(manager, params);
    }
    /**
     * 构建新的httpclient
     * @param params
     * @return
     */
    public static DefaultHttpClient buildHttpClient(HttpParams params) {

        // With only params, the client creates its own connection manager, as the plain
        // DefaultHttpClient(params) constructor does.
        if (StatisticsManager.mMAAEnable) {
            return new SNHttpClient(params);
        }

        return new DefaultHttpClient(params);



    }
    /***
     * 构建新的httpclient
     *
     * @return
     */
    public static DefaultHttpClient buildHttpClient() {
        if (StatisticsManager.mMAAEnable) {
            return new SNHttpClient();
        }

        return new DefaultHttpClient();
    }


    /**
     * Each execute overload matches one HttpClient.execute signature and passes its arguments
     * unchanged to the path the flag selects; exceptions from either path reach the caller.
     */
    public static HttpResponse execute(HttpClient client, HttpHost host, HttpRequest request) throws IOException {
        if (StatisticsManager.mHttpStatisticsEnable) {
            return SNInstrumentation.execute(client, host, request);
        }

        return client.execute(host, request);
    }

    public static HttpResponse execute(HttpClient client, HttpUriRequest request, HttpContext context) throws IOException {
        if (StatisticsManager.mHttpStatisticsEnable) {
            return SNInstrumentation.execute(client, request, context);
        }

        return client.execute(request, context);
    }

    /**
     * The cast to T is unchecked and erased at runtime, so the value from SNInstrumentation is
     * returned as is, and any type mismatch shows up only where the caller uses it.
     */
    public static <T> T execute(HttpClient client, HttpUriRequest request, ResponseHandler<? extends T> responseHandler, HttpContext context)
            throws IOException, ClientProtocolException {
        if (StatisticsManager.mHttpStatisticsEnable) {
            return (T) SNInstrumentation.execute(client, request, responseHandler, context);
        }
        return client.execute(request, responseHandler, context);
    }

    public static <T> T execute(HttpClient client, HttpUriRequest request, ResponseHandler<? extends T> responseHandler) throws IOException,
            ClientProtocolException {
        if (StatisticsManager.mHttpStatisticsEnable) {
            return (T) SNInstrumentation.execute(client, request, responseHandler);
        }
        return client.execute(request, responseHandler);
    }

    public static HttpResponse execute(HttpClient client, HttpHost target, HttpRequest request, HttpContext context) throws IOException {
        if (StatisticsManager.mHttpStatisticsEnable) {
            return SNInstrumentation.execute(client, target, request, context);
        }
        return client.execute(target, request, context);

    }

    /**
     * With the flag off this is exactly client.execute(request), so a call site can switch to the
     * wrapper without a change in behavior.
     */
    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        if (StatisticsManager.mHttpStatisticsEnable) {
            return SNInstrumentation.execute(client, request);
        }
        return client.execute(request);
    }

    public static <T> T execute(HttpClient client, HttpHost target, HttpRequest request, ResponseHandler<? extends T> responseHandler, HttpContext context) throws IOException, ClientProtocolException {
        if (StatisticsManager.mHttpStatisticsEnable) {
            return (T) SNInstrumentation.execute(client, target, request, responseHandler, context);
        }
        return client.execute(target, request, responseHandler, context);
    }

    public static <T> T execute(HttpClient client, HttpHost target, HttpRequest request, ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
        if (StatisticsManager.mHttpStatisticsEnable) {
            return (T) SNInstrumentation.execute(client, target, request, responseHandler);
        }
        return client.execute(target, request, responseHandler);
    }


}
