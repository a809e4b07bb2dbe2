package com.mivaro.maa.optimizer;

import com.mivaro.maa.MAAConfig;
import com.mivaro.maa.logger.MAALogger;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

final class ProxyCheckThread extends Thread {
	@Override
	public void run() {
		try {
			// An interrupt here is only logged, and the checks start anyway.
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			MAALogger.debug("HttpOptimizer","--InterruptedException--");
		}
		int errorCount = 0;
		while (MAAConfig.enabled && errorCount < HttpOptimizer.maxRetries) {
			DefaultHttpClient http = null;
			try {
				http = new DefaultHttpClient();
				HttpHost proxy = new HttpHost("127.0.0.1", MAAConfig.proxyPort);
				http.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
				
				http.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
				http.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
						10000);
				HttpGet get = new HttpGet("http://node1.example/healthcheck");
				int code = http.execute(get).getStatusLine().getStatusCode();
				MAALogger.debug("HttpOptimizer","statuscode:" + code);
				// With maxRetries 3, the sequence fail, fail, 200, fail leaves errorCount at 1.
				// Three failures in a row end the loop with proxyHealthy false.
				if (code == 200) {
					MAAConfig.proxyHealthy = true;
					errorCount = 0;
				} else {
					MAAConfig.proxyHealthy = false;
					errorCount++;
				}
			} catch (IOException e) {
				MAALogger.debug("HttpOptimizer","ProxyCheckThread....IOException e " + e);
				MAAConfig.proxyHealthy = false;
				errorCount++;
			} finally {
				http.getConnectionManager().shutdown();
			}
			try {
				// An interrupt from HttpOptimizer.stop ends this sleep early, so the enabled check
				// runs sooner.
				Thread.sleep(60000);
			} catch (InterruptedException e) {
				MAALogger.debug("HttpOptimizer","ProxyCheckThread--InterruptedException--");
			}
		}
	}
}
