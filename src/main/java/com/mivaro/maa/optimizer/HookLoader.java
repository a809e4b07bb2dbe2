/*
 * Background task, run on HttpOptimizer's executor, that copies and loads two hook libraries and
 * then calls HookUtils.setupMaa with whether both loaded.
 */
package com.mivaro.maa.optimizer;

import android.content.Context;

import com.mivaro.maa.logger.MAALogger;
import com.mivaro.maa.utils.HookUtils;

final class HookLoader implements Runnable {
	private final Context context;

	HookLoader(Context c) {
		this.context = c;
	}

	/**
	 * The single & evaluates both loads, so the second library is attempted even when the first
	 * fails.
	 */
	@Override
	public void run() {
		// 加载对应平台的so库文件
		boolean result = HttpOptimizer.loadNativeLibrary(context,
				"libTKHooklib")
				& HttpOptimizer.loadNativeLibrary(context, "libonehook");
		// 根据结果调用 hook方法

		if (result) {
			MAALogger.debug("HttpOptimizer","Library加载成功");
			HookUtils.setupMaa(true);
		} else {
			MAALogger.debug("HttpOptimizer","Library加载失败");
			HookUtils.setupMaa(false);
		}
	}
}
