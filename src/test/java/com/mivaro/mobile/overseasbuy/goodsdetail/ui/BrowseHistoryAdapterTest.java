/*
 * Checks that BrowseHistoryAdapter gives items viewed on the same calendar day one header id and
 * different days different ids. Browse times are stored on each Product as a string of epoch
 * milliseconds. The header view for a position shows that day as yyyy-MM-dd.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Locale;

/** Browse history is grouped under one header per day on which the goods were viewed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrowseHistoryAdapterTest {

    /**
     * Builds a product whose browse time is the decimal string of the given epoch milliseconds.
     */
    private static Product viewedAt(long millis) {
        Product product = new Product();
        product.setBrowserTime(String.valueOf(millis));
        return product;
    }

    @Test
    public void goodsViewedTheSameDayShareOneHeader() {
        Application app = RuntimeEnvironment.getApplication();
        Calendar day = Calendar.getInstance();
        // Calendar.set leaves the millisecond field as it was, which does not move the time off
        // this day.
        day.set(2026, Calendar.MARCH, 5, 9, 0, 0);
        long morning = day.getTimeInMillis();
        LinkedList<Product> data = new LinkedList<Product>();
        // 9:00 plus 8 hours is 17:00 on the same day, so positions 0 and 1 share a header.
        data.add(viewedAt(morning + 8 * 3600 * 1000L));
        data.add(viewedAt(morning));
        // The same hour one day earlier must get a different header id.
        data.add(viewedAt(morning - 24 * 3600 * 1000L));
        // A product with no browse time gets a header id unlike the previous day's.
        data.add(new Product());

        BrowseHistoryAdapter adapter = new BrowseHistoryAdapter(app, data, null);

        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertNotEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
        assertNotEquals(adapter.getHeaderId(2), adapter.getHeaderId(3));
        // The header is inflated fresh, with no view to reuse, into a new parent.
        TextView header = (TextView) adapter.getHeaderView(1, null, new FrameLayout(app))
                .findViewById(R.id.tv_header_date);
        // The expected text uses the default locale, matching the adapter's formatting on this
        // machine.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.getTime()),
                header.getText().toString());
    }
}
