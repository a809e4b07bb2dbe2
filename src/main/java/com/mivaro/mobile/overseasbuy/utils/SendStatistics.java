/*
 * Declares one method that takes no arguments and returns nothing, for implementers to supply.
 */
package com.mivaro.mobile.overseasbuy.utils;

/**
 * 请求改版数据接口
 */
public interface SendStatistics {
	public abstract void sendUpdataVisit();
}
