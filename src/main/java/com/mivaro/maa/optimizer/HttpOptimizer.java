/*
 * Coordinates the acceleration proxy. It decides for each host whether a request goes through the
 * local proxy, copies native libraries from assets into app storage and loads them, and runs the
 * loader tasks on a lazily created single-thread executor. It also starts the config fetch and the
 * proxy health thread; stop turns this off by clearing MAAConfig.enabled and interrupting the
 * health thread.
 */
package com.mivaro.maa.optimizer;

import android.content.Context;
import android.os.Build;

import com.mivaro.maa.MAAConfig;
import com.mivaro.maa.logger.MAALogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class HttpOptimizer {
	private static Executor executor;
	
	/**
	 * Replaces any earlier checkThread reference, so stop interrupts only the most recently
	 * started checker.
	 */
	protected static void startProxyCheck() {
		checkThread = new ProxyCheckThread();
		checkThread.start();
	}
	
	/**
	 * 判断是否需要去优化该请求
	 * 
	 * @param host
	 * @return 是否需要优化
	 */
	public static boolean shouldOptimize(String host) {
		boolean useProxy = false;
		// CLOSE falls to default and returns false, OPEN proxies every allowed host, and SAMPLE
		// alternates per host. With whitelistOnly set, hosts missing from the whitelist return
		// false in both OPEN and SAMPLE.
		switch (MAAConfig.mode) {
		case SAMPLE:
			MAALogger.debug(
					tag,
					"isFastestDNSOpen SAMPLE 白名单:"
							+ MAAConfig.whitelist.toString() + " targetHost:"
							+ host);
			if (MAAConfig.whitelistOnly
					&& !MAAConfig.whitelist.contains(host)) {
				break;
			}
			useProxy = checkSample(host);
			break;
		case OPEN:
			MAALogger.debug(
					tag,
					"isFastestDNSOpen OEPN 白名单:"
							+ MAAConfig.whitelist.toString() + " targetHost:"
							+ host);
			if (MAAConfig.whitelistOnly
					&& !MAAConfig.whitelist.contains(host)) {
				break;
			}
			useProxy = true;
			break;

		default:
			break;
		}

		return useProxy;
	}

	/**
	 * 加载对应平台库和开启节点监测线程
	 */
	public static void loadShrpx(Context context) {
		// 在4.0及以上版本才加载该库
		if (getCpuAbi().equals("arm") && Build.VERSION.SDK_INT >= 14) {
			getExecutor().execute(new ShrpxLoader(context));
		} else {
			MAALogger.debug(tag, "当前Library平台不支持" + "，当前CPU类型:" + getCpuAbi()
					+ " sdk版本号:" + Build.VERSION.SDK_INT);
		}
	}

	public static void loadHook(boolean loadSo, Context context) {
		// 在4.0及以上版本才加载
		if (loadSo) {
			if (getCpuAbi().equals("arm") && Build.VERSION.SDK_INT >= 14) {
				getExecutor().execute(new HookLoader(context));
			} else {
				MAALogger.debug(tag, "当前Library平台不支持" + "，当前CPU类型:"
						+ getCpuAbi() + " sdk版本号:" + Build.VERSION.SDK_INT);
			}
		}
	}

	/**
	 * 从云端获取配置信息
	 */
	public static void fetchMaaConfig(boolean fetchMAAConfig,
			String json,Context context) {
		if (fetchMAAConfig) {
			new MaaConfigFetcher(context,json).start();
		}
	}

	private static ProxyCheckThread checkThread = null;

	/**
	 * native库加载
	 * 
	 * @param libraryName
	 * 			  库名
	 * @return cpu对应库加载结果
	 */
	public static boolean loadNativeLibrary(final Context context,
			String libraryName) {
		boolean loadResult = false;
		InputStream is = null;
		FileOutputStream fos = null;
		boolean deleted = false;
		// This is the same file that openFileOutput writes below from the bare name, so the path
		// deleted here is the one later passed to System.load.
		String nativeLibPath = context.getFilesDir().getAbsolutePath()
				+ File.separator + libraryName + ".so";
		File file = new File(nativeLibPath);
		if (file.exists()) {
			MAALogger.debug(tag, libraryName + " already exists delete it");
			deleted = file.delete();
			if (!deleted) {
				MAALogger.debug(tag, "failed to delete " + libraryName);
			}
		}
		try {
			// 建立与assets文件夹下面的so库的链接
			String assetName = "{0}/{1}";
			// The asset path is "<abi>/<name>" with no .so suffix, e.g. "arm/libshrpx" on an
			// armeabi-v7a device.
			assetName = MessageFormat.format(assetName, getCpuAbi(),
					libraryName);
			is = context.getAssets().open(assetName);

			fos = context.openFileOutput(libraryName + ".so",
					Context.MODE_PRIVATE);
			byte[] buffers = new byte[1024];
			int len = 0;
			while ((len = is.read(buffers)) != -1) {
				fos.write(buffers, 0, len);
			}
			fos.flush();
		} catch (IOException e) {
			MAALogger.error(tag, e.getMessage(), e);
		} finally {
			try {
				if (fos != null) {
					// 关闭流
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
		}
		loadResult = loadSo(nativeLibPath);
		if (!loadResult) {
			MAALogger.debug(tag, "try load library failture");
		}
		return loadResult;
	}

	/**
	 * Clearing enabled makes ProxyCheckThread's loop exit at its next check, and the interrupt
	 * cuts short its 60-second sleep so that check comes sooner.
	 */
	public static void stop() {
		MAAConfig.enabled = false;
		if (checkThread != null) {
			checkThread.interrupt();
			checkThread = null;
		}
	}

	/**
	 * For a new host the first call stores true and returns false, the next returns true and
	 * stores false, then false again, so sampled requests alternate, starting without the proxy.
	 */
	private static boolean checkSample(String host) {
		synchronized (MAAConfig.sampleMap) {
			boolean ret;
			if (MAAConfig.sampleMap.containsKey(host)) {
				ret = MAAConfig.sampleMap.get(host);
				MAAConfig.sampleMap.put(host, !ret);
			} else {
				ret = true;
				MAAConfig.sampleMap.put(host, ret);
				ret = false;
			}
			MAALogger.debug(tag, "MAA sample:" + ret);
			return ret;
		}
	}

	/**
	 * The number of consecutive failed health checks ProxyCheckThread allows before it stops; a
	 * 200 response resets the count.
	 */
	static int maxRetries = 3;

	static final String tag = "HttpOptimizer";

	/**
	 * @param loadName
	 * 			  本地库对应文件名
	 * @return 
	 * 			加载对应文件结果
	 */
	private static boolean loadSo(String loadName) {
		// System.load takes an absolute path. Any Throwable, such as UnsatisfiedLinkError, yields
		// false and marks the file for deletion when the VM exits.
		boolean LibraryState = true;
		try {
			System.load(loadName);
		} catch (Throwable t) {
			LibraryState = false;
			File f = new File(loadName);
			f.deleteOnExit();
			MAALogger.debug(tag, "unable to install libwsld");
		}
		return LibraryState;
	}

	/**
	 * With one worker thread, HookLoader and ShrpxLoader tasks run one after another in the order
	 * they were submitted.
	 */
	private static Executor getExecutor() {
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor();
		}
		return executor;
	}

	/**
	 * Any ABI containing "arm" or "ARM" becomes "arm", e.g. "armeabi-v7a". Others such as "x86"
	 * pass through unchanged and fail the arm checks in loadShrpx and loadHook.
	 */
	private static String getCpuAbi() {
		String cpu_abi = Build.CPU_ABI;
		return cpu_abi.contains("arm") || cpu_abi.contains("ARM") ? "arm"
				: cpu_abi;
	}
}
