/*
 * Adapts Apache HttpClient's default SSLSocketFactory to the LayeredSocketFactory interface. Each
 * of its four methods passes its arguments to one delegate unchanged and returns the delegate's
 * result, so this class adds no behaviour of its own.
 */
package com.mivaro.odin.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpParams;

/**
 * The https socket factory of {@link CustomHttpRequest}'s scheme registry. Sockets come from the
 * platform's default TLS factory, so server certificates and host names are checked as usual.
 */
@SuppressWarnings("deprecation")
public class EasySSLSocketFactory implements LayeredSocketFactory {

    /**
     * Fetched once per instance at construction; it is the only state, and every method below
     * forwards to it.
     */
    private final SSLSocketFactory delegate = SSLSocketFactory.getSocketFactory();

    @Override
    public Socket createSocket() throws IOException {
        return delegate.createSocket();
    }

    /**
     * Connects to host:port using the timeouts held in params; connect failures and timeouts reach
     * the caller as the delegate throws them.
     */
    @Override
    public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort,
            HttpParams params) throws IOException, UnknownHostException, ConnectTimeoutException {
        return delegate.connectSocket(sock, host, port, localAddress, localPort, params);
    }

    @Override
    public boolean isSecure(Socket sock) throws IllegalArgumentException {
        return delegate.isSecure(sock);
    }

    /**
     * The layered call puts TLS over a socket that is already connected, e.g. one opened through a
     * proxy; autoClose says whether closing the TLS socket also closes the one under it.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException,
            UnknownHostException {
        return delegate.createSocket(socket, host, port, autoClose);
    }
}
