/*
 * Abstract base type for every value that a BeansStore can hold.
 */
package com.mivaro.dl.ebuy.dynamicload.model.persistent;

public abstract class Bean {

	public Bean() {
	}

}
