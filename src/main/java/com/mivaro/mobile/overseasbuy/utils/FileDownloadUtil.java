/*
 * Downloads one URL into SD_PATH on an async task and reports the result to an
 * OnFileDownloadListener. The constructor resolves the file name and listener, and download()
 * starts a DownloadFileTask with them. The task streams the body to disk in 1 KB chunks, then
 * calls onDownloadSucc, or calls onDownloadFail on a malformed URL or an I/O error.
 */
package com.mivaro.mobile.overseasbuy.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.HttpUrlConnectionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang.ObjectUtils;

/**
 * 网络文件下载工具类
 * 
 * 
 */
public class FileDownloadUtil {

	// 下载文件保存地址
	public static String SD_PATH = Environment.getExternalStorageDirectory() + "/suning/";
	/**
	 * downloadListener and mFileName are static, so creating another instance replaces them; each
	 * started task keeps its own copy.
	 */
	public static OnFileDownloadListener downloadListener;
	public static String mFileName = "";
	// 下载链接
	public String mFileUrl = "";
	public String mFileSavePath = "";
	/**
	 * 文件保存在SD_PATH下
	 * file_url 下载的文件地址
	 */
	public FileDownloadUtil(String file_url, String fileSavePath, String fileName, OnFileDownloadListener l) {
		mFileUrl = file_url;
		if (!TextUtils.isEmpty(fileSavePath)) {
			mFileSavePath = fileSavePath;
		}
		if (!TextUtils.isEmpty(fileName)) {
			mFileName = fileName;
		}else {
			mFileName = getFileName();
		}
		downloadListener = l;
	}

	private String getFileName() {
		// If the URL has no "/", lastIndexOf returns -1 and the whole URL becomes the name.
		return mFileUrl.substring(mFileUrl.lastIndexOf("/") + 1);
	}

	public void download() throws Exception {
		// An empty URL fails right away, before any task is created.
		if (TextUtils.isEmpty(mFileUrl)) {
			throw new Exception("file is null!");
		}
		new DownloadFileTask(mFileName, downloadListener).execute(mFileUrl);
	}

	private static final class DownloadFileTask extends SuningEbuyAsyncTask<String, ObjectUtils.Null, ObjectUtils.Null> {
		private final String mFileName;
		private final OnFileDownloadListener downloadListener;

		DownloadFileTask(String fileName, OnFileDownloadListener listener) {
			mFileName = fileName;
			downloadListener = listener;
		}

		@Override
		protected ObjectUtils.Null doInBackground(String... params) {
			// The task uses the file name and listener captured when it was created, so the file
			// goes to SD_PATH plus that name.
			String fileUrl = params[0];
			InputStream inputStream = null;
			OutputStream outputStream = null;
			HttpURLConnection conn = null;
	        try {
	            URL url = HttpUrlConnectionUtils.buildURL(fileUrl);
	            conn = HttpUrlConnectionUtils.openConnection(url);
	                inputStream = conn.getInputStream();
	            // SD_PATH is not created here. If the folder is missing, FileOutputStream throws
	            // FileNotFoundException, an IOException, and the listener gets onDownloadFail.
	            File fileSavePath = new File(SD_PATH +mFileName);
				outputStream = new FileOutputStream(fileSavePath);
				byte buffer[] = new byte[1024];
				int len = 0, tempLen;
				while ((tempLen = inputStream.read(buffer)) != -1) {
					len += tempLen;
					outputStream.write(buffer, 0, tempLen);
				}
				outputStream.flush();
				if (downloadListener != null) {
					downloadListener.onDownloadSucc(mFileName, SD_PATH + mFileName);
				}
	        }catch (MalformedURLException e){
	        	LogX.je(this, e);
	            if (downloadListener != null) {
	                downloadListener.onDownloadFail();
	            }
	        } catch (IOException e){
	        	LogX.je(this, e);
	            if (downloadListener != null) {
	                downloadListener.onDownloadFail();
	            }
	        } finally {
	    		// Each resource is checked for null because the failure may occur before it was
	    		// opened. A failed close is only logged.
	    		if (outputStream != null) {
	    			try {
	    				outputStream.close();
	    			} catch (IOException e) {
	    				LogX.je(this, e);
	    			}
	    		}
	            if (inputStream != null) {
	                try {
	                    inputStream.close();
	                } catch (IOException e) {
    				LogX.je(this, e);
	                }
	            }
	            if (conn != null) {
	                conn.disconnect();
	            }
	        }
		return null;
		}
	}

	public interface OnFileDownloadListener {

		void onDownloadSucc(String fileName, String filePath);

		void onDownloadFail();
	}
}
