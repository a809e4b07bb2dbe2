/*
 * Runtime cache of Beans keyed by name. putBean forwards to HashMap.put, so a repeated name
 * replaces the earlier bean, and getBean returns null for a missing key.
 */
package com.mivaro.mobile.overseasbuy.model.persistent;

import java.util.HashMap;

/**
 * 用于程序运行时缓存bean，同时也方便持久化的查找
 */
public class BeansStore extends HashMap<String, Bean> implements IBeanStore {
	private static final long serialVersionUID = 5215002396672220343L;

	@Override
	public void putBean(String name, Bean bean) {
		put(name, bean);
	}

    @Override
    public Bean getBean(Object key) {
        return get(key);
    }
}
