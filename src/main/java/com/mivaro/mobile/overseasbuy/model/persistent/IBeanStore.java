/*
 * Name-keyed Bean storage contract, with a shared key string for the user bean.
 */
package com.mivaro.mobile.overseasbuy.model.persistent;

/**
 * Store接口
 */
public interface IBeanStore {
	
	static final String USER_BEAN = "userBean";

	void putBean(String name, Bean bean);
	Bean getBean(Object key);
}
