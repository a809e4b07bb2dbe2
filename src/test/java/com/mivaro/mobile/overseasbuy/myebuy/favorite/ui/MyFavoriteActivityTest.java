/*
 * Favorites a goods on its detail page and checks that the member's favorites in backend.State
 * grow by one. It then uses the tabbed FavoriteActivity to see goods and shops and to delete a
 * shop by long press. Finally it deletes the goods from MyFavoriteActivity and expects the
 * favorites back at their first size. The JSONArrays from backend.State are read again inside the
 * waits, so the checks rely on them being the lists the backend changes.
 */
package com.mivaro.mobile.overseasbuy.myebuy.favorite.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.myebuy.MyEbuy;
import com.mivaro.mobile.overseasbuy.view.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyFavoriteActivityTest {

    @Test
    public void aGoodsFavoritedOnItsDetailPageIsListedAndDeletingItRemovesIt() throws Exception {
        Activity home = MyEbuy.home();
        CargoDetailActivity detail = Jobs.open(CargoDetailActivity.class, new Intent()
                .putExtra("pagetype", "mixsearch").putExtra("productCode", "000000000100000001"));
        // The favorite icon must have its click listener before it is clicked, or the click below
        // would do nothing.
        assertTrue(Jobs.await(() -> detail.mProductInfo != null && detail.findViewById(R.id.iv_goodsdetail_farvor).hasOnClickListeners(), 10));
        JSONArray favorites = backend.State.list(backend.State.member("13800000001"), "favorites");
        // Counting rather than matching contents lets the test work with whatever favorites the
        // member already has.
        int before = favorites.size();
        detail.findViewById(R.id.iv_goodsdetail_farvor).performClick();
        assertTrue(Jobs.await(() -> favorites.size() == before + 1, 10));

        // The favorites screen with tabs (which the logistics' empty list opens): the goods and the
        // member's shops; deleting a shop takes it off.
        FavoriteActivity tabs = Jobs.open(FavoriteActivity.class, new Intent());
        assertTrue(Jobs.shows(tabs, "澳洲进口全脂奶粉 1kg", 10));
        assertTrue(Jobs.shows(tabs, "128.00", 10));
        Jobs.click(tabs, R.id.shopTv);
        // The second shop gets only a 1 limit because the shop tab has already loaded by then.
        assertTrue(Jobs.shows(tabs, "跨境母婴专营店", 10) && Jobs.shows(tabs, "海外直营旗舰店", 1));
        JSONArray shops = backend.State.list(backend.State.member("13800000001"), "shopFavorites");
        int shopsBefore = shops.size();
        ((View) MyEbuy.find(tabs, "跨境母婴专营店").getParent()).performLongClick();
        // The delete button lives in a popup window, found as the application's latest one.
        View delete = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        delete.findViewById(R.id.txt_del).performClick();
        // Both the backend list and the screen must drop the shop.
        assertTrue(Jobs.await(() -> shops.size() == shopsBefore - 1 && MyEbuy.find(tabs, "跨境母婴专营店") == null, 10));
        // The other shop must remain, so only the pressed shop was deleted.
        assertTrue(Jobs.shows(tabs, "海外直营旗舰店", 1));

        MyEbuy.tap(home, R.id.rl_mycollect);
        MyFavoriteActivity list = (MyFavoriteActivity) Jobs.next(home);
        ListView rows = (ListView) list.findViewById(R.id.list);
        assertTrue(MyEbuy.lists(rows, "澳洲进口全脂奶粉 1kg"));
        // A long press on the newest goods' row (the list's refresh header and the date header come before it).
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 2, 2);
        CustomDialog confirm = (CustomDialog) ShadowDialog.getLatestDialog();
        confirm.prepare();
        confirm.findViewById(R.id.btn_cdialog_right).performClick();
        // The count returns to what it was before the favorite was added.
        assertTrue(Jobs.await(() -> favorites.size() == before, 10));
        assertTrue(Jobs.await(() -> MyEbuy.row(rows, "澳洲进口全脂奶粉 1kg") == null, 10));
    }
}
