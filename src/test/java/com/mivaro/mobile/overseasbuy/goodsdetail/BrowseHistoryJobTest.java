/*
 * Drives the browse-history screen under Robolectric. Each test first resets the static BrowserDao
 * field by reflection, then opens goods detail pages through GoodsDetailJobTest.open, which the
 * test relies on to record the goods as viewed, and then reads the history screen. One test checks
 * that the newest goods is listed first and that confirming the clear dialog leaves only the empty
 * view. The other stops and restarts the screen and checks that the list still has a single
 * footer.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.BrowseHistoryActivity;
import com.mivaro.mobile.overseasbuy.search.dao.BrowserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Goods viewed on their detail pages are listed newest first; clearing empties the list. */
@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryJobTest {

    @Test
    public void viewedGoodsNewestFirstThenCleared() throws Exception {
        // The DAO keeps the database of the application that made it: that of an earlier test in this sandbox.
        Field dao = BrowserDao.class.getDeclaredField("mBrowserDao");
        dao.setAccessible(true);
        // Null is accepted as the receiver because the field is static, so this clears the shared
        // instance that every BrowserDao caller sees.
        dao.set(null, null);
        GoodsDetailJobTest.open("000000000100000001");
        // This goods is viewed second, so its name must appear in the screen's text ahead of the
        // first goods' name.
        GoodsDetailJobTest.open("000000000100000002");
        Activity history = Jobs.open(BrowseHistoryActivity.class, new Intent());
        // The list is waited for once, and only then are all texts read, so the order check sees
        // both rows.
        assertTrue(Jobs.shows(history, "澳洲进口全脂奶粉 1kg", 5));
        String texts = Jobs.texts(history);
        assertTrue(texts, texts.indexOf("新西兰进口脱脂奶粉 800g") >= 0
                && texts.indexOf("新西兰进口脱脂奶粉 800g") < texts.indexOf("澳洲进口全脂奶粉 1kg"));

        // The title bar's right button only opens a confirmation dialog; the dialog's right button
        // is what confirms the clear.
        Jobs.click(history, R.id.btn_right);
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_cdialog_right)).performClick();
        // The empty layout is polled for rather than checked at once.
        assertTrue(Jobs.await(() -> history.findViewById(R.id.llt_empty).isShown(), 5));
        assertFalse(Jobs.texts(history).contains("澳洲进口全脂奶粉 1kg"));
    }

    @Test
    public void aReturnToTheHistoryShowsItsEndOnce() throws Exception {
        Field dao = BrowserDao.class.getDeclaredField("mBrowserDao");
        dao.setAccessible(true);
        dao.set(null, null);
        GoodsDetailJobTest.open("000000000100000001");
        // Built through a controller rather than Jobs.open so that the test can drive the pause,
        // stop and restart itself below.
        ActivityController<BrowseHistoryActivity> history = Robolectric.buildActivity(BrowseHistoryActivity.class).setup();
        assertTrue(Jobs.shows(history.get(), "澳洲进口全脂奶粉 1kg", 5));
        ListView list = (ListView) history.get().findViewById(R.id.list);
        assertTrue(Jobs.await(() -> list.getFooterViewsCount() == 1, 5));
        // A full stop and return, as when the user comes back from another screen; if the return
        // added the footer again, the count checked below would be 2.
        history.pause().stop().restart().start().resume();
        Jobs.settle(1000);
        assertTrue(Jobs.shows(history.get(), "澳洲进口全脂奶粉 1kg", 5));
        assertEquals(1, list.getFooterViewsCount());
    }
}
