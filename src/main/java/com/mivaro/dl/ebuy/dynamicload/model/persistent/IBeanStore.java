/*
 * Contract for storing Bean objects under a tag and fetching them back.
 */
package com.mivaro.dl.ebuy.dynamicload.model.persistent;

public interface IBeanStore {
	public static final String USER_BEAN = "userBean";
	
	public void putBean(String tag, Bean bean);
	
	public Bean getBean(Object key);
	
}
