/*
 * Three throttle checks share one static lastClickTime, with windows of 500 ms, 30 s and 5 s. A
 * call inside its window returns true and leaves the timestamp unchanged. Otherwise the timestamp
 * is set to now and the call returns false, which also restarts the window for the other two
 * checks.
 */
package com.mivaro.mobile.overseasbuy.utils;

/**
 * 防连续点击的工具类
 * 
 */

public class DoubleClickUtils {
	// /////////////////防止快速点击
	private static long lastClickTime;

	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static boolean isSatisficDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 1000 * 30) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
	public static boolean isFastTwoLogon() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 1000 * 5) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

}
