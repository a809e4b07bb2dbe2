/*
 * Fetches the shops of a city and district and reshapes the shop names for display. post() sends a
 * StoreRequest carrying both codes. onDataSuccess reads the "shop" array, splits each name at its
 * first space into two lines, and passes the list to the activity as STORE data. When the array is
 * empty, it sends WITH_NO_STORE_DATA to the caller's Handler instead and does not update the
 * activity.
 */
package com.mivaro.mobile.overseasbuy.myebuy.area.logical;

import android.os.Handler;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.model.persistent.Area;
import com.mivaro.mobile.overseasbuy.myebuy.area.request.StoreRequest;
import com.mivaro.mobile.overseasbuy.myebuy.area.ui.AreaActivity;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class StoreProcessor extends SuningEBuyProcessor {

	private Handler mHandler;

	/**
	 * This is the message "what" value sent to mHandler when the response holds no shops; the code
	 * that handles the message must test for it.
	 */
	public static final int WITH_NO_STORE_DATA = 0xe;

	private AreaActivity mAreaActivity;

	public StoreProcessor(AreaActivity shopActivity, Handler handler) {
		mHandler = handler;
		mAreaActivity = shopActivity;
	}

	public void post(String cityCode, String districtCode) {
		StoreRequest request = new StoreRequest(this);
		request.setParams(cityCode, districtCode);
		request.httpGet();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		List<Map<String, DefaultJSONParser.JSONDataHolder>> items = jsonParcel.get("shop").getList();
		List<Area> areas = new ArrayList<Area>();
		int shopSize = items.size();
		if (shopSize > 0) {
			for (int i = 0; i < shopSize; i++) {
				String shopName = items.get(i).get("shopName").getString();
				String shopCode = items.get(i).get("shopCode").getString();
				Area area = new Area();
				// 第一个空格前的部分单独成一行
				StringBuffer sb = new StringBuffer();
				// For example, "Alpha Beta Gamma" becomes "Alpha\nBeta Gamma", and a name with no
				// space is kept as is. A leading space gives an empty first line. The second
				// substring starts at the space itself, and trim removes it along with any
				// trailing blanks.
				if (shopName.indexOf(" ") >= 0) {
					String mStuName = shopName.substring(0, shopName.indexOf(" "));
					sb.append(mStuName + "\n");
					mStuName = shopName.substring(shopName.indexOf(" "), shopName.length());
					sb.append(mStuName.trim());
				} else {
					sb.append(shopName);
				}
				area.shopCode = shopCode;
				area.shopName = sb.toString();
				areas.add(area);
			}
			mAreaActivity.updateData(areas, AreaActivity.STORE);
		} else {
			// Only the handler hears about the empty result; updateData is not called.
			mHandler.sendEmptyMessage(WITH_NO_STORE_DATA);
		}
	}

	@Override
	public void onDataFail(int errorCode, String why) {
	}
}
