/*
 * Wraps a real HttpURLConnection so a request can be timed and reported while the caller uses it
 * like any connection. The constructor registers the URL. getInputStream, getResponseCode and
 * getResponseMessage call record once the real call succeeds. Those three, plus connect and
 * getOutputStream, report an IOException through recordFailure and then rethrow it. The recorded
 * flag is the only mutable state and is shared by both report paths; every other override forwards
 * to the real connection untouched. getURL is not overridden, so it answers from the URL given to
 * super.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.security.Permission;
import java.util.List;
import java.util.Map;

/**
 * An HttpURLConnection that hands every call to the real connection and records the request into
 * its HttpInformationEntry: the URL when made, then the end time, status code, header values and
 * Content-Length the first time the response is read, or the exception when the request fails.
 * Each entry is reported to SNInstrumentation once. HttpsConnectionWrapper records through one.
 */
final class HttpConnectionWrapper extends HttpURLConnection {

    private final HttpURLConnection conn;
    private final HttpInformationEntry info;
    /**
     * Set by record and recordFailure; once true, neither reports again, so later response reads
     * add nothing to info.
     */
    private boolean recorded;

    HttpConnectionWrapper(HttpURLConnection conn, HttpInformationEntry info) {
        super(conn.getURL());
        this.conn = conn;
        this.info = info;
        // Registers the URL at construction, before any network call, so even a request whose
        // response is never read has its URL in info.
        SNInstrumentation.getRequestInfo(conn.getURL(), info);
    }

    /**
     * Records the response once. Header values are joined with ';' (names dropped, '|' turned
     * into a space, capped at 500 characters plus "END"), as for Apache responses.
     */
    private void record() {
        if (recorded) {
            return;
        }
        // Stamped when the first recording read returns, not when the caller has finished
        // consuming the body.
        info.setEndTime(System.currentTimeMillis());
        try {
            info.setStatusCode(String.valueOf(conn.getResponseCode()));
        } catch (IOException e) {
            // If the status can't be read, the request is reported as a failure instead, and no
            // headers or length are stored.
            SNInstrumentation.getException(e, info);
            recorded = true;
            return;
        }
        StringBuilder headers = new StringBuilder();
        // Walks indexes from 0 until the first null value, which ends the header list.
        for (int i = 0; ; i++) {
            String value = conn.getHeaderField(i);
            if (value == null) {
                break;
            }
            // a null key marks the status line, which Apache responses leave out of their headers
            if (conn.getHeaderFieldKey(i) != null) {
                headers.append(value).append(";");
            }
        }
        // For header values "text/html" and "a|b", the loop gives "text/html;a|b;". This line
        // makes it "text/html;a b;", and the next step drops the trailing ';' to leave
        // "text/html;a b".
        String header = headers.toString().replace("|", " ");
        if (header.length() > 0) {
            // Every appended value ends in ';', so a non-empty string ends in one; a response with
            // no keyed headers stays "".
            header = header.substring(0, header.length() - 1);
        }
        // The cap applies after the trim: a 620-character list keeps its first 500 characters and
        // gets "END", 503 in all.
        if (header.length() > 500) {
            header = header.substring(0, 500) + "END";
        }
        info.setResponseHead(header);
        // Stored as the raw header text, and left unset when the response sends no Content-Length,
        // e.g. a chunked body.
        String length = conn.getHeaderField("Content-Length");
        if (length != null) {
            info.setResponseLength(length);
        }
        // Reported only once status, headers and length are all on info.
        SNInstrumentation.SyncHttpList(info);
        recorded = true;
    }

    /**
     * Records a failed request once and gives the exception back for rethrowing.
     */
    private IOException recordFailure(IOException e) {
        // An earlier report, success or failure, wins; the flag is still set, so no later record
        // follows.
        if (!recorded) {
            SNInstrumentation.getException(e, info);
        }
        recorded = true;
        return e;
    }

    @Override
    public void connect() throws IOException {
        try {
            conn.connect();
        } catch (IOException e) {
            // recordFailure reports and hands back the same exception, so the caller sees the real
            // connection's error unchanged.
            throw recordFailure(e);
        }
    }

    /**
     * Records nothing; a request closed before any response read leaves info with only what the
     * constructor stored.
     */
    @Override
    public void disconnect() {
        conn.disconnect();
    }

    @Override
    public boolean usingProxy() {
        return conn.usingProxy();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        try {
            InputStream in = conn.getInputStream();
            // Runs after the stream is opened but before the caller reads it, so time spent
            // reading the body is not part of the entry.
            record();
            return in;
        } catch (IOException e) {
            throw recordFailure(e);
        }
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        // Getting the request body stream is not a response read, so success here records nothing;
        // only a failure is reported.
        try {
            return conn.getOutputStream();
        } catch (IOException e) {
            throw recordFailure(e);
        }
    }

    /**
     * Whichever of the three recording reads succeeds first fills in the entry; the other two then
     * just forward.
     */
    @Override
    public int getResponseCode() throws IOException {
        try {
            int code = conn.getResponseCode();
            record();
            return code;
        } catch (IOException e) {
            throw recordFailure(e);
        }
    }

    @Override
    public String getResponseMessage() throws IOException {
        try {
            String message = conn.getResponseMessage();
            record();
            return message;
        } catch (IOException e) {
            throw recordFailure(e);
        }
    }

    /**
     * Returns without recording; an error body read only through this stream leaves the entry
     * without status or headers.
     */
    @Override
    public InputStream getErrorStream() {
        return conn.getErrorStream();
    }

    /**
     * Header reads forward straight through and never call record, even though they make the real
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
     * getContent likewise reads the response without recording.
     */
    @Override
    public Object getContent() throws IOException {
        return conn.getContent();
    }

    /**
     * Shows the real connection's description, so log output names the wrapped connection.
     */
    @Override
    public String toString() {
        return conn.toString();
    }
}
