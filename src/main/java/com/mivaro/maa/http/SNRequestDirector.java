/*
 * Extends the Apache HttpClient request director to look up a cached IP for each target and to
 * rewrite the Host header on follow-up requests. execute normalises the port, asks HttpOptimizer
 * for an address and logs it, then hands the original target to the parent. handleResponse lets
 * the parent choose the next request and, when there is one, sets its Host header from that
 * request's route.
 */
package com.mivaro.maa.http;

import com.mivaro.maa.entity.HostIPItem;
import com.mivaro.maa.log.MAALog;

import java.io.IOException;

import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;
import org.apache.http.client.AuthenticationHandler;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.RedirectHandler;
import org.apache.http.client.UserTokenHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultRequestDirector;
import org.apache.http.impl.client.RoutedRequest;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpProcessor;
import org.apache.http.protocol.HttpRequestExecutor;

class SNRequestDirector extends DefaultRequestDirector {

    private AbstractHttpClient mHttpClient;
    private static final String TAG = "SNRequestDirector";

    public SNRequestDirector(AbstractHttpClient httpClient, HttpRequestExecutor requestExec, ClientConnectionManager conman, ConnectionReuseStrategy reustrat, ConnectionKeepAliveStrategy kastrat,
            HttpRoutePlanner rouplan, HttpProcessor httpProcessor, HttpRequestRetryHandler retryHandler, RedirectHandler redirectHandler, AuthenticationHandler targetAuthHandler,
            AuthenticationHandler proxyAuthHandler, UserTokenHandler userTokenHandler, HttpParams params) {
        super(requestExec, conman, reustrat, kastrat, rouplan, httpProcessor, retryHandler, redirectHandler, targetAuthHandler, proxyAuthHandler, userTokenHandler, params);
        mHttpClient = httpClient;
    }

    @Override
    public HttpResponse execute(HttpHost target, HttpRequest request, HttpContext context) throws HttpException, IOException {
        MAALog.i(TAG, " target:uri:" + target.toURI());
        String targetHost = target.getHostName();
        int targetPort = target.getPort();
        // A missing port (-1) becomes 80, and any scheme other than http then forces 443, e.g. an
        // https target with no port goes from -1 to 80 to 443.
        if (targetPort < 0) {
            targetPort = 80;
        }
        if ("http".equalsIgnoreCase(target.getSchemeName())) {
            // 如果是http请求，则不处理https情况
        } else {
            targetPort = 443;
        }
        HostIPItem betterItem = HttpOptimizer.findBetterAddress(targetHost, targetPort);
        HttpHost betterTarget = null;
        if (betterItem != null) {
            String betterHost = betterItem.getmIP();
            // Built from the IP alone, so targetPort is not carried into this host.
            betterTarget = new HttpHost(betterHost);
        }
        if (betterTarget != null) {
            MAALog.i(TAG, "better Target is:" + betterTarget);
        }
        if (request instanceof HttpUriRequest) {
            MAALog.i(TAG, "request is :" + ((HttpUriRequest) request).getURI());
        } else if (request instanceof RequestLine) {
            MAALog.i(TAG, "request is :" + ((RequestLine) request).getUri());
        }
        return super.execute(target, request, context);
    }

    @Override
    protected RoutedRequest handleResponse(RoutedRequest roureq, HttpResponse response, HttpContext context) throws HttpException, IOException {
        RoutedRequest req = super.handleResponse(roureq, response, context);
        if (req != null) {
            Header[] allHeaders = req.getRequest().getOriginal().getAllHeaders();
            MAALog.d(TAG, "###check all the headers in handle response hader length is:" + allHeaders.length);
            int size = allHeaders.length;
            for (int i = 0; i < size; i++) {
                Header header = allHeaders[i];
                MAALog.d(TAG, "Header---name:" + header.getName() + "-----value:" + header.getValue());
            }
            String redirectTarget = req.getRoute().getTargetHost().getHostName();
            // Sets the Host header on the original request to the follow-up route's target host
            // name, e.g. a redirect to another host makes that name the header value.
            req.getRequest().getOriginal().setHeader("Host", redirectTarget);
            return req;
        }

        return req;
    }

}
