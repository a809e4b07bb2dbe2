/*
 * Reorders a product's store list to follow the location manager's store distance list, copying
 * each store's distance onto it.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.util;

import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.goodsdetail.model.StoreInfos;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocationManager;
import com.mivaro.mobile.overseasbuy.host.location.StoreAndDistance;

import java.util.ArrayList;

public class LocationUtil {

	/**
	 * Orders the stores as in the location manager's store distance list and sets
	 * their distances; returns the input list unchanged when that is not possible.
	 *
	 * @param storeInfoList
	 * @param gpsCityid
	 */
	public static ArrayList<StoreInfos> getSortStoreInfoList(
			ArrayList<StoreInfos> storeInfoList, String gpsCityid) {
		ArrayList<StoreInfos> mStoreInfoList = new ArrayList<>();
		ArrayList<StoreAndDistance> mlist = EBuyLocationManager.getManager().getStoreDistanceList();
		// When either list is null or empty, the city id is empty, or it differs from the current
		// location's city, the same input list object is returned untouched.
		if (storeInfoList == null || storeInfoList.size() == 0 || mlist == null || mlist.size() == 0
				|| TextUtils.isEmpty(gpsCityid)
				|| !gpsCityid.equals(EBuyLocationManager.getManager().getLocationData().cityId)) {
			mStoreInfoList = storeInfoList;
		} else {
			int size = storeInfoList.size();
			int listSize = mlist.size();
			// The outer loop runs over the distance list, so the result follows its order, and
			// break keeps only the first store that matches each entry. Stores with no entry are
			// dropped: distances [B, A] and stores [A, B, C] give [B, A].
			for (int i = 0; i < listSize; i++) {
				StoreAndDistance mBasic = mlist.get(i);
				for (int j = 0; j < size; j++) {
					StoreInfos mStoreInfos = storeInfoList.get(j);
					if (mBasic.storeId.equals(mStoreInfos.getSiteCode())) {
						float distance = 0.0f;
						try {
							distance = Float.parseFloat(mBasic.storeDistance);
						} catch (NumberFormatException e) {
							// A distance that cannot be parsed is stored as 0, and the store is
							// still kept.
							distance = 0.0f;
						}
						// This sets the distance on the caller's own StoreInfos objects, not on
						// copies.
						mStoreInfos.setStoreDistance(distance);
						mStoreInfoList.add(mStoreInfos);
						break;
					}
				}
			}
		}
		return mStoreInfoList;
	}
}
