/*
 * Looks up city and province data for location pickers: city-to-province mapping, filtering cities
 * by province, and finding list positions for a code. The current city comes from the stored
 * "cityCode" preference with "9173" as the fallback, read the same way in two methods. Position
 * lookups return the first match and fall back to 0, so a miss reads as the first entry.
 */
package com.mivaro.mobile.overseasbuy.search.util;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.search.model.CityModel;
import com.mivaro.mobile.overseasbuy.search.model.ProvinceModel;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;
import java.util.List;

public class CityUtil {
    /**
     * cityid---省id--》provinceId
     */
    public static String getProvinceId(String cityId, List<CityModel> mCityList) {
        // Returns the provinceCode of the first city whose cityNo equals cityId, or "" when none
        // matches or the list is empty.
        if (mCityList != null && mCityList.size() > 0) {
            for (CityModel map : mCityList) {
                String provinceCode = map.provinceCode;
                String cityCode = map.cityNo;
                if (cityId.equals(cityCode)) {
                    return provinceCode;
                }
            }
            return "";
        } else {
            return "";
        }

    }

    /**
     * 按照省份id提取对应的地级市
     *
     * @return
     */
    public static List<CityModel> getCityList(List<CityModel> city, String provinceCode) {
        // Always returns a new list, empty when city is null or no city has the given
        // provinceCode.
        List<CityModel> citylist = new ArrayList<CityModel>();
        if (city != null) {
            int size = city.size();
            for (int i = 0; i < size; i++) {
                if (provinceCode.equals(city.get(i).provinceCode)) {
                    citylist.add(city.get(i));
                }
            }
        }
        return citylist;
    }


    public static String getCurrentCityCode() {
        return SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
    }

    /**
     * Index of the first province with this code; 0 when not found.
     */
    public static int getProvincePos(List<ProvinceModel> mProvinceList, String provinceCode) {
        int pos = 0;
        if (mProvinceList != null && mProvinceList.size() > 0) {
            int size = mProvinceList.size();
            for (int i = 0; i < size; i++) {
                ProvinceModel json = mProvinceList.get(i);
                String code = json.provinceCode;
                if (provinceCode.equals(code)) {
                    LogX.i("pos====iiiiiiiii", i + "=========");
                    pos = i;
                    return pos;
                }
            }
            return pos;
        } else {
            return pos;
        }
    }

    /**
     * Reads the stored city code and returns its index in the list, so a list lacking that city
     * selects position 0.
     */
    public static int getCityPosition(List<CityModel> mCityList) {
        String cityCode = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
        int pos = 0;

        if (mCityList != null && mCityList.size() > 0) {
            int size = mCityList.size();
            for (int i = 0; i < size; i++) {
                CityModel json = mCityList.get(i);
                String code = json.cityNo;
                if (cityCode.equals(code)) {
                    LogX.i("pos=city===iiiiiiiii", i + "=========");
                    pos = i;
                    return pos;
                }
            }
            return pos;
        } else {
            return pos;
        }
    }
}
