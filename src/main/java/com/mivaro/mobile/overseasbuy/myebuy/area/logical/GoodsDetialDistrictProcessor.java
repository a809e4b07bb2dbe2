/*
 * Supplies the district list of one city to a handler for the goods-detail screen. It reads
 * table_district first and requests the districts from the network when the cache is short.
 * getDistrictList sets the city code that queryCity, detailPost and onDataSuccess all read, so it
 * must be called before them. Results reach the handler as a message whose obj is the list of Area
 * objects, with the change-city success code, while a missing or empty reply or a network failure
 * sends the failure code.
 */
package com.mivaro.mobile.overseasbuy.myebuy.area.logical;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.model.persistent.Area;
import com.mivaro.mobile.overseasbuy.myebuy.area.request.DistrictRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class GoodsDetialDistrictProcessor extends SuningEBuyProcessor {
	private SuningEBuyDBHelper dbHelper;
	private String mCityCode;
	private Handler handler;

	public GoodsDetialDistrictProcessor(Handler handler) {
		this.handler = handler;
		dbHelper = SuningEBuyConfig.getInstance().getDBHelper();
	}

	/**
	 * Uses the stored mCityCode, so it depends on getDistrictList having set it.
	 */
	public void detailPost() {
		DistrictRequest request = new DistrictRequest(GoodsDetialDistrictProcessor.this);
		request.setParams(mCityCode);
		request.httpGet();
	}

	public void getDistrictList(String mCityCode) {
		this.mCityCode = mCityCode;
		// The network is asked only when queryCity did not already deliver a cached list.
		if(!queryCity()){
			detailPost();
		}
	}
	/**	
	 * 从数据库查询当前城市的地区记录
	 *
	 * @return true false
	 */
	private boolean queryCity() {
		boolean bValue = false;
		Cursor cursor=null;
		List<Area> areas = new ArrayList<Area>();
		String sql = "select * from table_district where citycode_b2c=" + this.mCityCode + " order by district_code";
		try {
			cursor = dbHelper.doQuery(sql);
			// More than one row is required, so a city with exactly one cached district is fetched
			// from the network as if nothing were cached.
			if (cursor != null && cursor.getCount() > 1) {
				while (cursor.moveToNext()) {
					Area area = new Area();
					area.districtCodeB2C = cursor.getString(cursor.getColumnIndex("district_code"));
					area.districtName = cursor.getString(cursor.getColumnIndex("district_name"));
					areas.add(area);
				}
				Message msg = new Message();
				msg.obj = areas;
				msg.what = SuningEbuyHandleMessage.MSG_GOODS_DETAIL_CHANGECITY_SUCCESS;
				// The message is queued to the handler, and true tells getDistrictList to skip the
				// request.
				handler.sendMessage(msg);
				bValue = true;
			}
		} catch (Exception e) {
			// A query error returns false after the cursor is closed, so getDistrictList falls
			// back to the network.
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bValue;
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		List<Map<String, DefaultJSONParser.JSONDataHolder>> items = null;

		// A reply without a "data" key leaves items null and is reported as a failure, as is an
		// empty list.
		if(jsonParcel.containsKey("data"))
		{			
			 items = jsonParcel.get("data").getList();
		}
		if (null != items && items.size() > 0) {
			final List<Area> areas = new ArrayList<Area>();
			ArrayList<ContentValues> cvList = new ArrayList<ContentValues>();
			int count = items.size();
			String districtName;
			String districtCodeB2C;
			String districtCodePD;
			for (int i = 0; i < count; i++) {
				districtName = items.get(i).get("dName").getString();
				districtCodeB2C = items.get(i).get("b2cCode").getString();
				districtCodePD = items.get(i).get("pdCode").getString();
				Area area = new Area();
				ContentValues cv = new ContentValues();
				area.districtCodeB2C = districtCodeB2C;
				area.districtName = districtName;
				area.districtCodePD = districtCodePD;
				LogX.d("", "@@@@@@@@@@@@@@@@@@@@@@@@districtName = "+count+"   "+districtName);
				areas.add(area);
				// Known districts stay in the delivered list but only unseen codes are queued for
				// insertion.
				if (!isExit(districtCodeB2C)) {
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String date = df.format(new Date());

					cv.put("district_code", districtCodeB2C);
					cv.put("district_code_pd", districtCodePD);
					cv.put("district_name", districtName);
					// Rows are filed under the city code given to getDistrictList, not a code from
					// the reply.
					cv.put("citycode_b2c", mCityCode);
					cv.put("datetime", date);

					cvList.add(cv);

				}
			}

			// Inserting happens before the handler is told, so the cache already holds the new
			// rows when the screen reacts.
			if (cvList.size() > 0) {
				saveDistrict(cvList);
			}
			Message msg = new Message();
			msg.obj = areas;
			msg.what = SuningEbuyHandleMessage.MSG_GOODS_DETAIL_CHANGECITY_SUCCESS;
			handler.sendMessage(msg);
		}else{
			handler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_CHANGECITY_FAIL);
		}
	}

	private boolean isExit(String districtCode) {
		boolean bExist = false;
		Cursor cursor = null;
		String sql = "select * from table_district where district_code='" + districtCode.replace("'", "''") + "'";
		try {
			cursor = dbHelper.doQuery(sql);
			if (cursor != null && cursor.getCount() > 0) {
				bExist = true;
			}
		} catch (Exception e) {
			// On a query error the district counts as absent and is inserted.
			return false;
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return bExist;
	}

	private void saveDistrict(ArrayList<ContentValues> cvList) {
		SQLiteDatabase db = dbHelper.getDb();
		// All queued rows go in one transaction, committed by endTransaction after
		// setTransactionSuccessful.
		db.beginTransaction();
		for (ContentValues v : cvList) {
			db.insert("table_district", null, v);
		}
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	@Override
	public void onDataFail(int errorCode, String why) {
		// Every network failure is forwarded, so the handler passed to the constructor must not be
		// null.
		handler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_CHANGECITY_FAIL);
	}

}
