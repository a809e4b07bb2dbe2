/*
 * Resolves city lists and city codes by reading the local table_city cache first and falling back
 * to a network request whose results are written back to that cache. The constructor fixes one of
 * two modes. The no-argument form handles a located city name and stores the matched codes in
 * shared preferences. The activity form feeds city lists to an AreaActivity and a handler. Local
 * lookups match only the first two characters of a name, and network replies arrive in
 * onDataSuccess or onDataFail, which send message 0 to any handler given to postCityCode or the
 * three-argument postCity.
 */
package com.mivaro.mobile.overseasbuy.myebuy.area.logical;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.model.persistent.Area;
import com.mivaro.mobile.overseasbuy.myebuy.area.request.AllCitiesRequest;
import com.mivaro.mobile.overseasbuy.myebuy.area.request.CitiesByProvCodeRequest;
import com.mivaro.mobile.overseasbuy.myebuy.area.ui.AreaActivity;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class CityProcessor extends SuningEBuyProcessor {

	/**
	 * Set only by the activity constructor; queryCity and the selection branch of onDataSuccess
	 * call it.
	 */
	private AreaActivity mAreaActivity;
	private SuningEBuyDBHelper dbHelper;
	/**
	 * Bound to the looper of the thread that built this processor; queryCity posts the list update
	 * through it so updateData runs on that thread.
	 */
	private Handler handler;
	/**
	 * Receives WITH_NO_DATA when a city reply holds no items; set only by the activity
	 * constructor.
	 */
	private Handler mhandler;
	/**
	 * Read from the "setcity" preference only by the no-argument constructor; false means no city
	 * has been chosen yet, so a located city also becomes the chosen city.
	 */
	private boolean setCity;
	/**
	 * Chooses how onDataSuccess handles each returned city: match it against mGPSCityName and
	 * write preferences, or build a list for the activity.
	 */
	private boolean isFromGPS = false; // true-处理逻辑for定位；false-处理逻辑for选择
	private String mGPSCityName; // 定位到的城市名
	/**
	 * Completion handler that gets empty message 0 after a cache hit in the three-argument
	 * postCity and after every network success or failure.
	 */
	private Handler mHandler;
	public static final int WITH_NO_DATA = 12;

	public CityProcessor() {
		setCity = SuningEBuyConfig.getInstance().getPreferencesVal("setcity", false);
		// Only this constructor turns on GPS mode; the activity constructor leaves isFromGPS and
		// setCity false.
		isFromGPS = true;
		dbHelper = SuningEBuyConfig.getInstance().getDBHelper();
	}

	public CityProcessor(AreaActivity areaActivity, Handler nHandler) {
		handler = new Handler();
		mAreaActivity = areaActivity;
		mhandler = nHandler;
		dbHelper = SuningEBuyConfig.getInstance().getDBHelper();
	}

	public void post(String proCode) {

		// A request is sent only when the cache has no city for this province; otherwise queryCity
		// has already delivered the list. Both paths use mAreaActivity, so this needs the activity
		// constructor.
		if (!queryCity(proCode)) {
			CitiesByProvCodeRequest request = new CitiesByProvCodeRequest(CityProcessor.this);
			request.setParams(proCode);
			request.httpGet();
		}

	}

	/**
	 * Always downloads the full city list without checking the cache; the reply caches any city
	 * not yet stored and then sends 0 to this handler.
	 */
	public void postCityCode(Handler handler){
		mHandler = handler;
		AllCitiesRequest request = new AllCitiesRequest(this);
		request.httpGet();
	}

	/**
	 * 获取gps的城市名后直接查询本地数据库 对应的cityCode_B2C 1,如果不存在,发起网络请求获取城市列表并更新；
	 * 2,如果存在 ，执行setting cityname 3,存入新的shared 参数 gpscity gpscityCode 传入参数是 城市名称

	 * **/
	public void postCity(String gpsCityName) {

		mGPSCityName = gpsCityName;
		// queryCityCode returns an empty string when no row matches, which triggers the full
		// download; onDataSuccess then does the name matching itself against mGPSCityName.
		String gpsCityCode = queryCityCode(gpsCityName);
		if (gpsCityCode.equals("")) {
			AllCitiesRequest request = new AllCitiesRequest(this);
			request.httpGet();
			LogX.d("", "*********本地没有缓存该城市，调用城市接口取数据。");
		} else {
			LogX.d("DINGDONG", "********本地有缓存该城市");
			if(!setCity){
				//如果是第一次定位，setCity为false时，那么直接把对应的城市定位设置为与GPS对应的。
				SuningEBuyConfig.getInstance().putPreferencesVal("setcity", true);
				SuningEBuyConfig.getInstance().putPreferencesVal("cityCode", gpsCityCode);
				SuningEBuyConfig.getInstance().putPreferencesVal("city", gpsCityName);
				LogX.d("DINGDONG", "********本地保存城市名："+mGPSCityName);
				LogX.d("DINGDONG", "********本地保存城市code："+gpsCityCode);
			}
			// The located city is recorded on every cache hit, whether or not the chosen city was
			// changed above.
			SuningEBuyConfig.getInstance().putPreferencesVal("gpsCityCode", gpsCityCode);
			SuningEBuyConfig.getInstance().putPreferencesVal("gpsCity", gpsCityName);
			LogX.d("DINGDONG", "********本地保存 定位 城市名："+mGPSCityName);
			LogX.d("DINGDONG", "********本地保存 定位 城市code："+gpsCityCode);
		}

	}

	/**
	 * 获取gps的城市名后直接查询本地数据库 对应的cityCode_B2C 1,如果不存在,发起网络请求获取城市列表并更新；
	 * 2,如果存在 ，执行setting cityname 3,存入新的shared 参数 gpscity gpscityCode 传入参数是 城市名称

	 * **/
	public void postCity( String provinceName, String gpsCityName) {
		postCity(provinceName, gpsCityName, null);
	}

	public void postCity( String provinceName, String gpsCityName, Handler handler) {

		// A null handler keeps any mHandler set earlier, so the two-argument overload does not
		// clear a previous completion handler.
		if (handler != null) {
			mHandler = handler;
		}
		mGPSCityName = gpsCityName;
		String gpsProvinceCode = queryProvinceCode(provinceName);
		String gpsCityCode = queryCityCode(gpsCityName);

		// Both the province and the city must be cached; if either lookup finds nothing, the whole
		// city list is fetched again.
		if (TextUtils.isEmpty(gpsProvinceCode) || TextUtils.isEmpty(gpsCityCode)) {
			AllCitiesRequest request = new AllCitiesRequest(this);
			request.httpGet();
			LogX.d("", "*********本地没有缓存该城市，调用城市接口取数据。");
		} else {
			LogX.d("DINGDONG", "********本地有缓存该城市");
			if(!setCity){
				//如果是第一次定位，setCity为false时，那么直接把对应的城市定位设置为与GPS对应的。
				SuningEBuyConfig.getInstance().putPreferencesVal("setcity", true);
				SuningEBuyConfig.getInstance().putPreferencesVal("provinceCode", gpsProvinceCode);
				SuningEBuyConfig.getInstance().putPreferencesVal("province", provinceName);
				SuningEBuyConfig.getInstance().putPreferencesVal("cityCode", gpsCityCode);
				SuningEBuyConfig.getInstance().putPreferencesVal("city", gpsCityName);
				LogX.d("DINGDONG", "********本地保存城市名："+mGPSCityName);
				LogX.d("DINGDONG", "********本地保存城市code："+gpsCityCode);
			}
			SuningEBuyConfig.getInstance().putPreferencesVal("gpsCityCode", gpsCityCode);
			SuningEBuyConfig.getInstance().putPreferencesVal("gpsCity", gpsCityName);
			LogX.d("DINGDONG", "********本地保存 定位 城市名："+mGPSCityName);
			LogX.d("DINGDONG", "********本地保存 定位 城市code："+gpsCityCode);

			if (mHandler != null) {
				mHandler.sendEmptyMessage(0);
			}
		}

	}

	/**
	 * 搜索关键字,获取省份的provinceCode
	 *
	 * @param provinceName-省份名称
	 * @return provinceCode-省份编码
	 */
	private String queryProvinceCode(String provinceName) {
		String cityCode = "";
		// Only a two-character prefix is matched, so the name needs at least two characters; e.g.
		// "江苏省" becomes "江苏" and the query is pro_name like '江苏%'. Doubling single quotes keeps
		// the text inside the SQL string literal.
		provinceName = provinceName.substring(0, 2);
		LogX.d("", "*********搜索匹配城市关键字：" + provinceName);
		String sql = "select * from table_city where pro_name like '" + provinceName.replace("'", "''") + "%'";
		Cursor cursor = dbHelper.doQuery(sql);
		try {
			if (null != cursor && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					// table_city holds one row per city, so many rows share a province; the first
					// returned row supplies pro_code.
					cityCode = cursor.getString(cursor.getColumnIndex("pro_code"));
				}
			}
		} finally {
			if(null != cursor) {
				cursor.close();
			}
		}

		return cityCode;
	}

	/**
	 * 搜索关键字,获取城市的cityCode_B2C
	 *
	 * @param cityName-城市名称
	 * @return cityCode_B2C-城市编码
	 */
	private String queryCityCode(String cityName) {
		String cityCode = "";
		// Same two-character prefix rule as queryProvinceCode, e.g. "南京市" is searched as cityname
		// like '南京%', and the first matching row's citycode_b2c is returned.
		cityName = cityName.substring(0, 2);
		LogX.d("", "*********搜索匹配城市关键字：" + cityName);

		String sql = "select * from table_city where cityname like '" + cityName.replace("'", "''") + "%'";
		Cursor cursor = dbHelper.doQuery(sql);
		try {
			if (null != cursor && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					cityCode = cursor.getString(cursor.getColumnIndex("citycode_b2c"));
				}
			}
		} finally {
			if(null != cursor ) {
				cursor.close();
			}
		}
		return cityCode;
	}

	/**
	 * 从数据库查询城市记录
	 *
	 * @param proCode-省份编码
	 * @return true false
	 */
	private boolean queryCity(String proCode) {
		boolean bValue = false;
		Cursor cursor = null;
		final List<Area> areas = new ArrayList<Area>();
		// Rows are ordered by citycode_b2c so the activity receives the cities in code order.
		String sql = "select * from table_city where pro_code=" + proCode + " order by citycode_b2c";
		try {
			cursor = dbHelper.doQuery(sql);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					Area area = new Area();
					area.cityCodeB2C = cursor.getString(cursor.getColumnIndex("citycode_b2c"));
					area.cityName = cursor.getString(cursor.getColumnIndex("cityname"));
					areas.add(area);
				}
				// The list is built on the calling thread and handed over through handler, which
				// runs updateData on the thread that created this processor.
				handler.post(new Runnable() {

					@Override
					public void run() {
						mAreaActivity.updateData(areas, AreaActivity.CITY);
					}
				});

				// True tells post that the cache served the request, so no network call is made.
				bValue = true;
			}
		} catch (Exception e) {
			// A query error is logged and false is returned, so post falls back to the network.
			LogX.je(this, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bValue;
	}

	/**
	 * 网络请求解析
	 */
	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {

		// The reply must carry a "data" list; each item gives names and codes under fixed keys.
		List<Map<String, DefaultJSONParser.JSONDataHolder>> items = jsonParcel.get("data").getList();

		final List<Area> areas = new ArrayList<Area>();
		int count = items.size();
		String cityCodePD;
		String cityCodeMDM;
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				// 城市名称
				String cityName = items.get(i).get("cName").getString();
				// 城市编码
				String cityCodeB2C = items.get(i).get("b2cCode").getString();
				cityCodePD = items.get(i).get("pdCode").getString();
				cityCodeMDM = items.get(i).get("mdmCode").getString();
				// 省份名称
				String provinceName = items.get(i).get("provName").getString();
				// 省份编号
				String provinceCode = items.get(i).get("provCode").getString();

				if (isFromGPS) {
					// Matches on the first two characters of the located name, e.g. a located
					// "南京市" matches a returned city whose name starts with "南京".
					String locationCityName = TextUtils.isEmpty(mGPSCityName) ? null : mGPSCityName.substring(0, 2);
					if(locationCityName != null && cityName.startsWith(locationCityName)){
						// setCity is not updated here, so within one reply every matching item
						// rewrites the chosen-city preferences and the last match's values remain.
						if(!setCity){
							//如果是第一次定位，setCity为false时，那么直接把对应的城市定位设置为与GPS对应的。
							SuningEBuyConfig.getInstance().putPreferencesVal("setcity", true);
							SuningEBuyConfig.getInstance().putPreferencesVal("provinceCode", provinceCode);
							SuningEBuyConfig.getInstance().putPreferencesVal("province", provinceName);
							SuningEBuyConfig.getInstance().putPreferencesVal("cityCode", cityCodeB2C);
							SuningEBuyConfig.getInstance().putPreferencesVal("city", cityName);
							SuningEBuyConfig.getInstance().putPreferencesVal("cityCode_pd", cityCodePD);
							SuningEBuyConfig.getInstance().putPreferencesVal("cityCode_mdm", cityCodeMDM);
						}
						SuningEBuyConfig.getInstance().putPreferencesVal("gpsCityCode", cityCodeB2C);
						SuningEBuyConfig.getInstance().putPreferencesVal("gpsCity", cityName);
						LogX.d("", "**********接口返回且匹配成功，gps城市名字、城市编码："+cityName+cityCodeB2C);
					}
					// GPS mode checks table_city for duplicates, while selection mode below asks
					// the activity whether its list already holds the code.
					if (!isExit(cityCodeB2C)) {
						saveCity(provinceCode,provinceName,cityCodeB2C,cityName,cityCodePD,cityCodeMDM);
					}

				} else {
					Area area = new Area();
					area.cityCodeB2C = cityCodeB2C;
					area.cityName = cityName;
					area.provinceCode = provinceCode;
					area.provinceName = provinceName;
					areas.add(area);
					// 城市编码是否存在，是根据直接判断cityCode_B2C，不能根据对象。
					boolean isExist = mAreaActivity.isExist(AreaActivity.CITY, cityCodeB2C);
					if (!isExist) {
						saveCity(provinceCode,provinceName,cityCodeB2C,cityName,cityCodePD,cityCodeMDM);
					}
				}
			}
			// The activity receives the whole reply list once, after the loop, including cities
			// that were already cached.
			if (!isFromGPS) {
				mAreaActivity.updateData(areas, AreaActivity.CITY);
			}
		} else {
			mhandler.sendEmptyMessage(WITH_NO_DATA);
		}

		// Sent after both the filled and the empty reply cases.
		if (mHandler != null) {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 判断是否存在
	 *
	 * @param code-城市编码
	 * @return true false
	 */
	private boolean isExit(String code) {
		Cursor cursor = null;
		boolean bExist = false;
		// A city counts as cached when any row has this exact citycode_b2c.
		String sql = "select * from table_city where citycode_b2c='" + code.replace("'", "''") + "'";
		try {
			cursor = dbHelper.doQuery(sql);
			if (cursor != null && cursor.getCount() > 0) {
				bExist = true;
			}
		} catch (Exception e) {
			// On a query error the code is reported as absent, so the caller inserts it.
			LogX.e("Exception", e.getMessage());
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bExist;
	}

	private void saveCity(String provinceCode,String provinceName,String cityCodeB2C,String cityName,String cityCodePD,String cityCodeMDM) {
		ContentValues cv = new ContentValues();
		// Each saved row is stamped with the current time in year-month-day hours:minutes:seconds
		// form.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = df.format(new Date());

		cv.put("pro_code", provinceCode);
		cv.put("pro_name", provinceName);
		cv.put("citycode_b2c", cityCodeB2C);
		cv.put("citycode_pd", cityCodePD);
		cv.put("citycode_mdm", cityCodeMDM);
		cv.put("cityname", cityName);
		cv.put("datetime", date);

		dbHelper.doInsert("table_city", cv);

	}

	/**
	 * Failures only end the wait: the completion handler gets 0 and no preferences or cache rows
	 * change.
	 */
	@Override
	public void onDataFail(int errorCode, String why) {
		LogX.d("onDataFail", "onDataFail");
		if (mHandler != null) {
			mHandler.sendEmptyMessage(0);
		}

	}

}
