package com.mivaro.mobile.overseasbuy.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.search.dao.SearchDao;
import com.mivaro.mobile.overseasbuy.search.model.HotWordModel;
import com.mivaro.mobile.overseasbuy.search.ui.HwgSearchActivity;
import com.mivaro.mobile.overseasbuy.search.ui.MixSearchActivitys;
import com.mivaro.mobile.overseasbuy.search.ui.ShopListActivity;
import com.mivaro.mobile.overseasbuy.search.view.SearchGoodsRefreshGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** Search from the category screen's search box: goods of data/goods.json by keyword, sorted, filtered, paged; the shop search. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    /** Each test's application has a database of its own: as in a new process, no search dao of another one stays. */
    @Before
    @After
    public void newProcess() {
        ReflectionHelpers.setStaticField(SearchDao.class, "mSearchDao", null);
    }

    /** Launcher, Skip, the home screen's category button, the category screen's search box. */
    private static Activity searchScreen() throws Exception {
        Activity home = Jobs.launch();
        Jobs.click(home, R.id.btn_skip);
        home = Jobs.next(home);
        Jobs.click(home, R.id.btn_menu_rihgt);
        Activity categories = Jobs.next(home);
        Jobs.click(categories, R.id.search_view);
        return Jobs.next(categories);
    }

    /** Types the keyword and clicks Search (the app drops a second click within half a second). */
    private static Activity search(Activity screen, String keyword) throws Exception {
        ((EditText) screen.findViewById(R.id.search_edit)).setText(keyword);
        Jobs.settle(600);
        Jobs.click(screen, R.id.btn_search);
        return Jobs.next(screen);
    }

    /** Whether the screen shows the texts in this order. */
    private static boolean inOrder(Activity screen, String... texts) {
        String shown = Jobs.texts(screen);
        for (int i = 0, at = 0; i < texts.length; i++, at++) {
            if ((at = shown.indexOf(texts[i], at)) < 0) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void matchesWithPricesSortedBothWaysThenFilteredByBrandAndPrice() throws Exception {
        Activity found = search(searchScreen(), "奶粉");
        assertTrue(Jobs.texts(found), Jobs.await(() -> inOrder(found,
                "澳洲进口全脂奶粉 1kg\n¥128.00\n新西兰进口脱脂奶粉 800g\n¥99.00\n德国进口婴儿奶粉 3 段 800g\n¥218.00"), 5));
        assertFalse(Jobs.texts(found).contains("纸尿裤"));
        Jobs.click(found, R.id.ll_search_price);
        assertTrue(Jobs.await(() -> inOrder(found, "新西兰进口脱脂奶粉", "澳洲进口全脂奶粉", "德国进口婴儿奶粉"), 5));
        Jobs.click(found, R.id.ll_search_price);
        assertTrue(Jobs.await(() -> inOrder(found, "德国进口婴儿奶粉", "澳洲进口全脂奶粉", "新西兰进口脱脂奶粉"), 5));

        Jobs.click(found, R.id.rl_search_filter);
        Jobs.tap(found, "牧场之选");
        // The sort tab shows 价格 as well: the filter's 价格 is a row of its list of fields.
        ListView fields = (ListView) found.findViewById(R.id.lv_flitration_category);
        for (int i = 0; i < fields.getChildCount(); i++) {
            if (Jobs.texts(fields.getChildAt(i)).equals("价格\n")) {
                fields.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        Jobs.tap(found, "100-199");
        Jobs.click(found, R.id.btn_ok);
        assertTrue(Jobs.await(() -> Jobs.texts(found).startsWith("澳洲进口全脂奶粉 1kg\n¥128.00\n奶粉\n"), 5));

        // An empty keyword: the app searches the default word of the hot words if they gave one, else asks for a keyword.
        Jobs.settle(600);
        Jobs.click(found, R.id.search_edit_layout);
        Activity search = Jobs.next(found);
        Activity next = search(search, "");
        HotWordModel word = SuningEBuyApplication.getInstance().mDefaultModel;
        if (word == null) {
            assertEquals(search.getString(R.string.please_input_keyword), ShadowToast.getTextOfLatestToast());
        } else {
            assertEquals(word.hotwords, ((TextView) next.findViewById(R.id.search_edit_text)).getText().toString());
            assertTrue(Jobs.shows(next, "德国进口婴儿奶粉 3 段 800g", 5));
        }
    }

    @Test
    public void noMatchPagingAndTheHistoryKeptAndCleared() throws Exception {
        Activity none = search(searchScreen(), "手机");
        assertTrue(Jobs.await(() -> none.findViewById(R.id.tv_pul_up_empty).getVisibility() == View.VISIBLE, 5));
        assertFalse(Jobs.texts(none).contains("进口"));

        // A keyword that finds nothing but a shorter part of it (奶粉) does: the no-result panel with its hint, no list.
        Jobs.settle(600);
        Jobs.click(none, R.id.search_edit_layout);
        Activity sub = search(Jobs.next(none), "奶粉手机");
        assertTrue(Jobs.await(() -> sub.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE, 5));
        assertTrue(Jobs.texts(sub).contains(sub.getString(R.string.act_search_extend_tip3)));
        assertFalse(Jobs.texts(sub).contains("奶粉 1kg"));

        Jobs.settle(600);
        Jobs.click(sub, R.id.search_edit_layout);
        Activity found = search(Jobs.next(sub), "进口");
        assertTrue(Jobs.shows(found, "¥128.00", 5));
        assertFalse(Jobs.texts(found).contains("泰国进口腰果"));
        ListView list = (ListView) found.findViewById(R.id.lv_pul);
        list.setSelection(list.getCount() - 1);
        assertTrue(Jobs.shows(found, "泰国进口腰果 300g", 5));
        assertTrue(inOrder(found, "西班牙进口橄榄油 500ml", "泰国进口腰果 300g"));

        Jobs.settle(600);
        Jobs.click(found, R.id.search_edit_layout);
        Activity search = Jobs.next(found);
        assertTrue(Jobs.shows(search, "手机", 5));
        String shown = Jobs.texts(search);
        // The history lists 进口, 奶粉手机 and 手机; the box holds 进口 as well.
        assertTrue(shown, shown.indexOf("进口") != shown.lastIndexOf("进口"));
        Jobs.click(search, R.id.clear_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cdialog_right).performClick();
        assertTrue(Jobs.await(() -> search.findViewById(R.id.history_layout).getVisibility() == View.GONE, 5));
    }

    /** The row of the list that shows the text, or null. */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Jobs.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aHistoryWordHeldDownIsThenDeletedAlone() throws Exception {
        Activity none = search(searchScreen(), "手机");
        assertTrue(Jobs.await(() -> none.findViewById(R.id.tv_pul_up_empty).getVisibility() == View.VISIBLE, 5));
        Jobs.settle(600);
        Jobs.click(none, R.id.search_edit_layout);
        Activity found = search(Jobs.next(none), "奶粉");
        assertTrue(Jobs.shows(found, "¥128.00", 5));
        Jobs.settle(600);
        Jobs.click(found, R.id.search_edit_layout);
        Activity search = Jobs.next(found);
        ListView history = (ListView) search.findViewById(R.id.list_history_words);
        assertTrue(Jobs.await(() -> row(history, "手机") != null && row(history, "奶粉") != null, 5));

        // A finger held on 手机 puts the history in its delete mode; a tap on 手机 then deletes that word alone.
        View held = row(history, "手机");
        int[] at = new int[2];
        held.getLocationInWindow(at);
        View window = search.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                at[0] + held.getWidth() / 2f, at[1] + held.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2, TimeUnit.MILLISECONDS);
        window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                at[0] + held.getWidth() / 2f, at[1] + held.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper();
        View word = row(history, "手机");
        int position = history.getPositionForView(word);
        history.performItemClick(word, position, history.getItemIdAtPosition(position));
        assertTrue(Jobs.await(() -> row(history, "手机") == null, 5));
        assertTrue(row(history, "奶粉") != null);
    }

    @Test
    public void shopSearchListsTheStoresThatSellTheMatches() throws Exception {
        Activity search = searchScreen();
        // The shop/goods switch that sets it (CustomTextSwitcher) is in no layout of this version.
        SuningEBuyApplication.getInstance().searchType = "1";
        Activity shops = search(search, "橄榄");
        assertEquals(ShopListActivity.class, shops.getClass());
        assertTrue(Jobs.shows(shops, "海外直营旗舰店", 5));
        assertTrue(Jobs.texts(shops).contains("橄榄园"));
        // its score, as goods detail shows the shop's
        assertTrue(Jobs.texts(shops).contains("服务评分：4.3分"));
        assertFalse(Jobs.texts(shops).contains("跨境母婴专营店"));

        // A keyword of more than 8 characters that no shop matches: the no-shop tip shortens it, the search box keeps it whole.
        Jobs.settle(600);
        Jobs.click(shops, R.id.search_edit_layout);
        Activity none = search(Jobs.next(shops), "橄榄油手机橄榄油手机");
        assertTrue(Jobs.shows(none, "橄榄油手机橄榄油...", 5));
        Jobs.settle(600);
        Jobs.click(none, R.id.search_edit_layout);
        Activity again = Jobs.next(none);
        assertEquals("橄榄油手机橄榄油手机", ((EditText) again.findViewById(R.id.search_edit)).getText().toString());
    }

    @Test
    public void aSecondResultPageClosedLeavesTheFirstItsBrandFilter() throws Exception {
        Activity found = search(searchScreen(), "奶粉");
        assertTrue(Jobs.shows(found, "新西兰进口脱脂奶粉", 5));
        Jobs.click(found, R.id.rl_search_filter);
        Jobs.tap(found, "牧场之选");
        Jobs.click(found, R.id.btn_ok);
        assertTrue(Jobs.await(() -> !Jobs.texts(found).contains("新西兰进口脱脂奶粉"), 5));

        // another result page over it, opened and closed
        ActivityController<MixSearchActivitys> second = Robolectric.buildActivity(MixSearchActivitys.class,
                new Intent(found, MixSearchActivitys.class).putExtra("keyword", "进口")).setup();
        assertTrue(Jobs.shows(second.get(), "¥128.00", 5));
        second.pause().stop().destroy();

        // sorting the first page by price searches again with its filter
        Jobs.click(found, R.id.ll_search_price);
        assertFalse(Jobs.shows(found, "新西兰进口脱脂奶粉", 3));
        assertTrue(Jobs.texts(found).contains("澳洲进口全脂奶粉 1kg"));
    }

    @Test
    public void theBackButtonClosesTheOverseasSearchOpenedWithAKeyword() throws Exception {
        Jobs.backend();
        Activity search = Jobs.open(HwgSearchActivity.class, new Intent().putExtra("mkeyWord", "奶粉"));
        Jobs.click(search, R.id.img_btn_search_back);
        assertTrue(search.isFinishing());
    }

    @Test
    public void theRefreshGridViewHoldsItsGrid() {
        SearchGoodsRefreshGridView view = new SearchGoodsRefreshGridView(RuntimeEnvironment.getApplication());
        assertTrue(view.findViewById(R.id.pull_refresh_gridview) != null);
    }
}
