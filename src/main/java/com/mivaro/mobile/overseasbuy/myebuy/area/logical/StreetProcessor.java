/*
 * Fetches the streets (towns) of one district and passes them to the activity. post() sends a
 * StreetRequest with the district code. onDataSuccess turns each "townList" entry into an Area and
 * calls updateData with STREET, even when the list is empty.
 */
package com.mivaro.mobile.overseasbuy.myebuy.area.logical;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.model.persistent.Area;
import com.mivaro.mobile.overseasbuy.myebuy.area.request.StreetRequest;
import com.mivaro.mobile.overseasbuy.myebuy.area.ui.AreaActivity;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class StreetProcessor extends SuningEBuyProcessor {
	private AreaActivity mAreaActivity;

	public StreetProcessor(AreaActivity streetActivity) {
		mAreaActivity = streetActivity;
	}

	public void post(String districtCode) {
		StreetRequest request = new StreetRequest(this);
		request.setParams(districtCode);
		request.httpGet();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		List<Map<String, DefaultJSONParser.JSONDataHolder>> items = jsonParcel.get("townList").getList();
		List<Area> areas = new ArrayList<Area>();
		int size = items.size();
		for (int i = 0; i < size; i++) {
			Map<String, DefaultJSONParser.JSONDataHolder> areaMap = items.get(i);
			// "townName" and "townNo" must be present in every entry: Map.get returns null for a
			// missing key, and calling getString on it then throws.
			String streetName = areaMap.get("townName").getString();
			String streetCode = areaMap.get("townNo").getString();
			// smTownCode is optional; an absent key leaves "" rather than null, so later code sees
			// an empty string.
			String smTownCode = "";
			if (areaMap.containsKey("smTownCode")) {
				smTownCode = areaMap.get("smTownCode").getString();
			}
			Area area = new Area();
			area.streetCode = streetCode;
			area.streetName = streetName;
			area.smTownCode = smTownCode;

			areas.add(area);
		}
		mAreaActivity.updateData(areas, AreaActivity.STREET);
	}

	/**
	 * Failures are ignored, and the activity gets no street update.
	 */
	@Override
	public void onDataFail(int errorCode, String why) {
	}
}
