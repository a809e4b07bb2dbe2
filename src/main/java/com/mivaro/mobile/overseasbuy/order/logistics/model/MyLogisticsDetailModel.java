/*
 * Parses the logistics detail response into a list of delivery records and a list of installation
 * records. Each array element is handed to the constructor of its own model.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.model;

import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 物流详情接口的Model
 * 
 *
 */
public class MyLogisticsDetailModel extends MyOrderBaseModel {
	/**
	 * This list is created with the field, so getmList returns an empty list, never null, when
	 * "distributionServiceDetailInfoList" is absent. mInstallList, by contrast, stays null when
	 * its array is missing.
	 */
	private List<MyDeliveryDetailModel> mList = new ArrayList<>();

	private List<MyDeliveryInstallModel> mInstallList;

	public List<MyDeliveryInstallModel> getmInstallList() {
		return mInstallList;
	}

	public  List<MyDeliveryDetailModel> getmList() {
		return mList;
	}

	public MyLogisticsDetailModel(JSONObject jsonObject) {
		JSONArray array = jsonObject.optJSONArray("distributionServiceDetailInfoList");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				mList.add(new MyDeliveryDetailModel(array.optJSONObject(i)));
			}
		}

		JSONArray installJson = jsonObject.optJSONArray("distributionServiceInstallInfoList");
		if (installJson != null) {
           mInstallList = new ArrayList<>();
			for (int i = 0; i < installJson.length(); i++) {
				mInstallList.add(new MyDeliveryInstallModel(getJSONObject(installJson, i)));
			}
		}
	}

}
