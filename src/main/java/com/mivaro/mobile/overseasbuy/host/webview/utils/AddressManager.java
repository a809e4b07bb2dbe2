/*
 * Resolves a city code to province and city names from the local city table and stores them as
 * preferences. setAddress looks the code up first. On a miss, it asks CityProcessor to post city
 * codes and, when its Handler gets any message, repeats the lookup and saves only if the row now
 * exists. Both the lookup and the save go through the config singleton's database helper and
 * preferences.
 */
package com.mivaro.mobile.overseasbuy.host.webview.utils;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Message;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;
import com.mivaro.mobile.overseasbuy.model.persistent.Area;
import com.mivaro.mobile.overseasbuy.myebuy.area.logical.CityProcessor;
import com.mivaro.mobile.sdk.logger.LogX;

public class AddressManager {
	
	private static String TAG = "AddressManager";
	
	public static void setAddress(final String cityCode) {
        Area area = queryCityCode(cityCode);
        if (area == null) {
            CityProcessor cityProcessor = new CityProcessor();
            // new Handler() without a Looper argument binds to the calling thread's Looper, so
            // setAddress must run on a thread that has one. If the retried lookup still misses,
            // nothing is saved and nothing is reported.
            cityProcessor.postCityCode(new Handler () {
                @Override
                public void handleMessage(Message msg) {
                    Area area = queryCityCode(cityCode);
                    if (area != null) {
                    	saveArea(area);
                    }
                }
            });
        } else {
        	saveArea(area);
        }
	}
	
    private static Area queryCityCode(String cityCode) {
        Cursor cursor = null;
        Area area = null;
        SuningEBuyDBHelper dbHelper = SuningEBuyConfig.getInstance().getDBHelper();
        // sqlEscapeString quotes the value, so code 025 becomes citycode_b2c='025'; a null code
        // becomes the literal string 'null'.
        String sql = "select * from table_city where citycode_b2c=" + DatabaseUtils.sqlEscapeString(String.valueOf(cityCode)) + " order by citycode_b2c";
        try {
            cursor = dbHelper.doQuery(sql);
            if (cursor != null && cursor.getCount() >= 1) {
                while (cursor.moveToNext()) {
                    area = new Area();
                    area.provinceCode = cursor.getString(cursor.getColumnIndex("pro_code"));
                    area.provinceName = cursor.getString(cursor.getColumnIndex("pro_name"));
                    area.cityCodeB2C = cursor.getString(cursor.getColumnIndex("citycode_b2c"));
                    area.cityName = cursor.getString(cursor.getColumnIndex("cityname"));
                    // Only the first matching row is read.
                    break;
                }
            }
        } catch (Exception e) {
            // Any error leaves area null, which setAddress treats as a miss.
            LogX.je(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return area;
    }

    /**
     * Writes four preference keys; a field is stored as null if its column was null.
     */
    private static void saveArea(Area area) {
    	SuningEBuyConfig.getInstance().putPreferencesVal("provinceCode", area.provinceCode);
    	SuningEBuyConfig.getInstance().putPreferencesVal("province", area.provinceName);
    	SuningEBuyConfig.getInstance().putPreferencesVal("cityCode", area.cityCodeB2C);
    	SuningEBuyConfig.getInstance().putPreferencesVal("city", area.cityName);
    }	

}
