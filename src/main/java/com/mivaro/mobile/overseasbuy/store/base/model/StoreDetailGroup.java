/*
 * Serializable bundle of a store's base information plus its activity and service lists; both
 * lists start empty, while storeBaseInfo starts null.
 */
package com.mivaro.mobile.overseasbuy.store.base.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreDetailGroup implements Serializable {

	private static final long serialVersionUID = 8194L;

	public StoreInfoDomain storeBaseInfo;

	public ArrayList<StoreActiveDomain> storeActiveList = new ArrayList<StoreActiveDomain>();

	public ArrayList<StoreServiceDomain> storeServiceList = new ArrayList<StoreServiceDomain>();
}
