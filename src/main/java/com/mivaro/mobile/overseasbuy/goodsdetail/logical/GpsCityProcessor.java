/*
 * Resolves a located city name to a city code, stores the code and name in preferences, and
 * reports the outcome to the caller's Handler. postCity first looks in the local table_city by the
 * name's first two characters. On a hit it stores gpsCityCode and gpsCity and signals success at
 * once; on a miss it fetches the full city list. The list reply in onDataSuccess picks the
 * matching city and inserts each city whose b2c code is not yet stored, so later lookups can be
 * answered locally. mGPSCityName carries the name from postCity into that reply, so postCity must
 * run first.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.area.request.AllCitiesRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 城市数据请求
 */
public class GpsCityProcessor extends SuningEBuyProcessor {
    /**
     * Database helper from the config singleton, used for both the lookups and the inserts on
     * table_city.
     */
    private SuningEBuyDBHelper dbHelper;
    /**
     * Name from the last postCity call; onDataSuccess reads its first two characters, so it must
     * be set, and at least two characters long, before the reply arrives.
     */
    private String mGPSCityName;
    private Handler mHandler;


    public GpsCityProcessor(Handler handler) {
        mHandler = handler;

        // 初始化数据库帮助器
        dbHelper = SuningEBuyConfig.getInstance().getDBHelper();

    }

    /**
     * 入口函数
     */
    public void postCity(String cityName) {

        mGPSCityName = cityName;
        //查询city_code
        String cityCode = queryCityCode(cityName);

        // An empty code means no local row matched; the network request answers later through
        // onDataSuccess or onDataFail, not here.
        if (cityCode.equals("")) {
            //未查询到citycode，重新请求城市列表
            AllCitiesRequest request = new AllCitiesRequest(this);
            request.httpGet();
        } else {
            SuningEBuyConfig.getInstance().putPreferencesVal("gpsCityCode", cityCode);
            SuningEBuyConfig.getInstance().putPreferencesVal("gpsCity", cityName);

            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_GPS_CITY_SUCCESS);
        }

    }

    /**
     * 根据定位城市名的前两个字查询cityCode
     */
    private String queryCityCode(String cityName) {

        // Only the first two characters are matched, e.g. "南京市" gives "南京" and the query becomes
        // like '南京%'; a name shorter than two characters makes substring throw.
        String cityStr = cityName.substring(0, 2);
        String cityCode = "";

        // 转义单引号，避免拼接SQL被注入
        String safeCityStr = cityStr.replace("'", "''");
        String strWhere = "select * from table_city where " + "cityname like" + " '" + safeCityStr + "%'";

        Cursor cursor = dbHelper.doQuery(strWhere);
        // No cursor, no rows or a failed move all yield an empty code, which postCity treats as a
        // miss; with several matches only the first row's citycode_b2c is used.
        if (cursor == null || cursor.getCount() <= 0 || !cursor.moveToFirst()) {
            cityCode = "";
        } else {

            cityCode = cursor.getString(cursor.getColumnIndex("citycode_b2c"));

        }
        if (cursor != null) {
            cursor.close();
        }
        return cityCode;
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
                              Object... bindObj) {

        List<Map<String, DefaultJSONParser.JSONDataHolder>> cityList = jsonParcel.get("data").getList();
        int cityCount = cityList.size();
        if (cityCount > 0) {
            for (int i = 0; i < cityCount; i++) {

                String cityName = cityList.get(i).get("cName").getString();
                String cityCodeB2C = cityList.get(i).get("b2cCode").getString();
                String cityCodePD = cityList.get(i).get("pdCode").getString();
                String cityCodeMDM = cityList.get(i).get("mdmCode").getString();
                String pro_name = cityList.get(i).get("provName").getString();
                String pro_code = cityList.get(i).get("provCode").getString();

                // Every entry is compared against the same two-character prefix; when several
                // names match, the later one overwrites the stored preferences.
                String cityStr = mGPSCityName.substring(0, 2);

                if (cityName.startsWith(cityStr)) {
                    SuningEBuyConfig.getInstance().putPreferencesVal("gpsCityCode", cityCodeB2C);
                    SuningEBuyConfig.getInstance().putPreferencesVal("gpsCity", cityName);
                }

                //判断citycode是否存在
                if (!isExit(cityCodeB2C)) {
                    saveCity(pro_code, pro_name, cityCodeB2C, cityName, cityCodePD, cityCodeMDM);
                }
            }

            // Success is sent whenever the list is non-empty, even if no name matched the prefix
            // and no preference was written.
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_GPS_CITY_SUCCESS);
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_GPS_CITY_FAIL);
        }


    }

    private boolean isExit(String cityCode) {
        boolean bExist = false;
        Cursor cursor = null;
        // 转义单引号，避免拼接SQL被注入
        String safeCityCode = cityCode == null ? null : cityCode.replace("'", "''");
        // A null code is concatenated as the text null, so the query then compares against 'null'.
        String strWhere = "select * from table_city where citycode_b2c='" + safeCityCode + "'";
        try {
            cursor = dbHelper.doQuery(strWhere);
            if (cursor != null && cursor.getCount() > 0) {
                bExist = true;
            }
        } catch (Exception e) {
            LogX.e("Exception", e.getMessage());
            bExist = false;
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return bExist;
    }


    private void saveCity(String parent_code, String provinceName, String cityNumber, String displayName, String pdcode, String mdmcode) {
        ContentValues cv = new ContentValues();
        // Rows are stamped with the current local time in yyyy-MM-dd HH:mm:ss form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date();
        String currentTime = sdf.format(d);
        cv.put("pro_code", parent_code);
        cv.put("pro_name", provinceName);
        cv.put("citycode_b2c", cityNumber);
        cv.put("citycode_pd", pdcode);
        cv.put("citycode_mdm", mdmcode);
        cv.put("cityname", displayName);
        cv.put("datetime", currentTime);
        dbHelper.doInsert("table_city", cv);
    }


    @Override
    public void onDataFail(int errorType, String exception) {

        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_GPS_CITY_FAIL);
    }

}
