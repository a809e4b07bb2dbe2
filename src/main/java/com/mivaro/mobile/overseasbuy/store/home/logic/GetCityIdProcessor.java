/*
 * Resolves a city name to its city code and reports the result through GetCityIdCallback on the
 * thread that built the processor. sendRequest first looks in the local table_city table by the
 * name's first two characters and on a hit posts the code straight away. Otherwise it fires
 * AllCitiesRequest, and onDataSuccess scans the returned list for the same prefix. Message 101
 * carries a code and 102 reports failure as a null code.
 */
package com.mivaro.mobile.overseasbuy.store.home.logic;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.area.request.AllCitiesRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

public class GetCityIdProcessor extends SuningEBuyProcessor {

	private GetCityIdCallback mGetCityCodeCallback;
	private String mCityName;
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the constructing
	 * thread's Looper; that thread must have one.
	 */
	private Handler mHandler;
	private SuningEBuyDBHelper dbHelper;

	public GetCityIdProcessor(GetCityIdCallback getCityCodeCallback) {
		this.mGetCityCodeCallback = getCityCodeCallback;
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 101:
					mGetCityCodeCallback.onGetCityId(msg.obj.toString());
					break;
				case 102:
					mGetCityCodeCallback.onGetCityId(null);
					break;
				}
			}
		};
		dbHelper = SuningEBuyConfig.getInstance().getDBHelper();
	}

	public void sendRequest(String cityName) {
		// Kept for onDataSuccess, which matches the network result against the same prefix.
		this.mCityName = cityName;
		String cityCode = queryCityCode(cityName);
		// 当前城市未缓存，去请求
		if (cityCode.equals("")) {
			AllCitiesRequest request = new AllCitiesRequest(this);
			request.httpGet();
			LogX.d("", "*********本地没有缓存该城市，调用城市接口取数据。");
		} else {
			Message msg = mHandler.obtainMessage();
			msg.obj = cityCode;
			msg.what = 101;
			mHandler.sendMessage(msg);
			LogX.d("DINGDONG", "********本地有缓存该城市");
		}
	}

	private String queryCityCode(String cityName) {
		// Only the first two characters are matched, so the name needs at least two characters or
		// substring throws.
		String cityStr = cityName.substring(0, 2);
		LogX.d("", "*********搜索匹配城市关键字：" + cityStr);
		String cityCode = "";
		Cursor cursor;
		// escape quotes so the city name cannot break out of the SQL literal
		String sql = "select * from table_city where cityname like '" + cityStr.replace("'", "''")
				+ "%'";
		cursor = dbHelper.doQuery(sql);
		if (cursor != null && cursor.getCount() > 0) {
			// With several matching rows the first one wins.
			if (cursor.moveToFirst()) {
				cityCode = cursor.getString(cursor.getColumnIndex("citycode_b2c"));
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return cityCode;
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		List<Map<String, DefaultJSONParser.JSONDataHolder>> items = jsonParcel.get("data").getList();
		int count = items.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				String cityName = items.get(i).get("cName").getString();
				String cityCodeB2C = items.get(i).get("b2cCode").getString();
				// A city matches when its cName starts with the same two-character prefix; the
				// first such entry is reported and the loop stops.
				String cityStr = mCityName.substring(0, 2);
				if (cityName.startsWith(cityStr)) {
					Message msg = mHandler.obtainMessage();
					msg.obj = cityCodeB2C;
					msg.what = 101;
					mHandler.sendMessage(msg);
					return;
				}
			}
		}
		// Reached when the list is empty or no entry matches.
		mHandler.sendEmptyMessage(102);
	}

	@Override
	public void onDataFail(int errorCode, String why) {
		mHandler.sendEmptyMessage(102);
	}

	public interface GetCityIdCallback {
		public void onGetCityId(String cityCode);
	}
}
