/*
 * Holds a share filter set through the setter. On sinaShare it starts a background thread that
 * writes the filter's image bytes to pic/image.jpg under the network cache directory. The thread
 * then passes that file, the filter's user key and secret, its share count and a fixed upload URL
 * to uploadStatus. The filter must be set before sinaShare is called, because the thread reads it
 * directly.
 */
package com.mivaro.mobile.overseasbuy.utils;

import com.mivaro.mobile.overseasbuy.image.Paths;
import com.mivaro.mobile.overseasbuy.model.SinaFilter;
import com.mivaro.mobile.sdk.logger.LogX;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

public class SinaHelper  {

	private SinaFilter mSinaFilter;

	public SinaFilter getmSinaFilter() {
		return mSinaFilter;
	}

	public void setmSinaFilter(SinaFilter mSinaFilter) {
		this.mSinaFilter = mSinaFilter;
	}
	
	public void sinaShare() {
		new Thread() {

			public void run() {
				String url = "http://api.t.sina.com.cn/statuses/upload.json";
				String userKey = mSinaFilter.getUserKey();
				String userSecret = mSinaFilter.getUserSecret();
				// Creating the pic directory is best-effort: a failure is only logged, and a
				// missing directory then shows up as an exception from the FileOutputStream below.
				try {
					File places = new File(Paths.networkCacheDirectory()
							+ "/pic");
					places.mkdirs();
				} catch (Exception e) {
					LogX.e("new File--------->", "File.mkdirs()");
				}
				File testImage = new File(Paths.networkCacheDirectory()
						+ "/pic/image.jpg");
				// 将分享图片写入缓存文件
				FileOutputStream fout = null;
				// Closing dout also closes the buffered stream and fout, which flushes the bytes;
				// closing fout again in finally has no further effect.
				try {
					fout = new FileOutputStream(
							Paths.networkCacheDirectory() + "/pic/image.jpg");
					BufferedOutputStream bout = new BufferedOutputStream(fout);
					DataOutputStream dout = new DataOutputStream(bout);
					dout.write(mSinaFilter.getImage());
					dout.close();
				} catch (Exception e) {
					// Returning from inside the catch still runs the finally block, so fout is
					// closed on this path too.
					LogX.je(this, e);
					return;
				} finally {
					if (fout != null) {
						try {
							fout.close();
						} catch (Exception e) {
							LogX.je(this, e);
						}
					}
				}
				// The upload runs only after the image has been written.
				uploadStatus(userKey, userSecret, testImage,
						mSinaFilter.getShareCount(), url);
			}

		}.start();

	}

	public HttpResponse signRequest(String token, String tokenSecret,
			HttpPost post) {
		return null;
	}

	public String uploadStatus(String token, String tokenSecret,
			File testImage, String uploadTag, String urlPath) {
		return null;
	}
}
