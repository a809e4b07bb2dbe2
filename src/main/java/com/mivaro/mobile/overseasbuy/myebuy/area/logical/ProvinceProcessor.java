/*
 * Loads the province list for an AreaActivity, trying the local table_province first and going to
 * the network only when that yields nothing. post() calls queryProvince(), which reads every row
 * and, if there is at least one, posts the list to the activity through the Handler. Otherwise it
 * sends a ProvinceRequest with this processor as listener. onDataSuccess then builds the list from
 * the "provinceList" array, inserts the rows into table_province unless the first code is already
 * known, and hands the list to the activity, so a later post() can be served from the database.
 */
package com.mivaro.mobile.overseasbuy.myebuy.area.logical;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.model.persistent.Area;
import com.mivaro.mobile.overseasbuy.myebuy.area.request.ProvinceRequest;
import com.mivaro.mobile.overseasbuy.myebuy.area.ui.AreaActivity;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 
 * 取得省处理器;
 */
public final class ProvinceProcessor extends SuningEBuyProcessor {
	/**
	 * Created in the constructor, so it is bound to the Looper of the thread that builds this
	 * processor; cached rows reach the activity on that thread.
	 */
	private Handler handler;

	private AreaActivity mAreaActivity;

	private SuningEBuyDBHelper dbHelper;

	public ProvinceProcessor(AreaActivity provinceActivity) {
		handler = new Handler();
		mAreaActivity = provinceActivity;
		// The same helper serves both the reads in queryProvince and the inserts in saveProvince.
		dbHelper = SuningEBuyConfig.getInstance().getDBHelper();
	}

	public void post() {
		// The request goes out when the table is empty, the cursor is null, or the query throws;
		// any of these makes queryProvince return false.
		if (!queryProvince()) {
			ProvinceRequest request = new ProvinceRequest(this);
			request.httpGet();
		}
	}

	/**
	 * 查询省的信息;
	 */
	private boolean queryProvince() {
		Cursor cursor = null;
		final List<Area> areas = new ArrayList<Area>();
		String selectSql = "select * from table_province";
		boolean bValue = false;
		try {
			// No ordering is requested, so the list comes in whatever order the database returns
			// rows.
			cursor = dbHelper.doQuery(selectSql);
			if (null != cursor) {
				// If the table is empty, moveToFirst is false, bValue stays false and the caller
				// falls back to the network.
				if (cursor.moveToFirst()) {
					Area firstArea = new Area();
					firstArea.provinceCode = cursor.getString(cursor.getColumnIndex("pro_code"));
					firstArea.provinceName = cursor.getString(cursor.getColumnIndex("pro_name"));
					areas.add(firstArea);
					// moveToFirst already placed the cursor on row 1, which is read above, so this
					// loop reads rows 2 to n.
					while (cursor.moveToNext()) {
						Area area = new Area();
						area.provinceCode = cursor.getString(cursor.getColumnIndex("pro_code"));
						area.provinceName = cursor.getString(cursor.getColumnIndex("pro_name"));
						areas.add(area);
					}
					// The update runs later on the handler's thread, after this method has already
					// returned true; areas is final so the Runnable can capture it.
					handler.post(new Runnable() {
						@Override
						public void run() {
							mAreaActivity.updateData(areas, AreaActivity.PROVINCE);
						}
					});
					bValue = true;
				}
				cursor.close();
				// Setting the cursor to null keeps finally from closing it a second time; finally
				// closes it only when an exception skipped this close.
				cursor = null;
			}
		} catch (Exception ex) {
			// Any failure is logged and reported as false, so post() falls back to the network
			// request.
			LogX.je(this, ex);
			bValue = false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bValue;
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		List<Area> areas = new ArrayList<Area>();
		// Requires a present, non-empty "provinceList"; items.get(0) below throws on an empty
		// list.
		List<Map<String, DefaultJSONParser.JSONDataHolder>> items = jsonParcel.get("provinceList").getList();
		String provinceCode = items.get(0).get("provinceCode").getString();
		// Only the first code is checked, and the answer applies to every row, so either all rows
		// are inserted or none are. For example, if the first code is already stored, a new code
		// later in the list is not saved.
		boolean isExist = mAreaActivity.isExist(AreaActivity.PROVINCE, provinceCode);
		int size = items.size();
		for (int i = 0; i < size; i++) {
			String provinceName = items.get(i).get("provinceName").getString();
			provinceCode = items.get(i).get("provinceCode").getString();
			Area area = new Area();
			area.provinceCode = provinceCode;
			area.provinceName = provinceName;
			areas.add(area);
			if (!isExist) {
				// 数据库中没有要添加的记录，做插入操作
				saveProvince(provinceName, provinceCode);
			}
		}
		// Called directly rather than through the handler, so it runs on whichever thread delivers
		// this callback.
		mAreaActivity.updateData(areas, AreaActivity.PROVINCE);
	}

	/**
	 * Failures are ignored, and the activity receives no province data.
	 */
	@Override
	public void onDataFail(int errorCode, String why) {
	}

	/**
	 * 把省的信息存入数据库;
	 */
	private void saveProvince(String provinceName, String provinceCode) {
		ContentValues cv = new ContentValues();
		// Each inserted row is stamped with the current local time in the "yyyy-MM-dd HH:mm:ss"
		// form.
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dt = simpleDate.format(new Date());
		cv.put("pro_code", provinceCode);
		cv.put("pro_name", provinceName);
		cv.put("datetime", dt);
		dbHelper.doInsert("table_province", cv);
	}

}
