/*
 * Manages addresses from my-ebuy under Robolectric: the test re-saves the starting address, adds
 * two new ones after two refused tries, edits one, makes the other the default and then deletes
 * it. The helpers open a screen by a button or by a list row, fill the form, pick areas level by
 * level, and hand each closed screen's result back, so the list reloads. Each step is checked both
 * on the list rows and in the member's address array in the backend.
 */
package com.mivaro.mobile.overseasbuy.myebuy.addressmanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.myebuy.MyEbuy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressManagerTest {

    @Test
    public void twoAddressesAddedInTheStandInsAreasOneEditedOneMadeTheDefaultThenDeleted() throws Exception {
        Activity home = MyEbuy.home();
        MyEbuy.tap(home, R.id.tv_myaddress);
        Activity list = Jobs.next(home);
        ListView rows = (ListView) list.findViewById(R.id.order_listview);
        // The list shows an address's first space as a line break (AddressBaseAdapter).
        assertTrue(MyEbuy.lists(rows, "江苏省南京市玄武区中山路\n18 号"));
        // The starting address saved unchanged: the stand-in knows its area codes, and the list shows it again.
        save(openRow(list, "李华"), list);
        assertTrue(MyEbuy.lists(rows, "江苏省南京市玄武区中山路\n18 号"));

        Activity edit = open(list, R.id.btn_add_address);
        // An empty name is refused first, then a six-digit phone, each with its own toast.
        fill(edit, "", "13912345678", "珠江路88号");
        Jobs.click(edit, R.id.btn_save_address);
        assertEquals(edit.getString(R.string.act_address_name_empty), ShadowToast.getTextOfLatestToast());
        fill(edit, "王明", "139123", "珠江路88号");
        Jobs.click(edit, R.id.btn_save_address);
        assertEquals(edit.getString(R.string.act_address_phone_error), ShadowToast.getTextOfLatestToast());
        fill(edit, "王明", "13912345678", "珠江路88号");
        // Only once the fields are valid are the four area levels chosen and the address saved.
        save(edit, list, "江苏省", "南京市", "玄武区", "玄武门街道");
        assertTrue(MyEbuy.lists(rows, "王明"));
        fill(edit = open(list, R.id.btn_add_address), "赵丽", "13812345678", "世纪大道1号");
        save(edit, list, "上海市", "上海市", "浦东新区", "陆家嘴街道");
        assertTrue(MyEbuy.lists(rows, "江苏省南京市玄武区玄武门街道珠江路88号"));
        // Rows join province, city, district, street and detail with no spaces.
        assertTrue(MyEbuy.lists(rows, "上海市上海市浦东新区陆家嘴街道世纪大道1号"));

        edit = openRow(list, "王明");
        ((EditText) edit.findViewById(R.id.detailAddressEt)).setText("珠江路99号");
        save(edit, list);
        // After the edit, only the detail has changed in the row.
        assertTrue(MyEbuy.lists(rows, "江苏省南京市玄武区玄武门街道珠江路99号"));
        edit = openRow(list, "赵丽");
        ((CheckBox) edit.findViewById(R.id.check_default)).setChecked(true);
        save(edit, list);
        // The default address comes first, with its label.
        assertTrue(Jobs.await(() -> MyEbuy.row(rows, "赵丽") != null && rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.tv_default_address).getVisibility() == View.VISIBLE
                && MyEbuy.find(rows.getAdapter().getView(0, null, rows), "赵丽") != null, 10));
        JSONArray kept = backend.State.list(backend.State.member("13800000001"), "addresses");
        // Making another address the default cleared the flag on the starting address.
        assertEquals("0", backend.Data.find(kept, "name", "李华").getString("isDefault"));
        // Saved without retyping: the detail alone, not the region before it.
        assertEquals("世纪大道1号", backend.Data.find(kept, "name", "赵丽").getString("detail"));

        edit = openRow(list, "赵丽");
        Jobs.click(edit, R.id.btn_delete_address);
        assertTrue(Jobs.await(edit::isFinishing, 10));
        Jobs.result(edit, list);
        // Two rows remain: the starting address and 王明.
        assertTrue(Jobs.await(() -> rows.getAdapter().getCount() == 2, 10));
        assertNull(backend.Data.find(kept, "name", "赵丽"));
        // The edit of 王明 was kept through the later saves and the delete.
        assertEquals("珠江路99号", backend.Data.find(kept, "name", "王明").getString("detail"));
    }

    private static Activity open(Activity list, int button) throws Exception {
        // The screen the click starts is the add screen.
        Jobs.click(list, button);
        return Jobs.next(list);
    }

    private static Activity openRow(Activity list, String name) throws Exception {
        // Waits up to 10 s for a row with the name, then uses the list's item click.
        MyEbuy.clickItem((ListView) list.findViewById(R.id.order_listview), name);
        return Jobs.next(list);
    }

    private static void fill(Activity edit, String name, String phone, String detail) {
        ((EditText) edit.findViewById(R.id.et_receiver_name)).setText(name);
        ((EditText) edit.findViewById(R.id.et_receiver_phone)).setText(phone);
        ((EditText) edit.findViewById(R.id.detailAddressEt)).setText(detail);
    }

    /** Chooses the areas (province, city, district, street) in the area screen, then saves; back on the list. */
    private static void save(Activity edit, Activity list, String... areas) throws Exception {
        // With no areas given, the area already on the screen is kept and only the form is saved.
        if (areas.length > 0) {
            Jobs.click(edit, R.id.choose_area_name);
            Activity area = Jobs.next(edit);
            Jobs.click(area, R.id.btn_province);
            // Each pick waits for its row, so each level's list must have loaded before the next
            // one is picked.
            for (String name : areas) {
                MyEbuy.pick((ListView) area.findViewById(R.id.item_list), name);
            }
            // The area screen closes itself after the last level is picked.
            assertTrue(Jobs.await(area::isFinishing, 10));
            // Hands the chosen areas back to the edit screen as its result.
            Jobs.result(area, edit);
        }
        Jobs.click(edit, R.id.btn_save_address);
        // The edit screen closes once the save succeeds; its result then makes the list reload.
        assertTrue(Jobs.await(edit::isFinishing, 10));
        Jobs.result(edit, list);
    }
}
