/*
 * Serializable summary of one store, with distance, favourite and top flags kept as strings and
 * coordinates as doubles.
 */
package com.mivaro.mobile.overseasbuy.store.base.model;

import java.io.Serializable;

public class StoreDomain implements Serializable {

	private static final long serialVersionUID = 4100L;

	public String storeId;

	public String name;

	public String address;

	public String distance;

	public String isFavo;

	public double longitude;

	public double latitude;

	public String isTopStore;

}
