/*
 * Checks CityUtil's two lookups over a list of CityModel: a province code's cities in list order,
 * and a city number's province code.
 */
package com.mivaro.mobile.overseasbuy.search.util;

import static org.junit.Assert.assertEquals;

import com.mivaro.mobile.overseasbuy.search.model.CityModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityUtilTest {

    /**
     * Only the two fields that the lookups compare are set.
     */
    private static CityModel city(String provinceCode, String cityNo) {
        CityModel city = new CityModel();
        city.provinceCode = provinceCode;
        city.cityNo = cityNo;
        return city;
    }

    @Test
    public void citiesAreListedUnderTheirProvince() {
        CityModel nanjing = city("100", "9173");
        CityModel suzhou = city("100", "9174");
        List<CityModel> cities = Arrays.asList(nanjing, city("200", "9300"), suzhou);

        // The city of province 200 between them is skipped and the order kept: 9173, then 9174.
        assertEquals(Arrays.asList(nanjing, suzhou), CityUtil.getCityList(cities, "100"));
        // A null list gives an empty list, not null.
        assertEquals(0, CityUtil.getCityList(null, "100").size());
        assertEquals("200", CityUtil.getProvinceId("9300", cities));
        // An unknown city number gives the empty string.
        assertEquals("", CityUtil.getProvinceId("1", cities));
    }
}
