/*
 * String-keyed HashMap of Bean values used through IBeanStore; putBean replaces any bean already
 * under the tag, and getBean returns null for unknown tags.
 */
package com.mivaro.dl.ebuy.dynamicload.model.persistent;

import java.util.HashMap;

public class BeansStore extends HashMap<String, Bean> implements IBeanStore {
	private static final long serialVersionUID = 5215002396672220343L;
	
	/**
	 * 存入新的Bean
	 */
	@Override
	public void putBean(String tag, Bean bean) {
		this.put(tag, bean);
	}

	@Override
	public Bean getBean(Object tag) {
		if (this.get(tag) != null) {
			return this.get(tag);
		}
		return  null;
	}
}
