/*
 * Holds two lists of navigation entries, each created empty rather than null.
 */
package com.mivaro.mobile.overseasbuy.store.base.model;

import java.util.ArrayList;

public class NavigateGroup {

	public ArrayList<NavigateDomain> entryInfoList = new ArrayList<NavigateDomain>();

	public ArrayList<NavigateDomain> serviceProductInfoList = new ArrayList<NavigateDomain>();
}
