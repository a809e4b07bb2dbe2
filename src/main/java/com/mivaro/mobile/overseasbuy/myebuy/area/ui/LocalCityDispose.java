/*
 * Keeps the city table in the database filled and current. writeToDH is the entry point. It first
 * clears cached districts that are more than a day old. On first run only, it parses the bundled
 * allcity.txt asset on a background thread, writes its "data" rows into table_city, and sets the
 * "localCity" flag. After that, or at once if the flag was already set, it fetches the city list
 * from the server, but only when the last server save is more than a day old. onDataSuccess writes
 * the server rows the same way and records the save time; onDataFail does nothing.
 */
package com.mivaro.mobile.overseasbuy.myebuy.area.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.area.request.AllCitiesRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*===========================================================================================
 * 功能描述：本城市数据 过滤 存表
 * 1、获取本地城市文件
 * 2、建立map
 * 3、存储any地址列表
 * 4、获取本日期时间，分别和上次存表日期时间比较
 * 5、如大于一天或，则获取最新的城市信息
 *===========================================================================================
*/
public class LocalCityDispose extends SuningEBuyProcessor {
	
	private SuningEBuyDBHelper dbHelper;
	/**
	 * Holds the top-level keys of the parsed asset. It is filled and read inside writeToDH's
	 * background task.
	 */
	private Map<String, JSONDataHolder> mJsonParcel;

	public LocalCityDispose(Context mcontext) {
		mJsonParcel = new HashMap<String, JSONDataHolder>();
		// The DB helper comes from the shared config singleton, not from the context.
		dbHelper = SuningEBuyConfig.getInstance().getDBHelper();
	}
	
	/*
	 * 写表 
	 * 
	 */
	
	public void writeToDH(){
		// The district cleanup runs on every call, before the city import and independent of it.
		clearDistrict();
		if (isNeedWriteToDH()) {
			new AsyncTask<Integer, Integer, Integer>() {
				@Override
				protected Integer doInBackground(Integer... params) {
					String allCity=readTextFile("allcity.txt");
					JSONObject json=null;
					try {
						json=new JSONObject(allCity);
					} catch (JSONException e) {
						LogX.e(this, e.toString());
					}
					if(json!=null){
						try {
							buildJSONMap(mJsonParcel, json);
						} catch (JSONException e) {
							LogX.e(this, e.toString());
						}
					}
					// If the asset is empty or cannot be parsed, there is no "data" key and
					// saveToDh writes nothing. isflag is false, so "UpdataCity" stays at 0 and the
					// server fetch that follows still runs.
					saveToDh(mJsonParcel,false);
					// The flag is set either way. isNeedWriteToDH treats only "false", the
					// default, as meaning the import has not been done, so the asset import is
					// tried once.
					SuningEBuyConfig.getInstance().putPreferencesVal("localCity", "true");
					return 0;
				}
				@Override
				protected void onPostExecute(Integer result) {
					super.onPostExecute(result);
					// This runs on the UI thread after the asset rows are saved, so the server
					// check starts only after the import finishes.
					getCityListFromSv();
				}
			}.execute();
		}else{
			getCityListFromSv();
		}
		
	}
	
	/* 
	 * 判断是否存过表
	 */
	private boolean isNeedWriteToDH() {
		boolean isneed=false;
		String gpstime = SuningEBuyConfig.getInstance().getPreferencesVal("localCity", "false");
		if("false".equals(gpstime)){
			isneed=true;
		}
		return isneed;
	}
	
	/*
	 * 判断是否需要更新
	 */
	private boolean isNeedUpdataDH() {
		boolean isneed=false;
		// Seconds since the epoch, cast to int. 24*60*60 = 86400 seconds is one day.
		int time=(int) (System.currentTimeMillis()/1000);
		Integer citytime=SuningEBuyConfig.getInstance().getPreferencesVal("UpdataCity",0);
		// 0 means no server save was ever recorded, so a fresh install always fetches. Example:
		// stored 1000 and now 87401 gives 86401 > 86400, so a fetch is due; at 87400 it is not.
		if(citytime==0||time-citytime>24*60*60){
			isneed=true;
		}
		return isneed;
	}
	/*
	 * 清区县缓存
	 */
	private void clearDistrict(){
		int time=(int) (System.currentTimeMillis()/1000);
		Integer oldtime=SuningEBuyConfig.getInstance().getPreferencesVal("UpdataDistrict",0);
		// Same one-day rule as isNeedUpdataDH, but the time is stored at the moment of clearing.
		// The next clear therefore comes a day after this one.
		if(oldtime==0||time-oldtime>24*60*60){
			dbHelper.doDelete("table_district", new String[]{}, new String[]{});
			SuningEBuyConfig.getInstance().putPreferencesVal("UpdataDistrict",time);
		}
	}
	
