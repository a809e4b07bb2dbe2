/*
 * Tab indicator whose tabs are title text views, each with a line image beneath it; the selected
 * tab gets larger text and a highlight background on its line, and unselected tabs get smaller
 * text and a plain line.
 */
package com.mivaro.mobile.overseasbuy.memunit.shake.view;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

/**
 * 滑动Tab指示器
 */
public class SliderTabIndicator extends TabIndicator<SliderTabIndicator> {
    private TextView[] mTextViews;
    private ImageView[] mImageViews;

    /**
     * Title and line ids are paired by position, and position i becomes the tab index its click
     * listener hands to the base class, so the order must match the pages given to bindLayouts;
     * arrays of unequal length throw.
     */
    public SliderTabIndicator bindTab(Activity activity, int[] titleRIds,int[] lineRIds) {
        if (titleRIds.length != lineRIds.length) {
            throw new RuntimeException("Tab Illegal Argument Error");
        }

        int indicatorViewsLen = titleRIds.length;

        mTextViews = new TextView[indicatorViewsLen];
        mImageViews = new ImageView[indicatorViewsLen];

        for (int i=0;i < indicatorViewsLen;i++){
            mTextViews[i] = (TextView) activity.findViewById(titleRIds[i]);
            mImageViews[i] = (ImageView) activity.findViewById(lineRIds[i]);

            mTextViews[i].setOnClickListener(new MyOnClickListener(i));
        }

        return this;
    }

    @Override
    protected void onTabSelected(int index) {
        // Unit 0 is pixels, which matches getDimension because it returns the resource already
        // converted to pixels.
        mTextViews[index].setTextSize(0,mTextViews[index].getContext().getResources().getDimension(R.dimen.android_public_text_size_30px));
        mImageViews[index].setBackgroundResource(R.drawable.store_detail_tab);
    }

    @Override
    protected void onTabUnSelected(int index) {
        mTextViews[index].setTextSize(0,mTextViews[index].getContext().getResources().getDimension(R.dimen.android_public_text_size_26px));
        mImageViews[index].setBackgroundResource(R.drawable.line);
    }

}
