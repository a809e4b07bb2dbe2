/*
 * Drives the category screen through the Jobs helpers: reaching it from the launched home screen,
 * waiting for the first visit to store the tree in the app's preferences under "category", then
 * showing that tree offline from the cache. From there it opens a top category's goods, a brand's
 * goods from the brand tab, and the full brand list through the brand grid's last item. The second
 * test sets the stored version key to "older" so that the next visit replaces the cached tree.
 * Both tests switch the network off and on through the shadow ConnectivityManager that net()
 * returns.
 */
package com.mivaro.mobile.overseasbuy.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.category.ui.BrandSortListViewActivity;
import com.mivaro.mobile.overseasbuy.category.ui.CategoryActivity;
import com.mivaro.mobile.overseasbuy.category.ui.CategorySearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Categories and brands: the stand-in's tree (data/categories.json) through the app's cache, a category's goods, a brand's goods. */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobTest {

    /**
     * Looked up again on each call from the Robolectric application, so the shadow changed here is
     * the same service the app's code reads.
     */
    private static ConnectivityManager net() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void treeFromTheCacheThenACategorysAndABrandsGoods() throws Exception {
        Activity home = Jobs.launch();
        // Skipping leaves the first screen; the activity it started becomes the home screen, whose
        // right menu button opens the categories.
        Jobs.click(home, R.id.btn_skip);
        home = Jobs.next(home);
        Jobs.click(home, R.id.btn_menu_rihgt);
        Activity first = Jobs.next(home);
        // The first visit shows the tree bundled with the app and caches the stand-in's behind it.
        assertTrue(Jobs.await(() -> SuningEBuyConfig.getInstance().getPreferencesObj("category") != null, 5));
        first.finish();
        // The current network is kept so it can be restored once the offline visit is checked;
        // with no active network, the second visit can only show what the first one cached.
        NetworkInfo online = net().getActiveNetworkInfo();
        shadowOf(net()).setActiveNetworkInfo(null);
        Jobs.click(home, R.id.btn_menu_rihgt);
        Activity categories = Jobs.next(home);
        assertTrue(Jobs.shows(categories, "食品", 3));
        // The texts are joined one per line, so this checks that all four top categories appear in
        // this order; on failure the message shows everything on screen.
        assertTrue(Jobs.texts(categories), Jobs.texts(categories).contains("粮油坚果\n母婴\n美妆\n食品\n"));
        shadowOf(net()).setActiveNetworkInfo(online);

        ((View) Jobs.view(categories, "母婴").getParent()).findViewById(R.id.rl_cateoneview).performClick();
        Activity goods = Jobs.next(categories);
        assertEquals(CategorySearchActivity.class, goods.getClass());
        assertTrue(Jobs.shows(goods, "¥99.00", 5));
        String shown = Jobs.texts(goods);
        assertTrue(shown, shown.contains("成人奶粉\n婴儿用品") && shown.contains("澳洲进口全脂奶粉 1kg\n¥128.00"));
        // This text must be absent from the category's goods page, even though sibling labels such
        // as "成人奶粉" are shown.
        assertFalse(shown, shown.contains("婴儿奶粉"));

        // The categories screen is still alive under the goods screen; its brand tab switches the
        // page, and "牧场之选" appears only once the brand data has arrived.
        Jobs.click(categories, R.id.tv_categorybrand);
        assertTrue(Jobs.shows(categories, "牧场之选", 5));
        Jobs.click(categories, R.id.iv_brandadtwo);
        Activity brand = Jobs.next(categories);
        assertTrue(Jobs.shows(brand, "¥218.00", 5));
        shown = Jobs.texts(brand);
        assertTrue(shown, shown.startsWith("贝乐\n") && shown.contains("德国进口婴儿奶粉 3 段 800g"));
        // The 1kg milk powder seen in the category's list must not appear here, so the brand page
        // lists only that brand's goods.
        assertFalse(shown, shown.contains("奶粉 1kg"));

        // An area of five brands or more shows its grid, whose last item, "更多品牌", opens every brand's list.
        View area = Jobs.view(categories, "母婴");
        assertNotNull(Jobs.texts(categories), area);
        // Walks up through the parents until an ancestor holds the brand grid, because the area's
        // label sits deeper than the grid.
        while (area.findViewById(R.id.gv_item_brand) == null) {
            area = (View) area.getParent();
        }
        GridView grid = (GridView) area.findViewById(R.id.gv_item_brand);
        // Index of the grid's last item, the "更多品牌" entry; getView builds that item's view fresh,
        // so performItemClick has a view to pass along with its position and id.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, grid.getAdapter().getItemId(last));
        Activity all = Jobs.next(categories);
        assertEquals(BrandSortListViewActivity.class, all.getClass());
    }

    @Test
    public void aNewerTreeReplacesTheCachedOneWhole() throws Exception {
        Jobs.backend();
        Activity first = Jobs.open(CategoryActivity.class, new Intent());
        assertTrue(Jobs.await(() -> SuningEBuyConfig.getInstance().getPreferencesObj("category") != null, 5));
        // Gives pending work a second to run before the first screen is finished.
        Jobs.settle(1000);
        first.finish();
        // The next visit sees "older" as the stored version; the await below uses "older" as its
        // default too, so a missing key counts as not replaced and the wait goes on.
        SuningEBuyConfig.getInstance().putPreferencesVal("overseas_category_version_code", "older");
        Jobs.open(CategoryActivity.class, new Intent()).finish();
        assertTrue(Jobs.await(() -> !"older".equals(
                SuningEBuyConfig.getInstance().getPreferencesVal("overseas_category_version_code", "older")), 5));
        // Offline, this third visit can only show the cache, so the same four top categories in
        // order prove that the newer tree was stored whole.
        shadowOf(net()).setActiveNetworkInfo(null);
        Activity categories = Jobs.open(CategoryActivity.class, new Intent());
        assertTrue(Jobs.shows(categories, "食品", 3));
        assertTrue(Jobs.texts(categories), Jobs.texts(categories).contains("粮油坚果\n母婴\n美妆\n食品\n"));
    }
}
