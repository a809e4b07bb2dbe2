/*
 * Drives DistrictActivity, the area picker, through its province, city and district lists against
 * the backend that Jobs.backend starts. It then checks the result intent the picker finishes with
 * and the city code it writes to SuningEBuyConfig preferences. It also checks that goods detail,
 * opened after Jobs.launch, uses that city. choosePudong does the walk through pick, which waits
 * via shown until row finds a list child whose area_name text equals the name.
 */
package com.mivaro.mobile.overseasbuy.myebuy.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.myebuy.area.ui.DistrictActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** City choice: provinces, cities and districts from the stand-in; the city chosen is the one the app then uses. */
@RunWith(RobolectricTestRunner.class)
public class CityChoiceTest {

    @Test
    public void goodsDetailsAreaPickerWalksProvinceCityDistrictAndSetsTheCity() throws Exception {
        Activity picker = choosePudong();
        assertTrue(picker.isFinishing());
        Intent chosen = shadowOf(picker).getResultIntent();
        // The picker returns 9264 as the city code and 926402 as the district code for the rows
        // picked; the district code begins with the city code.
        assertEquals("9264", chosen.getStringExtra("cityCode"));
        assertEquals("926402", chosen.getStringExtra("districtCode"));
        // The second test depends on this kept value, because it starts the app again after
        // picking.
        assertEquals("9264", SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", ""));
    }

    @Test
    public void theAreaChosenStaysWholeAfterANewStart() throws Exception {
        choosePudong();
        // After Jobs.launch the goods page can only get the city from what was kept, not from the
        // picker's result.
        Jobs.launch();
        // goods detail, opened as a search result opens it, goes by the chosen city
        CargoDetailActivity goods = Jobs.open(CargoDetailActivity.class,
                new Intent().putExtra("pagetype", "mixsearch").putExtra("productCode", "000000000100000001"));
        // Waits until the product info has a stock answer and a non-empty city code, so the
        // comparison below does not run on half-loaded data.
        assertTrue(Jobs.await(() -> goods.mProductInfo != null && goods.mProductInfo.hasStorage != null
                && !TextUtils.isEmpty(goods.mProductInfo.cityCode), 10));
        assertEquals("9264", goods.mProductInfo.cityCode);
        // Jobs.texts(goods) is the failure message, so a miss prints what the screen showed.
        assertTrue(Jobs.texts(goods), Jobs.shows(goods, "上海市  上海市", 5));
    }

    /** Opens goods detail's area picker at Nanjing 玄武区 and walks it to 上海市 上海市 浦东新区: the picker. */
    private static Activity choosePudong() throws InterruptedException {
        Jobs.backend();
        Activity picker = Jobs.open(DistrictActivity.class,
                new Intent().putExtra("cityCode", "9173").putExtra("districtCode", "917301"));
        shown(picker, "玄武区");
        // A list laid out with zero height would have no child rows, and row() could then never
        // find one.
        assertTrue(picker.findViewById(R.id.item_list).getHeight() > 0);
        Jobs.click(picker, R.id.btn_province);
        // The province and the city share this name, so the same text is picked twice, once on
        // each list.
        pick(picker, "上海市");
        pick(picker, "上海市");
        pick(picker, "浦东新区");
        return picker;
    }

    /** Clicks the row of the picker's list that shows the name, once the list shows it. */
    private static void pick(Activity picker, String name) throws InterruptedException {
        shown(picker, name).performClick();
    }

    private static View shown(Activity picker, String name) throws InterruptedException {
        ListView list = picker.findViewById(R.id.item_list);
        // The lambda cannot assign a local variable, so a one-element array carries the row it
        // found out of the wait.
        View[] row = new View[1];
        assertTrue(name, Jobs.await(() -> (row[0] = row(list, name)) != null, 10));
        return row[0];
    }

    private static View row(ListView list, String name) {
        // Only rows laid out as children are scanned, so a name scrolled off the list is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.area_name);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        // null makes the waiting condition false, so shown keeps polling.
        return null;
    }
}
