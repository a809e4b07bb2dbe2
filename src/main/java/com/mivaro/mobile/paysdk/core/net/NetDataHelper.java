/*
 * A base for network helpers that act as Volley error listeners and build request parameters.
 * builderParam joins a map into key=value pairs, which builderRSAParam and builderPBEParam then
 * encrypt and URL-encode, while builderUrl appends encoded pairs to a URL. On a request error, it
 * shows a mapped message and dismisses the shared progress view.
 */
package com.mivaro.mobile.paysdk.core.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.utils.RSACoder;
import com.mivaro.mobile.paysdk.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.pay.common.utils.ToastUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.view.ProgressView;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class NetDataHelper implements Response.ErrorListener {
	/**
	 * 取消请求
	 */
	public void cancelPendingRequests() {
		// Passes this object to the controller, so cancellation is keyed by this helper instance.
		VolleyRequestController.getInstance().cancelPendingRequests(this);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
		ProgressView.getInstance().dismissProgress();
	}

	protected String builderRSAParam(Map<String, String> paramsMap) {
		String param = "";
		try {
			param = URLEncoder.encode(RSACoder.encryptByPublicKey(builderParam(paramsMap), "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4a2yQwtEGxWEOps3RcqODzI0IlBXFgqCTkR5m4UoAzvSKEsZ9/z1Lo6aWvJa9H3f9+ts0JfEgCD4LlG2QKmsk2y2F9Pq8se3+VTLsVZWoPX+kN2wNNjGfrbytEIiVFxdiG3v3uFUu3gJLuFgdET6Lw3OGwLwIuyXXCkEURFaBYvbp7A7MbBePcVlBvhRxgXPbcpjRYEsVIdEKDQ3tW0xt0Mx+PC8ZA1fyNmsUVu0dpdORXSpGyz3EMfz/j9VohZ3DJu02Zu401yDTfrpWC/4oLjnKaJyl2QXOW1IEB7UAqv0bafQ+L75KiMbcu7bd3XR6V1BRRrPHhLXNN3xbYIG3wIDAQAB"), "UTF-8");
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return param;
	}

	protected String builderPBEParam(Map<String, String> paramsMap) {
		String param = "";
		try {
			String url = builderParam(paramsMap);
			param = URLEncoder.encode(SdkEncrypt.pbeLocalEncrypt(url), "UTF-8");
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return param;
	}

	protected String builderParam(Map<String, String> paramsMap) {
		StringBuffer dataStr = new StringBuffer();
		// A null map yields an empty string. Values are looked up by key, so a null value becomes
		// the text null.
		if (paramsMap != null) {
			String key = "";
			Iterator<Map.Entry<String, String>> iter = paramsMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				key = entry.getKey();
				dataStr.append(key).append("=").append(paramsMap.get(key));
				if (iter.hasNext()) {
					dataStr.append("&");
				}
			}
		}
		return dataStr.toString();
	}

	protected String builderUrl(String url, String method, List<NameValuePair> params) {
		StringBuffer urlString = new StringBuffer(url);
		// No separator is inserted, so any '/' or '?' needed between the URL and the encoded pairs
		// must already be in url or method.
		urlString.append(method);
		urlString.append(URLEncodedUtils.format(params, "UTF-8"));
		LogUtils.d(urlString.toString());
		return urlString.toString();
	}

}
