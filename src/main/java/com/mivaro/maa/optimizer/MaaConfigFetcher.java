/*
 * One-shot thread that asks the config server for MAA settings and applies them to MAAConfig. It
 * skips the request when no network reports CONNECTED. Otherwise it POSTs a JSON list wrapping the
 * caller's request parameter and reads the first object of the JSON array reply. From it, it sets
 * the mode, whitelist and test count, and it starts the local proxy load when MaaStart is true.
 * Any exception is caught and logged.
 */
package com.mivaro.maa.optimizer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivaro.maa.MAAConfig;
import com.mivaro.maa.MAAMode;
import com.mivaro.maa.entity.MAAConfigReqeust;
import com.mivaro.maa.logger.MAALogger;
import com.mivaro.maa.utils.BeanJsonConverter;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/** 
 * 加载配置
 */
final class MaaConfigFetcher extends Thread {

	private final Context context;
	
	private final String requestParam;

	MaaConfigFetcher(Context context,String requestParam) {
		this.context = context;
		this.requestParam = requestParam;
	}

	@Override
	public void run() {
		try {
			boolean networkAvailable = false;
			final ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				final NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info != null) {
					// One connected interface is enough; the loop stops at the first one.
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							networkAvailable = true;
							break;
						}
					}
				}
			}

			if (networkAvailable) {
				HttpClient httpClient = new DefaultHttpClient();
				try {
				// The 20-second connect and read timeouts bound how long this thread can block on
				// the server.
				httpClient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
				httpClient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 20000);
				HttpPost httpPost = new HttpPost(MAAConfig.getConfigUrl());
				MAALogger.debug("HttpOptimizer","request maa config server:" + MAAConfig.getConfigUrl());
				String configJson = BeanJsonConverter
						.beanListToJson(Arrays.asList(new MAAConfigReqeust(
								requestParam)));
				httpPost.setEntity(new StringEntity(configJson));

				// Runs on this background thread, so the blocking network call stays off the
				// thread that called init.
				HttpResponse httpResponse = httpClient.execute(httpPost);
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				if (statusCode == HttpStatus.SC_OK) {
					String res = EntityUtils.toString(httpResponse.getEntity());
					MAALogger.debug("HttpOptimizer","maa config response =" + res);
					List<Map<String, Object>> list = BeanJsonConverter
							.jsonToMapList(res);
					if (list != null && list.size() > 0) {
						Map<String, Object> map = list.get(0);
						if (map != null) {
							// These casts need every key present with the matching type. A missing
							// Boolean or Integer throws on unboxing and a mismatch throws
							// ClassCastException; both are caught below and logged before any
							// MAAConfig field is written.
							boolean maaStart = (Boolean) map.get("MaaStart");
							boolean isAllMaa = (Boolean) map.get("IsAllMaa");
							boolean maaTest = (Boolean) map.get("MaaTest");
							int testReqCnt = (Integer) map.get("TestReqCnt");
							String[] maaDomains = (String[]) map
									.get("MaaDomain");
							MAALogger.debug("HttpOptimizer",
									"maa config result MaaStart:" + maaStart
											+ " IsAllMaa:" + isAllMaa
											+ " MaaTest:" + maaTest
											+ " TestReqCnt:" + testReqCnt
											+ " MaaDomains[]:" + maaDomains);
							// IsAllMaa false means only whitelisted domains are proxied.
							MAAConfig.whitelistOnly = !isAllMaa;
							MAAConfig.testReqCount = testReqCnt;
							// MaaStart false gives CLOSE; MaaStart true with MaaTest true gives
							// SAMPLE; MaaStart true with MaaTest false gives OPEN.
							MAAConfig.mode = maaStart ? (maaTest ? MAAMode.SAMPLE
									: MAAMode.OPEN)
									: MAAMode.CLOSE;
							// The whitelist is replaced as a whole with a fixed-size list view of
							// the array.
							List<String> domainList = Arrays.asList(maaDomains);
							MAAConfig.whitelist = domainList;
							if (maaStart) {
								HttpOptimizer.loadShrpx(context);
							}
						}
					}
				} else {
					MAALogger.debug("HttpOptimizer",
							"getMAAConfig errorCode =" + statusCode);
				}
				} finally {
					// Runs whether or not the request succeeded and releases the client's
					// connections.
					httpClient.getConnectionManager().shutdown();
				}
			}
		} catch (Exception e) {
			MAALogger.error("HttpOptimizer",e.getMessage(), e);
		}
	}
}
