/*
 * Lets an https request be timed and reported while the caller still holds an HttpsURLConnection,
 * a type the plain HttpConnectionWrapper does not extend. The five calls that connect, send or
 * read the response go through the inner HttpConnectionWrapper, which owns the recorded flag and
 * the report. Everything else, the TLS getters and setters included, goes to the real connection
 * directly. Both wrappers hold the same real connection, so a setting made through this class is
 * seen when the inner wrapper connects.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.security.Permission;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

/**
 * The https form of HttpConnectionWrapper: hands every call, the TLS ones included, to the real
 * connection and records the request the same way.
 */
final class HttpsConnectionWrapper extends HttpsURLConnection {

    /**
     * Target of every forwarding method that needs no recording; the same object the inner wrapper
     * wraps.
     */
    private final HttpsURLConnection conn;
    /** Records the request: the calls that read or send go through it. */
    private final HttpConnectionWrapper http;

    HttpsConnectionWrapper(HttpsURLConnection conn, HttpInformationEntry info) {
        super(conn.getURL());
        this.conn = conn;
        // Creating the inner wrapper reports the URL to SNInstrumentation, so each
        // HttpsConnectionWrapper registers its request once, at construction.
        this.http = new HttpConnectionWrapper(conn, info);
    }

    /**
     * Routed through the inner wrapper, so a failed connect or TLS handshake is reported as the
     * request's failure before the caller sees it.
     */
    @Override
    public void connect() throws IOException {
        http.connect();
    }

    @Override
    public void disconnect() {
        // Goes straight to the real connection; the inner wrapper's own disconnect records nothing
        // either, so nothing is lost by bypassing it.
        conn.disconnect();
    }

    @Override
    public boolean usingProxy() {
        return conn.usingProxy();
    }

    /**
     * The inner wrapper opens the stream on the same real connection and records the response on
     * its first successful read.
     */
    @Override
    public InputStream getInputStream() throws IOException {
        return http.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return http.getOutputStream();
    }

    /**
     * getResponseCode and getResponseMessage share the inner wrapper's flag with getInputStream,
     * so only the first of them to succeed fills in the entry.
     */
    @Override
    public int getResponseCode() throws IOException {
        return http.getResponseCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        return http.getResponseMessage();
    }

    /**
     * Not routed through the inner wrapper, so reading the error body this way records nothing.
     */
    @Override
    public InputStream getErrorStream() {
        return conn.getErrorStream();
    }

    /**
     * Header getters bypass the inner wrapper and do not record, though they make the real
     * connection read the response.
     */
    @Override
    public String getHeaderField(String name) {
        return conn.getHeaderField(name);
    }

    @Override
    public String getHeaderField(int n) {
        return conn.getHeaderField(n);
    }

    @Override
    public String getHeaderFieldKey(int n) {
        return conn.getHeaderFieldKey(n);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return conn.getHeaderFields();
    }

    @Override
    public long getHeaderFieldDate(String name, long defaultValue) {
        return conn.getHeaderFieldDate(name, defaultValue);
    }

    @Override
    public int getContentLength() {
        return conn.getContentLength();
    }

    @Override
    public String getContentType() {
        return conn.getContentType();
    }

    @Override
    public String getContentEncoding() {
        return conn.getContentEncoding();
    }

    @Override
    public long getDate() {
        return conn.getDate();
    }

    @Override
    public long getExpiration() {
        return conn.getExpiration();
    }

    @Override
    public long getLastModified() {
        return conn.getLastModified();
    }

    /**
     * Request settings go to the real connection, which the inner wrapper later connects, so they
     * take effect as if set on it directly.
     */
    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        conn.setRequestMethod(method);
    }

    @Override
    public String getRequestMethod() {
        return conn.getRequestMethod();
    }

    @Override
    public void setRequestProperty(String key, String value) {
        conn.setRequestProperty(key, value);
    }

    @Override
    public void addRequestProperty(String key, String value) {
        conn.addRequestProperty(key, value);
    }

    @Override
    public String getRequestProperty(String key) {
        return conn.getRequestProperty(key);
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return conn.getRequestProperties();
    }

    /**
     * Timeouts set here apply to the connect and reads done through the inner wrapper, since both
     * work on the same real connection.
     */
    @Override
    public void setConnectTimeout(int timeout) {
        conn.setConnectTimeout(timeout);
    }

    @Override
    public int getConnectTimeout() {
        return conn.getConnectTimeout();
    }

    @Override
    public void setReadTimeout(int timeout) {
        conn.setReadTimeout(timeout);
    }

    @Override
    public int getReadTimeout() {
        return conn.getReadTimeout();
    }

    @Override
    public void setDoInput(boolean doInput) {
        conn.setDoInput(doInput);
    }

    @Override
    public boolean getDoInput() {
        return conn.getDoInput();
    }

    @Override
    public void setDoOutput(boolean doOutput) {
        conn.setDoOutput(doOutput);
    }

    @Override
    public boolean getDoOutput() {
        return conn.getDoOutput();
    }

    @Override
    public void setUseCaches(boolean useCaches) {
        conn.setUseCaches(useCaches);
    }

    @Override
    public boolean getUseCaches() {
        return conn.getUseCaches();
    }

    @Override
    public void setIfModifiedSince(long ifModifiedSince) {
        conn.setIfModifiedSince(ifModifiedSince);
    }

    @Override
    public long getIfModifiedSince() {
        return conn.getIfModifiedSince();
    }

    @Override
    public void setAllowUserInteraction(boolean allow) {
        conn.setAllowUserInteraction(allow);
    }

    @Override
    public boolean getAllowUserInteraction() {
        return conn.getAllowUserInteraction();
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        conn.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return conn.getInstanceFollowRedirects();
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        conn.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setFixedLengthStreamingMode(long contentLength) {
        conn.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        conn.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public Permission getPermission() throws IOException {
        return conn.getPermission();
    }

    /**
     * getContent reads the response without passing through the inner wrapper, so it triggers no
     * record.
     */
    @Override
    public Object getContent() throws IOException {
        return conn.getContent();
    }

    /**
     * TLS session details come from the real connection and exist only once it has connected;
     * before that it throws IllegalStateException.
     */
    @Override
    public String getCipherSuite() {
        return conn.getCipherSuite();
    }

    @Override
    public Certificate[] getLocalCertificates() {
        return conn.getLocalCertificates();
    }

    @Override
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        return conn.getServerCertificates();
    }

    /**
     * The verifier and socket factory are set on the real connection, so they are the ones used
     * when the inner wrapper connects it.
     */
    @Override
    public void setHostnameVerifier(HostnameVerifier verifier) {
        conn.setHostnameVerifier(verifier);
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return conn.getHostnameVerifier();
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory factory) {
        conn.setSSLSocketFactory(factory);
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return conn.getSSLSocketFactory();
    }

    /**
     * Prints the real connection's description, as the plain wrapper does.
     */
    @Override
    public String toString() {
        return conn.toString();
    }
}
