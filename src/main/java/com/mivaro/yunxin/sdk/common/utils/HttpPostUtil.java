/*
 * Uploads the files added with addFileParameter as one multipart/form-data POST to the URL given
 * at construction, and returns the raw response body. Each file becomes one part, written in
 * insertion order, and the closing boundary ends the body. The status is checked for 200 before
 * the answer is read. The parameter map is never cleared, so calling send again posts the same
 * files again.
 */
package com.mivaro.yunxin.sdk.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts files to a URL as multipart/form-data and returns the answer's body.
 */
public class HttpPostUtil {

    private static final String BOUNDARY = "----MivaroFormBoundary7MA4YWxkTrZu0gW";

    private final String url;

    /**
     * Keeps insertion order. Adding a name twice replaces the earlier file but keeps the name's
     * first position.
     */
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public HttpPostUtil(String url) {
        this.url = url;
    }

    public void addFileParameter(String name, File value) {
        fileParams.put(name, value);
    }

    /**
     * Sends the request on the calling thread. Throws IOException on a network failure or when the
     * server answers with a status other than 200.
     */
    public byte[] send() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            for (Map.Entry<String, File> entry : fileParams.entrySet()) {
                File file = entry.getValue();
                out.writeBytes("--" + BOUNDARY + "\r\n");
                // This header goes through getBytes("UTF-8") because writeBytes keeps only the low
                // byte of each char, and a file name may hold non-ASCII characters. The boundary
                // and fixed header text are ASCII, so writeBytes is enough for them.
                out.write(("Content-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + file.getName() + "\"\r\n").getBytes("UTF-8"));
                out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
                InputStream in = new FileInputStream(file);
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
                out.writeBytes("\r\n");
            }
            out.writeBytes("--" + BOUNDARY + "--\r\n");
            out.flush();
            out.close();
            int code = conn.getResponseCode();
            // A status other than 200 throws before any body is read, so a caller gets either the
            // whole 200 body or an exception. The outer finally still disconnects.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("upload failed, HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                copy(in, body);
                return body.toByteArray();
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Copies until read returns -1. Neither stream is closed here; closing them is left to the
     * callers.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
