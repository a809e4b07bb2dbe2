/*
 * Executor task that loads the two proxy libraries and, if both load, starts the local proxy with
 * MAAConfig's command. It takes a nonzero return as the proxy port and then starts the health
 * check.
 */
package com.mivaro.maa.optimizer;

import android.content.Context;

import com.mivaro.maa.MAAConfig;
import com.mivaro.maa.logger.MAALogger;
import com.mivaro.maa.utils.HookUtils;

final class ShrpxLoader implements Runnable {

	private final Context context;

	ShrpxLoader(Context c) {
		this.context = c;
	}

	@Override
	public void run() {
		boolean result = HttpOptimizer.loadNativeLibrary(context, "libshrpx")
				& HttpOptimizer.loadNativeLibrary(context, "liblocalproxy");
		if (result) {
			MAALogger.debug("HttpOptimizer","Library加载成功");
			String command = MAAConfig.getShrpxCommand();
			int ret = HookUtils.startHostProxy(command);
			// A return of 0 leaves proxyPort unchanged and starts no health check.
			if (ret != 0) {
				// 设置proxy端口
				MAAConfig.proxyPort = ret;
				// 开启节点检测线程
				HttpOptimizer.startProxyCheck();
			}
		}
	}
}
