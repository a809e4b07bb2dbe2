/*
 * Receives a single loader result; some loaders here pass null on failure.
 */
package com.mivaro.mobile.overseasbuy.homemenu.util;

/**
 * 类描述：异步请求的加载后回调接口
 * @see LoaderCallBack	
 */
public interface LoaderCallBack<T> {
	public void callBack(T result);

}
