/*
 * Fetches the districts of a city over the network and then takes one of two paths chosen by
 * mChooseDistrict. The value "1" stores the first district as the chosen one in preferences and
 * notifies the optional handler with the change-city success code. Any other value caches new
 * districts in table_district and hands the full list to an AreaActivity. post and detailPost both
 * record the city code that new rows are filed under before sending the request.
 */
package com.mivaro.mobile.overseasbuy.myebuy.area.logical;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.model.persistent.Area;
import com.mivaro.mobile.overseasbuy.myebuy.area.request.DistrictRequest;
import com.mivaro.mobile.overseasbuy.myebuy.area.ui.AreaActivity;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class DistrictProcessor extends SuningEBuyProcessor {

	private AreaActivity mAreaActivity;
	private SuningEBuyDBHelper dbHelper;
	private String mCityCodeB2C;
	private String mChooseDistrict;
	private Handler handler;

	/**
	 * mChooseDistrict stays null here, so replies take the caching and list-update path.
	 */
	public DistrictProcessor(AreaActivity areaActivity) {
		mAreaActivity = areaActivity;
		dbHelper = SuningEBuyConfig.getInstance().getDBHelper();
	}
	
	/**
	 * These constructors set neither the database helper nor the activity; only the "1" branch of
	 * onDataSuccess uses neither.
	 */
	public DistrictProcessor(String aChooseDistrict){
		mChooseDistrict = aChooseDistrict;
	}
	public DistrictProcessor(String aChooseDistrict,Handler handler){
		mChooseDistrict = aChooseDistrict;
		this.handler = handler;
	}

	public void post(String cityCodeB2C) {
		mCityCodeB2C = cityCodeB2C;

		DistrictRequest request = new DistrictRequest(this);
		request.setParams(cityCodeB2C);
		request.httpGet();

	}

	public void detailPost(String cityCodeB2C) {
		mCityCodeB2C = cityCodeB2C;
		DistrictRequest request = new DistrictRequest(this);
		request.setParams(mCityCodeB2C);
		request.httpGet();
	}

	/**
	 * 请求成功后：<br>
	 * 1.mChooseDistrict为"1"时，保存第一个地区的地区码和地区名<br>
	 * 2.否则把新的地区存入地区缓存表并刷新界面<br>
	 * 
	 */
	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		List<Map<String, DefaultJSONParser.JSONDataHolder>> items = jsonParcel.get("data").getList();
		int count = items.size();
		String districtName;
		String districtCode;
		String districtCodePD;
		final List<Area> areas = new ArrayList<Area>();

		// Only the first item of the reply is read, so this path needs a non-empty list.
		if("1".equals(mChooseDistrict)){
			SuningEBuyConfig.getInstance().putPreferencesVal("districtCode", items.get(0).get("b2cCode").getString());
			SuningEBuyConfig.getInstance().putPreferencesVal("district",  items.get(0).get("dName").getString());
			if(handler != null){
				handler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_CHANGECITY_SUCCESS);
			}
		}else{
			ArrayList<ContentValues> cvList = new ArrayList<ContentValues>();
			for (int i = 0; i < count; i++) {
				districtName = items.get(i).get("dName").getString();
				districtCode = items.get(i).get("b2cCode").getString();
				districtCodePD = items.get(i).get("pdCode").getString();

				Area area = new Area();
				area.districtName = districtName;
				area.districtCodeB2C = districtCode;
				area.districtCodePD = districtCodePD;
				areas.add(area);

				ContentValues cv = new ContentValues();

				// Districts already in table_district are still shown in the list but are not
				// inserted again.
				if (!isExit(districtCode)) {
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String date = df.format(new Date());

					cv.put("district_code", districtCode);
					cv.put("district_code_pd", districtCodePD);
					cv.put("district_name", districtName);
					// The city code comes from the last post or detailPost call, not from the
					// reply.
					cv.put("citycode_b2c", mCityCodeB2C);
					cv.put("datetime", date);
					cvList.add(cv);

				}
			}
			if (cvList.size() > 0) {
				saveDistrict(cvList);
			}
			mAreaActivity.updateData(areas, AreaActivity.DISTRICT);
		}
	}

	@Override
	public void onDataFail(int errorCode, String why) {
		// Failure is reported only when a handler was supplied; otherwise it is ignored.
		if(handler != null){
			handler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_CHANGECITY_FAIL);
		}
		
	}
	

	/**
	 * 保存地区
	 * 
	 * @param cvList-列表
	 */
	private void saveDistrict(ArrayList<ContentValues> cvList) {
		// All new rows are inserted in one transaction, which endTransaction commits because it
		// was marked successful first.
		SQLiteDatabase db = dbHelper.getDb();
		db.beginTransaction();
		for (ContentValues v : cvList) {
			db.insert("table_district", null, v);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * 判断地区编码是否存在
	 * 
	 * @param districtCode-地区编码
	 * @return true false
	 */
	private boolean isExit(String districtCode) {
		Cursor cursor = null;
		boolean bExist = false;
		String sql = "select * from table_district where district_code='" + districtCode.replace("'", "''") + "'";
		try {
			cursor = dbHelper.doQuery(sql);
			if (cursor != null && cursor.getCount() > 0) {
				bExist = true;
			}
		} catch (Exception e) {

			// A query error reports the district as absent, so onDataSuccess queues it for
			// insertion.
			return false;
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}

		return bExist;

	}

}
