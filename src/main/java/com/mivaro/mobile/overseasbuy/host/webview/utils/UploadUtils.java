/*
 * Builds a multipart/form-data POST by hand: it opens an HttpURLConnection, writes one part for
 * each text field, then one part for each file, then the closing boundary, and reads the body only
 * for a 200 answer. The login cookie from Utils.getCookieStr() goes with the request when it isn't
 * empty. The single method is static and works only on locals, so calls share no state, and it
 * blocks the calling thread until the answer is read or a timeout hits.
 */
package com.mivaro.mobile.overseasbuy.host.webview.utils;

import android.text.TextUtils;

import com.mivaro.mobile.sdk.logger.LogX;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 以 multipart/form-data 方式上传文本字段和文件，带上当前登录的cookie。
 */
public class UploadUtils {

    private static final String TAG = "UploadUtils";
    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";
    private static final String CHARSET = "UTF-8";
    /**
     * Used for both the connect and the read timeout, in milliseconds: 30000 ms each.
     */
    private static final int TIME_OUT = 30 * 1000;

    /**
     * 上传
     *
     * @param url 上传地址
     * @param params 文本字段，可为null
     * @param files 文件
     * @return 服务端响应内容；响应码不是200或出错时返回null
     */
    public static String uploadFile(String url, Set<Map.Entry<String, String>> params, List<UFile> files) {
        // A fresh random UUID on each call serves as the boundary; the Content-Type header, each
        // part and the closing line must all use this same value.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setReadTimeout(TIME_OUT);
            conn.setConnectTimeout(TIME_OUT);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("Connection", "keep-alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            String cookie = Utils.getCookieStr();
            if (!TextUtils.isEmpty(cookie)) {
                conn.setRequestProperty("Cookie", cookie);
            }

            // All request headers are set above because getOutputStream() starts the connection,
            // after which request properties can no longer be changed.
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params) {
                    StringBuilder sb = new StringBuilder();
                    // Each text part is the boundary line, its headers, a blank line, the value
                    // and a line end; for the entry a=1 the bytes are
                    // --<uuid>\r\nContent-Disposition: form-data; name="a"\r\nContent-Type:
                    // text/plain; charset=UTF-8\r\n\r\n1\r\n.
                    sb.append(PREFIX).append(boundary).append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"")
                            .append(LINE_END);
                    sb.append("Content-Type: text/plain; charset=").append(CHARSET).append(LINE_END);
                    sb.append(LINE_END);
                    // A null value is sent as an empty part rather than skipped.
                    sb.append(entry.getValue() == null ? "" : entry.getValue());
                    sb.append(LINE_END);
                    out.write(sb.toString().getBytes(CHARSET));
                }
            }
            if (files != null) {
                for (UFile file : files) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(PREFIX).append(boundary).append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"").append(file.getFormName())
                            .append("\"; filename=\"").append(file.getFileName()).append("\"").append(LINE_END);
                    sb.append("Content-Type: ").append(file.getContentType()).append(LINE_END);
                    sb.append(LINE_END);
                    // Headers go first as UTF-8 text, then the raw file bytes, then the line end
                    // that finishes the part.
                    out.write(sb.toString().getBytes(CHARSET));
                    // A file with null data still sends its headers, giving an empty file part.
                    if (file.getData() != null) {
                        out.write(file.getData());
                    }
                    out.write(LINE_END.getBytes(CHARSET));
                }
            }
            // The boundary with -- on both sides marks the end of the multipart body and must come
            // after the last part.
            out.write((PREFIX + boundary + PREFIX + LINE_END).getBytes(CHARSET));
            out.flush();
            out.close();

            // getResponseCode() sends what was written and waits for the status; any code but 200,
            // even another 2xx code, makes the method return null.
            int code = conn.getResponseCode();
            LogX.d(TAG, "response code: " + code);
            if (code != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            // Reads the whole answer into memory in 1024-byte steps until read returns -1, then
            // decodes it as UTF-8.
            while ((len = in.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            in.close();
            return new String(bos.toByteArray(), CHARSET);
        } catch (IOException e) {
            LogX.je(TAG, e);
            return null;
        } finally {
            // Runs on every exit, including the early null return, once the return value is
            // computed.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
