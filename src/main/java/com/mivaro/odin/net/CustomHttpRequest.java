/*
 * Sends blocking HTTP GET and form-encoded POST requests and reports each outcome through a
 * DataCallback: onSuccess with the UTF-8 body, or null when the response has no entity, for status
 * 200, and onFail otherwise. Every request builds a fresh client through getHttpClient, which
 * reads the current network type from the stored Context to decide whether to route through a
 * proxy. The client's connection manager is shut down in finally. The callback runs synchronously
 * on the calling thread before the method returns.
 */
package com.mivaro.odin.net;

import android.content.Context;

import com.mivaro.mobile.sdk.network.NetUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 *自定义http请求工具类
 */
public class CustomHttpRequest {


	public static boolean isProxy = false;

	private static final String CHARSET_UTF8 = "UTF-8";
	/**
	 * Used only to look up the network type each time a client is built.
	 */
	private Context mContext;


	public CustomHttpRequest(Context context) {
		mContext = context;
	}
	/**
	 * Builds a new params set, scheme registry and connection manager on every call, so nothing is
	 * pooled between requests and each caller must shut its client down. It synchronizes on this
	 * instance.
	 */
	@SuppressWarnings("deprecation")
	private synchronized HttpClient getHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, CHARSET_UTF8);
		// 关闭 Expect: 100-continue
		HttpProtocolParams.setUseExpectContinue(params, false);
		// 超时设置
		ConnManagerParams.setTimeout(params, 30000L);
		// Waiting for a pooled connection, connecting and reading each wait up to 30 seconds.
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		String netType = NetUtils.getNetType(mContext);
		// A non-null proxy string is used as a proxy host on port 80; null means a direct
		// connection.
		String proxyStr = NetUtils.getProxyStr(netType);
		if (proxyStr != null) {
			// 设代理服务器
			HttpHost proxy = new HttpHost(proxyStr, 80);
			params.setParameter("http.route.default-proxy", proxy);
		} else {
			params.setParameter("http.route.default-proxy",
					null);
		}
		// Create and initialize scheme registry
		SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		// HTTPS connections on port 443 are created by EasySSLSocketFactory rather than the
		// platform default.
		schReg.register(new Scheme("https", new EasySSLSocketFactory(), 443));
		// Create an HttpClient with the ThreadSafeClientConnManager.
		// This connection manager must be used if more than one thread will
		// be using the HttpClient.
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
				params, schReg);
		return new DefaultHttpClient(conMgr, params);

	}

	public void httpPostByHttpClient(String url, DataCallback callback,
			NameValuePair... nameValuePairs) {
		HttpClient client = null;
		try {
			// 创建参数队列
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// A null varargs array gives an empty form body rather than an error.
			if (nameValuePairs != null) {
				for (int i = 0; i < nameValuePairs.length; i++) {
					params.add(nameValuePairs[i]);
				}
			}
			UrlEncodedFormEntity urlEncoded = new UrlEncodedFormEntity(params,
					"UTF-8");
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(urlEncoded);
			client = getHttpClient();
			HttpResponse response = client.execute(httpPost);
			// Only an exact 200 counts as success; a 204 or any redirect status ends in onFail.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity resEntity = response.getEntity();
				String dataStr = (resEntity == null) ? null : EntityUtils
						.toString(resEntity, "UTF-8");
				callback.onSuccess(dataStr);
			} else {
				callback.onFail();
			}
		} catch (UnsupportedEncodingException e) {
			callback.onFail();
		} catch (ClientProtocolException e) {
			callback.onFail();
		} catch (IOException e) {
			callback.onFail();
		} catch (Exception e) {
			// Any other exception also ends in onFail, so a single call of the callback replaces
			// all error propagation.
			callback.onFail();
		} finally {
			// Runs after the callback, so the connection is closed only after onSuccess or onFail
			// returns.
			if (client != null) {
				try {
					client.getConnectionManager().shutdown();
				} catch (Exception ig) {
				}
			}
		}
	}

	public void httpGetByHttpClient(String url, DataCallback callback,
			NameValuePair... nValuePairs) {
		HttpClient httpclient = null;
		try {
			StringBuilder tip = new StringBuilder();
			tip.append(url);
			if (nValuePairs != null && nValuePairs.length > 0) {
				tip.append("?");
				for (int i = 0; i < nValuePairs.length; i++) {
					if (i > 0)
						tip.append("&");
					tip.append(String.format("%s=%s", nValuePairs[i].getName(),
							URLEncoder.encode(nValuePairs[i].getValue(), CHARSET_UTF8)));
				}
			}
			HttpGet httpRequest = new HttpGet(tip.toString());
			httpclient = getHttpClient();
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			// 判断是否请求成功
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity resEntity = httpResponse.getEntity();
				String msg = (resEntity == null) ? null : EntityUtils.toString(resEntity, "UTF-8");

				callback.onSuccess(msg);
			} else {
				callback.onFail();
			}
		} catch (ParseException e) {
			callback.onFail();
		} catch (IOException e) {
			callback.onFail();
		}  finally {
			if (httpclient != null) {
				try {
					httpclient.getConnectionManager().shutdown();
				} catch (Exception ignore) {
				}
			}
		}
	}

	/**
	 * Receives the single result of one request; exactly one of its methods is called per request
	 * unless a runtime exception escapes the GET path.
	 */
	public interface DataCallback {
		public void onSuccess(String result);

		public void onFail();
	}

}
