package com.mivaro.mobile.sdk.network.core;

import java.io.IOException;

import org.apache.http.HttpHost;

/**
 * http链接工厂
 *
 */
public interface IHttpConnectionFactory extends IConnectionFactory {
    
    /**
     * Creates the connection.
     * 
     * @param url
     * @param dropOldCookie
     * @return the i suning http connection
     * @throws IOException Signals that an I/O exception has occurred.
     * @throws SecurityException the security exception
     */
    ISuningHttpConnection createConnection(String url, boolean dropOldCookie) throws IOException,
            SecurityException;

    /**
     * Sets the time out.
     * 
     * @param timeOut 超时时间
     */
    public void setTimeOut(int timeOut);

    /**
     * Sets the proxy.
     * 
     * @param proxy
     */
    void setProxy(HttpHost proxy);
}