	/*
	 * 从服务端获取信息
	 */
	
	private void getCityListFromSv() {
		if(isNeedUpdataDH()){
			new AsyncTask<Integer, Integer, Integer>() {
				@Override
				protected Integer doInBackground(Integer... params) {
					AllCitiesRequest request=new AllCitiesRequest(LocalCityDispose.this);
					// httpGet runs inside doInBackground, off the UI thread.
					request.httpGet();
					return 0;
				}
				@Override
				protected void onPostExecute(Integer result) {
					super.onPostExecute(result);
				}
			}.execute();
		}
	}
	
	/**
	 * Reads an asset as UTF-8 and adds "\n" after each line read. Returns "" if opening or reading
	 * throws an IOException.
	 */
	private String readTextFile(String filename) {
		StringBuilder sb = new StringBuilder("");
		InputStream is;
		BufferedReader br;
		String content = "";
		try {
			is = SuningEBuyApplication.getInstance().getAssets().open(filename);

			if (is != null) {
				br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				while (br.ready()) {
					sb.append(br.readLine()+"\n");
				}
				content = sb.toString();
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}
	
	/**
	 * Wraps each top-level value of json in a JSONDataHolder under its own key. A key already in
	 * the map is overwritten.
	 */
	private void buildJSONMap(Map<String, JSONDataHolder> jsonParcel, JSONObject json) throws JSONException {
		String key = null;
		Iterator<String> it = json.keys();
		while (it.hasNext()) {
			key = it.next();
			jsonParcel.put(key, new JSONDataHolder(json.get(key)));
		}
	}
	
	/**
	 * Takes the list under "data", where each entry maps field names to holders, and replaces
	 * table_city with one row per entry. isflag true, used by onDataSuccess, also stores the save
	 * time in "UpdataCity"; the asset import passes false.
	 */
	private void saveToDh(Map<String, JSONDataHolder> mJsonParcels,boolean isflag) {
		List<Map<String, JSONDataHolder>> items;
		if (mJsonParcels.containsKey("data")) {
			items = mJsonParcels.get("data").getList();
		}else {
			items = null;
		}
		int count = (null == items) ? 0 : items.size();
		// A missing or empty "data" list returns before the delete, so the existing city rows are
		// kept.
		if (count <= 0)
			return;
		
		// The old rows are deleted before any new row is built. The new rows are inserted
		// afterwards, in one transaction, by saveCity.
		dbHelper.doDelete("table_city", new String[]{}, new String[]{});
		
		String cityName, cityCodeB2C, cityCodePD, cityCodeMDM, provinceName, provinceCode;
		ArrayList<ContentValues> cvList = new ArrayList<ContentValues>();
		for (int i = 0; i < count; i++) {
			cityName = items.get(i).get("cName").getString();//城市名
			cityCodeB2C = items.get(i).get("b2cCode").getString();//b2c code
			cityCodePD = items.get(i).get("pdCode").getString();
			cityCodeMDM = items.get(i).get("mdmCode").getString();
			provinceName = items.get(i).get("provName").getString();//省名
			provinceCode = items.get(i).get("provCode").getString();//省码

			ContentValues cv = new ContentValues();
			// Every row gets the local time at which it was built, stored as text in the datetime
			// column.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String date = sdf.format(new Date());
			cv.put("pro_code", provinceCode);
			cv.put("pro_name", provinceName);
			cv.put("citycode_b2c", cityCodeB2C);
			cv.put("citycode_pd", cityCodePD);
			cv.put("citycode_mdm", cityCodeMDM);
			cv.put("cityname", cityName);
			cv.put("datetime", date);
			cvList.add(cv);
		}
		
		if (cvList.size() > 0) {
			saveCity(cvList);
			if(isflag){
				int time=(int) (System.currentTimeMillis()/1000);
				SuningEBuyConfig.getInstance().putPreferencesVal("UpdataCity",time);
			}
		}

	}
	
	private void saveCity(ArrayList<ContentValues> cvList) {
		SQLiteDatabase db = dbHelper.getDb();
		// The inserts are committed together. endTransaction commits only because
		// setTransactionSuccessful was called before it.
		db.beginTransaction();
		for (ContentValues v : cvList) {
			db.insert("table_city", null, v);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	@Override
	public void onDataSuccess(Map<String, JSONDataHolder> jsonParcel, Object... params) {
		// A null reply is ignored, leaving table_city and "UpdataCity" unchanged.
		if (jsonParcel != null) {
		saveToDh(jsonParcel,true);
		}
	}
	
	@Override
	public void onDataFail(int errorType, String error) {
		
	}
}
