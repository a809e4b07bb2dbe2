/*
 * Ties a row of tab titles and their indicator images to the tab switching inherited from
 * LayoutTabIndicator, and restyles a tab when it is selected or unselected. bindTab looks up one
 * title and one image per tab and attaches a click listener to each title. It then clicks the
 * start tab, so the first selection takes the same path as a user tap. The select and unselect
 * callbacks index the arrays that bindTab fills, so bindTab must run before either callback.
 */
package com.mivaro.mobile.overseasbuy.store.detail.ui;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.order.logistics.tab.LayoutTabIndicator;

/**
 * Tab 指示器
 */
public class SliderLayoutTabIndicator extends LayoutTabIndicator<SliderLayoutTabIndicator> {

    /**
     * Parallel to mImageViews: index i in both arrays is the same tab position.
     */
    private TextView[] mTextViews;
    private ImageView[] mImageViews;

    /**
     * startIndex must lie in 0..tabSize-1, because it indexes mTextViews directly.
     */
    public void bindTab(Activity activity, int startIndex, int[] tvIdResource, int[] imgIdResource) {
        // Each tab needs exactly one title id and one indicator id. Mismatched lengths would leave
        // the two arrays out of step.
        if (tvIdResource.length != imgIdResource.length) {
            throw new RuntimeException("Tab Illegal Argument Error");
        }
        int tabSize = tvIdResource.length;
        mTextViews = new TextView[tabSize];
        mImageViews = new ImageView[tabSize];
        for (int i = 0; i < tabSize; i++) {
            mTextViews[i] = (TextView) activity.findViewById(tvIdResource[i]);
            mImageViews[i] = (ImageView) activity.findViewById(imgIdResource[i]);
            mTextViews[i].setOnClickListener(new MyOnClickListener(i));
        }

        //第一次进入定位tab
        mTextViews[startIndex].performClick();
    }

    @Override
    protected void onTabSelected(int position) {
        // The dimension resource is already resolved to pixels, so it is applied with
        // COMPLEX_UNIT_PX to avoid a second scaling. A selected tab gets the larger 30px text and
        // the store_detail_tab background.
        mTextViews[position].setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextViews[position].getContext().getResources().getDimension(R.dimen.android_public_text_size_30px));
        mImageViews[position].setBackgroundResource(R.drawable.store_detail_tab);
    }

    @Override
    protected void onTabUnSelected(int position) {
        // An unselected tab goes back to 26px text and the plain line background.
        mTextViews[position].setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextViews[position].getContext().getResources().getDimension(R.dimen.android_public_text_size_26px));
        mImageViews[position].setBackgroundResource(R.drawable.line);
    }

}
