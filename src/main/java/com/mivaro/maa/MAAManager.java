/*
 * Configures the SDK once. init stores the application context, sets logging and, when a request
 * JSON is given, starts native hook loading and the cloud config fetch; stop hands shutdown to
 * HttpOptimizer.
 */
package com.mivaro.maa;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.maa.logger.MAALogger;
import com.mivaro.maa.optimizer.HttpOptimizer;

public class MAAManager {
	public static Context getContext() {
		return appContext;
	}

	private static Context appContext;

	/**
	 * 初始化
	 */
	public static void init(Context context, boolean debug, boolean isSoLoad,
			boolean isfetchMAAConfig, String json) {
		Context appContext1 = context.getApplicationContext();
		// The check is repeated under the class lock, so only the first init call takes effect and
		// later calls are ignored even if their flags differ.
		if (appContext == null) {
			synchronized (MAAManager.class) {
				if (appContext == null && appContext != appContext1) {
					appContext = appContext1;
					 // 打印日志
					MAALogger.setEnabled(debug);
					
					// With null or empty json neither the hook libraries nor the remote config are
					// started; otherwise the json becomes the fetch request parameter.
					if (!TextUtils.isEmpty(json)) {
						// 判断是否需要加载hook so
						HttpOptimizer.loadHook(isSoLoad, appContext);
						// 判断是否需要去云端拉取配置
						HttpOptimizer.fetchMaaConfig(isfetchMAAConfig,
								json, appContext);
					}
				}

			}
		}
	}

	/**
	 * 停止服务调用
	 */
	public static void stop() {
		HttpOptimizer.stop();
	}
}
