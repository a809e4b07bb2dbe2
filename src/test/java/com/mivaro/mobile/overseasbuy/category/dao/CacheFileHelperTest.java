package com.mivaro.mobile.overseasbuy.category.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.category.ui.CategoryActivity;
import com.mivaro.mobile.overseasbuy.category.view.FlowLayout;
import com.mivaro.mobile.overseasbuy.category.view.HotCategoryTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheFileHelperTest {

    @Test
    public void categoryScreenWithNoCacheShowsTheShippedCategories() throws Exception {
        // offline, as no server's tree may replace them (with the stand-in up, its tree came in their place)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_category_typeview);
        // assets/overseas.txt is read on a worker thread and handed back to the main looper
        Jobs.await(() -> list.getAdapter() != null, 5);
        assertNotNull(list.getAdapter());
        // the header plus one row holding the two other top categories
        assertEquals(2, list.getAdapter().getCount());
        FlowLayout hot = list.getAdapter().getView(0, null, list).findViewById(R.id.autonextline_view);
        assertEquals(1, hot.getChildCount());
        HotCategoryTextView tag = (HotCategoryTextView) hot.getChildAt(0);
        assertEquals("奶粉", ((TextView) tag.getChildAt(0)).getText().toString());
    }
}
