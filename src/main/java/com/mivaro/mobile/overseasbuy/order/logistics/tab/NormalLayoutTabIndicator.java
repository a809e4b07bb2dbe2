/*
 * A concrete indicator whose tab buttons are text views paired with indicator image views found in
 * an activity. bindTab looks these views up, attaches one click listener per position and clicks
 * the default tab to select it. Selecting a tab sets larger text and a highlighted indicator
 * background, and unselecting sets smaller text and a line background.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.tab;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

public class NormalLayoutTabIndicator extends LayoutTabIndicator<NormalLayoutTabIndicator> {
    private TextView[] mTextViews;
    private ImageView[] mImageViews;

    /**
     * 创建tab按钮
     *
     * @param textIds        tab字体
     * @param linearlayoutId tab指示图片
     * @param defaultIndex   默认显示第几个tab
     */
    public void bindTab(Activity activity, int defaultIndex, int[] textIds, int[] linearlayoutId) {
        // Text and image views are paired by position, so unequal array lengths throw a
        // RuntimeException before any lookup is done.
        if (textIds.length != linearlayoutId.length) {
            throw new RuntimeException("Tab Illegal Argument Error");
        }
        final int length = textIds.length;
        mTextViews = new TextView[length];
        mImageViews = new ImageView[length];
        for (int i = 0; i < length; i++) {
            mTextViews[i] = (TextView) activity.findViewById(textIds[i]);
            mImageViews[i] = (ImageView) activity.findViewById(linearlayoutId[i]);

            // Only the text view is clickable. Listener i selects the page at index i in the order
            // given to bindLayouts.
            mTextViews[i].setOnClickListener(new MyOnClickListener(i));
        }

        // performClick runs updateUi at once, so the layouts must already be bound and
        // defaultIndex must be between 0 and length-1, or mLayoutList.get or the array access
        // fails.
        mTextViews[defaultIndex].performClick();
    }

    @Override
    protected void onTabSelected(int index) {
        // The size is read from a dimension resource in pixels and applied with COMPLEX_UNIT_PX,
        // so it is not scaled again.
        mTextViews[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextViews[index].getContext().getResources().getDimension(R.dimen.android_public_text_size_30px));
        mImageViews[index].setBackgroundResource(R.drawable.store_detail_tab);
    }

    @Override
    protected void onTabUnSelected(int index) {
        mTextViews[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextViews[index].getContext().getResources().getDimension(R.dimen.android_public_text_size_26px));
        mImageViews[index].setBackgroundResource(R.drawable.line);
    }
}
