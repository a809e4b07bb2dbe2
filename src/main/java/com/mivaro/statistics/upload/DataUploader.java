/*
 * Sends the collected statistics to the collection server by HTTP POST. Each public send picks the
 * host with base, builds an ordered field map with form, and hands it to post for a URL-encoded
 * body, or to postMultipart when voice files are attached. Both open the connection through open,
 * judge the answer in finish and always disconnect. Every failure is logged and turned into false
 * instead of an exception, so a caller such as QueuedDataSender can leave the payload queued and
 * try again later.
 */
package com.mivaro.statistics.upload;

import android.content.Context;

import com.mivaro.statistics.tools.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the collected statistics to the collection server. urlConfig "0" selects the test server,
 * anything else the production one. Each send returns true only for an HTTP 200 answer.
 */
public class DataUploader {

    private static final String HOST_SIT = "http://sasit.shop-test.example/sa/";
    private static final String HOST_PRD = "http://sa.shop.example/sa/";
    private static final int TIMEOUT_MS = 30000;

    private final Context context;

    public DataUploader(Context context) {
        this.context = context;
    }

    /**
     * Only the exact string "0" selects the test host; null or any other value, such as "1",
     * selects production.
     */
    private static String base(String urlConfig) {
        return "0".equals(urlConfig) ? HOST_SIT : HOST_PRD;
    }

    /** User-behaviour (SA) data: the device header and the typed records. */
    public boolean sendSaData(String sysInfo, String typeData, String urlConfig) {
        return post(base(urlConfig) + "sa.do", form("sys_info", sysInfo, "type_data", typeData));
    }

    /**
     * SA data with the recorded voice files. voicePath is the stored JSON of file name to path;
     * each file that still exists is sent as a part named by its file name.
     */
    public boolean sendSaDataWithVoice(String sysInfo, String typeData, String voicePath, String urlConfig) {
        // The map keeps the order in which keys() returned the names, so the parts go out in that
        // order. Files that no longer exist are dropped quietly rather than failing the whole
        // upload.
        Map<String, File> files = new LinkedHashMap<String, File>();
        if (voicePath != null && voicePath.length() > 0) {
            try {
                JSONObject paths = new JSONObject(voicePath);
                Iterator<?> names = paths.keys();
                while (names.hasNext()) {
                    String name = (String) names.next();
                    File file = new File(paths.getString(name));
                    if (file.exists()) {
                        files.put(name, file);
                    }
                }
            } catch (JSONException e) {
                // A malformed voicePath is logged and treated like no files at all, so the records
                // still go out as plain SA data below.
                Logger.error("voicePath is not JSON: " + e);
            }
        }
        // With no readable file the request falls back to sa.do, rather than sending a multipart
        // request that has no file parts.
        if (files.isEmpty()) {
            return sendSaData(sysInfo, typeData, urlConfig);
        }
        return postMultipart(base(urlConfig) + "savoice.do",
                form("sys_info", sysInfo, "type_data", typeData), files);
    }

    /** Monitor data: run, http, perf and active-time records under the device header. */
    public boolean sendMonitorData(String sysData, String runData, String httpData, String perfData,
            String timeData, String urlConfig) {
        return post(base(urlConfig) + "monitor.do",
                form("sys_data", sysData, "run_data", runData, "http_data", httpData, "perf_data", perfData,
                        "time_data", timeData));
    }

    public boolean sendCrashData(String sysData, String crashData, String urlConfig) {
        return post(base(urlConfig) + "crash.do", form("sys_data", sysData, "crash_data", crashData));
    }

    public boolean sendDnsData(String sysData, String dnsData, String urlConfig) {
        return post(base(urlConfig) + "dns.do", form("sys_data", sysData, "dns_data", dnsData));
    }

    public boolean sendCustomData(String sysData, String customData, String urlConfig) {
        return post(base(urlConfig) + "custom.do", form("sys_data", sysData, "custom_data", customData));
    }

    /** The form fields in order, from name, value, name, value... */
    private static Map<String, String> form(String... namesAndValues) {
        // Arguments are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException at
        // the last name. The LinkedHashMap keeps the fields in call order in the body.
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return form;
    }

    private boolean post(String url, Map<String, String> form) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Only values are URL-encoded, so the names must already be form-safe. A null
                // value goes out as an empty field. For example, a value "a b" becomes "a+b".
                body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            byte[] bytes = body.toString().getBytes("UTF-8");
            conn = open(url);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The exact byte count is known before writing, so fixed-length streaming sends a
            // Content-Length header and writes the body straight through.
            conn.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            return finish(conn);
        } catch (IOException e) {
            // Any IOException, whether from connecting, writing or reading the status, ends as
            // false. The finally block still disconnects.
            Logger.error("upload to " + url + " failed: " + e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private boolean postMultipart(String url, Map<String, String> form, Map<String, File> files) {
        String boundary = "----SNStatistics" + System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // The total size of the files is never computed, so chunked mode streams the body in
            // 8192-byte chunks instead of needing a length up front.
            conn.setChunkedStreamingMode(8192);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            for (Map.Entry<String, String> e : form.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
                out.write((e.getValue() == null ? "" : e.getValue()).getBytes("UTF-8"));
                out.write("\r\n".getBytes("UTF-8"));
            }
            byte[] buffer = new byte[8192];
            for (Map.Entry<String, File> e : files.entrySet()) {
                // The map key is used as both the field name and the filename, so the server sees
                // the name from the voicePath JSON, not the file's name on disk.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + e.getKey() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes("UTF-8"));
                InputStream in = new FileInputStream(e.getValue());
                try {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // Each file is closed even when a write fails partway through; the IOException
                    // then reaches the catch below.
                    in.close();
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The final boundary with its trailing "--" marks the end of the multipart body.
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
            return finish(conn);
        } catch (IOException e) {
            Logger.error("upload to " + url + " failed: " + e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Sets a 30-second connect timeout and a 30-second read timeout, and uses the app's package
     * name as the User-Agent. Callers add Content-Type and a streaming mode before they call
     * getOutputStream.
     */
    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("User-Agent", context.getPackageName());
        return conn;
    }

    private static boolean finish(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        // getErrorStream can return null when there is no error body, hence the null check. The
        // answer body only feeds the debug log; the result depends on the status code alone.
        InputStream in = code == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
        if (in != null) {
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                answer.write(buffer, 0, n);
            }
            in.close();
            Logger.debug("upload answer " + code + ": " + answer.toString("UTF-8"));
        }
        return code == HttpURLConnection.HTTP_OK;
    }
}
