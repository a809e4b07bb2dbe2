/*
 * Declares a single callback that takes no arguments and returns nothing, for implementers to
 * supply.
 */
package com.mivaro.mobile.overseasbuy.utils;

/**
 * 加载监听的接口
 */
public interface LoadViewListener {
	public abstract void onLoadViewListener();
}
