/*
 * Serializable pairing of a store id and its favourite flag with an int index.
 */
package com.mivaro.mobile.overseasbuy.store.base.model;

import java.io.Serializable;

public class StoreFavouriteStatus implements Serializable {

	private static final long serialVersionUID = 8195L;

	public String storeId;

	public String isFavo;

	public int index;
}
