/*
 * Reads and writes cached region rows in province, city, district, street and store tables through
 * a shared database helper. Queries build SQL with values escaped as quoted literals and always
 * close the cursor in finally. Errors are logged and turned into false, an empty Area or an empty
 * list instead of being thrown. The AreaBean methods fill the bean in place, and the Area queries
 * return new objects. saveCity stamps each city with a timestamp, which getCityFromDB uses to pick
 * the most recent city when the bean has neither a code nor a name.
 */
package com.mivaro.mobile.overseasbuy.myebuy.area;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;
import com.mivaro.mobile.overseasbuy.model.persistent.Area;
import com.mivaro.mobile.sdk.logger.LogX;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 地区选择的数据库操作
 */

public class AreaDao {
    /**
     * Taken once, when this DAO is constructed, from the config singleton.
     */
    private SuningEBuyDBHelper mDBHelper = SuningEBuyConfig.getInstance().getDBHelper();

    /**
     * A value is quoted with its quotes doubled, so O'Hara becomes 'O''Hara'. Null becomes bare
     * SQL null, and "= null" matches no row in SQLite, so a null code yields an empty result.
     */
    private static String toSqlLiteral(String value) {
        return value == null ? "null" : DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * 验证Code值是否已经存在
     * @param kind  区域类型
     * @param value 区域Code值
     * @return true:存在；false：不存在
     */
    public boolean isExist(final int kind, final String value) {
        String sql = null;
        Cursor cursor = null;
        boolean retState = false;
        // A null code is reported as absent without querying.
        if (value == null)
        {
            retState=false;
        }
        else{
            // Kinds 0 to 4 select the province, city, district, street and store table. Any other
            // kind builds no statement.
            switch (kind) {
            case 0: {
                sql = "select * from table_province where pro_code=" + DatabaseUtils.sqlEscapeString(value);
                break;
            }
            case 1: {
                sql = "select * from table_city where citycode_b2c=" + DatabaseUtils.sqlEscapeString(value);
                break;
            }
            case 2: {
                sql = "select * from table_district where district_code=" + DatabaseUtils.sqlEscapeString(value);
                break;
            }
            case 3: {
                sql = "select * from table_street where street_code=" + DatabaseUtils.sqlEscapeString(value);
                break;
            }
            case 4: {
                sql = "select * from table_store where store_code=" + DatabaseUtils.sqlEscapeString(value);
                break;
            }
            default:
                break;
            }
            
            try {
                cursor = mDBHelper.doQuery(sql);

                // The code counts as existing if at least one row matches.
                if (cursor != null && cursor.getCount() > 0) {
                    retState = true;
                }
            } catch (Exception e) {
                LogX.e("Exception", e.getMessage());
                retState = false;
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return retState;
    }


    /**
     * 从本地库获取城市（按最新时间，默认一定获取一个）
     */
    public boolean getCityFromDB(AreaBean areaBean) {
        boolean exists = false;
        Cursor cursor = null;
        String sql = null;
        // The default query picks the newest city that has a province name. The fixed-width
        // timestamp from saveCity sorts as text in time order.
        sql = "select * from table_city where pro_name is not null order by datetime desc limit 1";

        // A city code takes priority, and the name is used only when the code is null.
        if (areaBean.cityCode != null) {
            sql = "select * from table_city where citycode_b2c=" + toSqlLiteral(areaBean.cityCode);
        }else if (areaBean.cityName != null) {
            sql = "select * from table_city where cityname=" + DatabaseUtils.sqlEscapeString(areaBean.cityName);
        }
        try {
            cursor = mDBHelper.doQuery(sql);
            // Only the first row is used. It overwrites the bean's province and city pairs and
            // leaves the district pair untouched.
            if (cursor != null && cursor.moveToFirst()) {
                int position=cursor.getColumnIndex("pro_code");
                String provinceCode = cursor.getString(position);

                String provinceName = cursor.getString(cursor.getColumnIndex("pro_name"));
                String cityCode = cursor.getString(cursor.getColumnIndex("citycode_b2c"));
                String cityName = cursor.getString(cursor.getColumnIndex("cityname"));

                areaBean.provinceCode = provinceCode;
                areaBean.cityCode = cityCode;

                areaBean.provinceName = provinceName;
                areaBean.cityName = cityName;
                exists = true;
            }
        } catch (Exception e) {
            LogX.e("Exception", e.getMessage());
            exists = false;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return exists;
    }


    /**
     * 根据区编码查询区名称
     *
     */
    public boolean getDistrictFromDB(AreaBean areaBean) {
        boolean exists = false;
        Cursor cursor = null;
        String sql = null;
        // Without a district code nothing is queried and false is returned.
        if (areaBean.districtCode != null) {
            sql = "select * from table_district where district_code=" + toSqlLiteral(areaBean.districtCode);
        }

        if (sql != null) {
            try {
                cursor = mDBHelper.doQuery(sql);
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getColumnIndex("district_code");
                    String districtCode = cursor.getString(id);
                    String districtName = cursor.getString(cursor.getColumnIndex("district_name"));

                    areaBean.districtCode = districtCode;
                    areaBean.districtName = districtName;
                    exists = true;
                }
            } catch (Exception e) {
                LogX.e("Exception", e.getMessage());
                exists = false;
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }


        return exists;
    }

    /**
     * 保存选择的城市结果
     */

    public void saveCity(String provinceCode, String provinceName, String cityCode, String cityName) {
        // These keys are the columns that getCityFromDB and queryCityByB2CCode read back.
        ContentValues cidValue = new ContentValues();
        cidValue.put("citycode_b2c", cityCode);
        cidValue.put("cityname", cityName);
        cidValue.put("pro_code", provinceCode);
        cidValue.put("pro_name", provinceName);
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formatDate = sDateFormat.format(new Date());
        cidValue.put("datetime", formatDate);

        // Upsert: rows with this code are updated, otherwise a row is inserted. A null cityCode
        // always inserts, because isExist returns false for null.
        boolean bFind = isExist(1, cityCode);
        if (bFind){
            mDBHelper.doUpdate("table_city", cidValue,
                    new String[] { "citycode_b2c" }, new String[] { cityCode });
        } else {
            mDBHelper.doInsert("table_city", cidValue);
        }
    }

    /**
     * 依据B2C Code 编码查询城市信息
     * @param cityCodeB2C
     * @return 返回 省编码、名称， 市名称，B2C Code，PD Code，MDM Code
     */
    public Area queryCityByB2CCode(String cityCodeB2C){
        // Never returns null. With no match or on error the Area's fields stay unset.
        Area city = new Area();
        Cursor cursor = null;
        String sql = "select * from table_city where citycode_b2c = " + toSqlLiteral(cityCodeB2C);
        try{
            cursor = mDBHelper.doQuery(sql);
            if(cursor != null && cursor.getCount() > 0){
                // If several rows match, the last one read wins.
                while(cursor.moveToNext()){
                    // 获取省编码/省名称
                    String provCode = cursor.getString(cursor.getColumnIndex("pro_code"));
                    String provName = cursor.getString(cursor.getColumnIndex("pro_name"));
                    // 获取市名称
                    String cityName = cursor.getString(cursor.getColumnIndex("cityname"));
                    String cityCode = cursor.getString(cursor.getColumnIndex("citycode_b2c"));
                    String cityCodePD = cursor.getString(cursor.getColumnIndex("citycode_pd"));
                    String cityCodeMDM = cursor.getString(cursor.getColumnIndex("citycode_mdm"));
                    city.provinceCode = provCode;
                    city.provinceName = provName;
                    city.cityName = cityName;

                    city.cityCodeB2C = cityCode;
                    city.cityCodePD = cityCodePD;
                    city.cityCodeMDM = cityCodeMDM;
                }
            }
        }catch (Exception e){
            LogX.je(this, e);
        }finally{
            if (cursor != null)
                cursor.close();
        }
        return city;
    }

    /**
     *
     * @Title: queryDistrictsBelongCity
     * @Description: 依据城市ID查询所属区县
     * @param     cityCodeB2C
     * @return List<Area>
     */
    public List<Area> queryDistrictsBelongCity(String cityCodeB2C){
        // An empty list is returned when nothing matches or the query fails.
        List<Area> districts = new ArrayList<>();
        Cursor cursor = null;
        String sql = "select * from table_district where citycode_b2c = " + toSqlLiteral(cityCodeB2C);

        try{
            cursor = mDBHelper.doQuery(sql);
            if(cursor != null && cursor.getCount() > 0){
                while(cursor.moveToNext()){
                    String cityCode = cursor.getString(cursor.getColumnIndex("citycode_b2c"));
                    String districtCodeB2C = cursor.getString(cursor.getColumnIndex("district_code"));
                    String districtCodePD = cursor.getString(cursor.getColumnIndex("district_code_pd"));
                    String districtName = cursor.getString(cursor.getColumnIndex("district_name"));
                    Area district = new Area();
                    district.cityCodeB2C = cityCode;
                    district.districtCodeB2C = districtCodeB2C;
                    district.districtCodePD = districtCodePD;
                    district.districtName = districtName;
                    districts.add(district);
                }
            }
        }catch (Exception e){
            LogX.je(this, e);
        }finally{
            if (cursor != null)
                cursor.close();
        }
        return districts;
    }

    /**
     *
     * @Title: queryDistrictBelongCity
     * @Description: 依据服务区域编码查询服务区
     * @param     cityCodeB2C
     * @param     districtCode
     * @return Area
     */
    public Area queryDistrictBelongCity(String cityCodeB2C, String districtCode){
        // Both codes must match. With no match an empty Area is returned, and with several matches
        // the last row wins.
        Area district = new Area();
        Cursor cursor = null;
        String sql = "select * from table_district where citycode_b2c = " + toSqlLiteral(cityCodeB2C)
                + " and district_code = " + toSqlLiteral(districtCode);

        try{
            cursor = mDBHelper.doQuery(sql);
            if(cursor != null && cursor.getCount() > 0){
                while(cursor.moveToNext()){
                    String cityCode = cursor.getString(cursor.getColumnIndex("citycode_b2c"));
                    String districtCodeB2C = cursor.getString(cursor.getColumnIndex("district_code"));
                    String districtCodePD = cursor.getString(cursor.getColumnIndex("district_code_pd"));
                    String districtName = cursor.getString(cursor.getColumnIndex("district_name"));

                    district.cityCodeB2C = cityCode;
                    district.districtCodeB2C = districtCodeB2C;
                    district.districtCodePD = districtCodePD;
                    district.districtName = districtName;
                }
            }
        }catch (Exception e){
            LogX.je(this, e);
        }finally{
            if (cursor != null)
                cursor.close();
        }
        return district;
    }
}
