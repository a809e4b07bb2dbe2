/*
 * Uploads one local file over FTP by opening a URLConnection on an ftp: URL that holds the login,
 * host, remote directory, file name and binary transfer type. uploadSingleFile copies the file in
 * 8 KB chunks and reports each stage to the listener: connected, the running byte count after each
 * chunk, then success, or failure just before the IOException is rethrown. Both streams are closed
 * in finally.
 */
package com.mivaro.mobile.overseasbuy.myebuy.logserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 把日志文件以二进制方式上传到日志 FTP 服务器，经 ftp: URL 连接完成。
 */
public class FTPUtils {

    public static final String FTP_CONNECT_SUCCESS = "ftp连接成功";
    public static final String FTP_UPLOAD_LOADING = "ftp文件正在上传";
    public static final String FTP_UPLOAD_SUCCESS = "ftp文件上传成功";
    public static final String FTP_UPLOAD_FAIL = "ftp文件上传失败";

    private static final String FTP_HOST = "ftp.log.example";
    private static final String FTP_USER = "logtest";
    private static final String FTP_PASSWORD = "PASSWORD_PLACEHOLDER";

    /**
     * 上传进度回调，uploadSize 为已上传的字节数
     */
    public interface UploadProgressListener {
        void onUploadProgress(String currentStep, long uploadSize, File file);
    }

    /**
     * 上传单个文件到 remotePath 目录下，文件名不变。结果经 listener 以
     * FTP_UPLOAD_SUCCESS 或 FTP_UPLOAD_FAIL 告知。
     */
    public void uploadSingleFile(File singleFile, String remotePath, UploadProgressListener listener)
            throws IOException {
        // Ensures exactly one slash between directory and name; "/logs" and "/logs/" both lead to
        // "/logs/app.log" for a file named app.log.
        String path = remotePath.endsWith("/") ? remotePath : remotePath + "/";
        // ";type=i" selects binary (image) transfer in the FTP URL scheme, so the file's bytes are
        // sent unchanged.
        URL url = new URL("ftp://" + FTP_USER + ":" + FTP_PASSWORD + "@" + FTP_HOST + path
                + singleFile.getName() + ";type=i");
        InputStream in = null;
        OutputStream out = null;
        try {
            URLConnection conn = url.openConnection();
            // Output must be enabled before getOutputStream, which otherwise refuses to open a
            // stream.
            conn.setDoOutput(true);
            out = conn.getOutputStream();
            listener.onUploadProgress(FTP_CONNECT_SUCCESS, 0, singleFile);
            in = new FileInputStream(singleFile);
            byte[] buffer = new byte[8192];
            long uploaded = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                uploaded += len;
                // Reported after each chunk, so a 20,000-byte file reports 8192, 16384 and 20000.
                listener.onUploadProgress(FTP_UPLOAD_LOADING, uploaded, singleFile);
            }
            out.flush();
            // Closing the stream completes the FTP transfer. It happens inside try so a failing
            // close counts as a failed upload, and out is nulled so finally does not close it
            // again.
            out.close();
            out = null;
            listener.onUploadProgress(FTP_UPLOAD_SUCCESS, uploaded, singleFile);
        } catch (IOException e) {
            // Failure reports 0 bytes whatever was already sent, then rethrows so the caller also
            // gets the exception.
            listener.onUploadProgress(FTP_UPLOAD_FAIL, 0, singleFile);
            throw e;
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }
}
