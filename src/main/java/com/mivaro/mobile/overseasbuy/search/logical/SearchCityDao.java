/*
 * Reads every row of table_city on the calling thread and copies four columns into CityModel
 * objects. It stores the list in the application singleton's cityList, then posts
 * SEARCH_CITY_SUCCESS.
 */
package com.mivaro.mobile.overseasbuy.search.logical;

import android.database.Cursor;
import android.os.Handler;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.search.config.SearchConstants;
import com.mivaro.mobile.overseasbuy.search.model.CityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 从数据库获取地址
 */

public class SearchCityDao {
	private Handler mHandler;
	private SuningEBuyDBHelper mDBHelper;

	public SearchCityDao(Handler handler) {
		mHandler = handler;
		mDBHelper = SuningEBuyConfig.getInstance().getDBHelper();
	}

	public void getCity(String provinceCode) {
		String sql = "select * from table_city";
		Cursor cursor = mDBHelper.doQuery(sql);
		List<CityModel> citylist = new ArrayList<CityModel>();
		try {
			// A null cursor sends no message and leaves cityList unchanged.
			if (cursor != null) {
				while (cursor.moveToNext()) {
					CityModel mCityModel = new CityModel();
					String pro_code = cursor.getString(cursor.getColumnIndex("pro_code"));
					String pro_name = cursor.getString(cursor.getColumnIndex("pro_name"));
					String cityname = cursor.getString(cursor.getColumnIndex("cityname"));
					String citycode_b2c = cursor.getString(cursor.getColumnIndex("citycode_b2c"));
					mCityModel.provinceCode = pro_code;
					mCityModel.provinceName = pro_name;
					mCityModel.cityName = cityname;
					mCityModel.cityNo = citycode_b2c;
					citylist.add(mCityModel);
				}
				// The list is stored before the message is sent, so a handler that reacts to
				// SEARCH_CITY_SUCCESS can already read it.
				SuningEBuyApplication.getInstance().cityList = citylist;
				mHandler.sendEmptyMessage(SearchConstants.SEARCH_CITY_SUCCESS);
			}

		} catch (Exception e) {
		} finally {
			// Any exception while reading ends quietly, with no message and no stored list. The
			// cursor is closed on every path.
			if (cursor != null)
				cursor.close();
		}
	}

}
