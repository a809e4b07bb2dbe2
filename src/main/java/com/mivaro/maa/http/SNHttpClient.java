package com.mivaro.maa.http;

import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.client.AuthenticationHandler;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.RedirectHandler;
import org.apache.http.client.RequestDirector;
import org.apache.http.client.UserTokenHandler;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpProcessor;
import org.apache.http.protocol.HttpRequestExecutor;

/**
 * A DefaultHttpClient whose requests run through SNRequestDirector, which looks up a better
 * address for each target and sets the Host header on redirects. HttpClientUtils builds it when
 * acceleration is on.
 */
@SuppressWarnings("deprecation")
public class SNHttpClient extends DefaultHttpClient {

    public SNHttpClient() {
        super();
    }

    public SNHttpClient(HttpParams params) {
        super(params);
    }

    public SNHttpClient(ClientConnectionManager conman, HttpParams params) {
        super(conman, params);
    }

    @Override
    protected RequestDirector createClientRequestDirector(HttpRequestExecutor requestExec, ClientConnectionManager conman,
            ConnectionReuseStrategy reustrat, ConnectionKeepAliveStrategy kastrat, HttpRoutePlanner rouplan,
            HttpProcessor httpProcessor, HttpRequestRetryHandler retryHandler, RedirectHandler redirectHandler,
            AuthenticationHandler targetAuthHandler, AuthenticationHandler proxyAuthHandler,
            UserTokenHandler userTokenHandler, HttpParams params) {
        return new SNRequestDirector(this, requestExec, conman, reustrat, kastrat, rouplan, httpProcessor,
                retryHandler, redirectHandler, targetAuthHandler, proxyAuthHandler, userTokenHandler, params);
    }
}
