/*
 * Tests the address editor in two ways. First, the static checkInput validation maps a bad name,
 * phone, district code or detail field to its message resource, and returns 0 when all fields
 * pass. Second, the area row starts AreaActivity, shows the names from that activity's result
 * joined by spaces, and hands the chosen codes back when clicked again.
 */
package com.mivaro.mobile.overseasbuy.myebuy.addressmanager.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.myebuy.area.ui.AreaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditReceivingAddressActivityTest {

    @Test
    public void inputRules() {
        // A name made only of a space is reported as empty rather than accepted.
        assertEquals(R.string.act_address_name_empty, EditReceivingAddressActivity.checkInput(" ", "13812345678", "025", "01", "Road 1"));
        // Ten digits fail the phone check, and so does the eleven-digit number on the next line
        // that starts with 2, so both the length and the leading digit matter.
        assertEquals(R.string.act_address_phone_error, EditReceivingAddressActivity.checkInput("Li", "1381234567", "025", "01", "Road 1"));
        assertEquals(R.string.act_address_phone_error, EditReceivingAddressActivity.checkInput("Li", "23812345678", "025", "01", "Road 1"));
        // An empty district code counts as no area chosen, even with a city code present.
        assertEquals(R.string.act_address_choose_area, EditReceivingAddressActivity.checkInput("Li", "13812345678", "025", "", "Road 1"));
        assertEquals(R.string.act_address_detail_empty, EditReceivingAddressActivity.checkInput("Li", "13812345678", "025", "01", "  "));
        // 0 is the no-error result, returned only when every field passes.
        assertEquals(0, EditReceivingAddressActivity.checkInput("Li", "13812345678", "025", "01", "Road 1"));
    }

    @Test
    public void chosenAreaIsShownAndOfferedAgain() {
        EditReceivingAddressActivity activity = Robolectric.buildActivity(EditReceivingAddressActivity.class,
                new Intent()).setup().get();
        TextView tvArea = (TextView) activity.findViewById(R.id.choose_area_name);
        tvArea.performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(AreaActivity.class.getName(), request.getComponent().getClassName());

        Intent area = new Intent();
        area.putExtra("province", "Jiangsu");
        area.putExtra("provinceCode", "100");
        area.putExtra("city", "Nanjing");
        area.putExtra("cityCode", "025");
        area.putExtra("district", "Xuanwu");
        area.putExtra("districtCode", "01");
        area.putExtra("street", "Xiaolingwei");
        area.putExtra("streetCode", "0101");
        // The area extras come back as if AreaActivity had finished with RESULT_OK; only the four
        // names, not the codes, make up the shown text.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, area);
        assertEquals("Jiangsu Nanjing Xuanwu Xiaolingwei", tvArea.getText().toString());

        // A second click must carry the earlier city and district codes, so the picker can open at
        // the current choice.
        tvArea.performClick();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals("025", again.getStringExtra("cityCode"));
        assertEquals("01", again.getStringExtra("districtCode"));
    }
}
