/*
 * Looks up paired tab labels and indicator images in an activity, styles the chosen tab with 15dip
 * text and a tab background and the others with 13dip text and a line background, and passes
 * selections on to an optional listener. bindTab must run before either style method, because both
 * of them index the arrays it fills.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.ui;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.memunit.shake.view.TabIndicator;

public class SliderTabListenerIndicator extends TabIndicator<SliderTabListenerIndicator> {
    /**
     * Parallel to mTextViews: index i in both arrays belongs to the same tab.
     */
    private ImageView[] mImageViews;
    private TextView[] mTextViews;
    private OnTabSelectListener listener;

    /**
     * Fills both arrays by position, so textViewIds[i] and imageViewIds[i] must name the same tab;
     * unequal lengths throw before anything is stored. Returns this so the call can be chained.
     */
    public SliderTabListenerIndicator bindTab(Activity activity, int[] textViewIds, int[] imageViewIds, OnTabSelectListener listener) {
        if (textViewIds.length != imageViewIds.length) {
            throw new RuntimeException("Tab Illegal Argument Error");
        }

        this.listener = listener;
        mTextViews = new TextView[textViewIds.length];
        mImageViews = new ImageView[imageViewIds.length];
        for (int i = 0,len = textViewIds.length; i < len; i++) {
            mTextViews[i] = (TextView) activity.findViewById(textViewIds[i]);
            mImageViews[i] = (ImageView) activity.findViewById(imageViewIds[i]);
            // Only the label is clickable, and each label's click carries its own index i, which
            // also picks the matching image.
            mTextViews[i].setOnClickListener(new MyOnClickListener(i));
        }

        return this;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The text color is the same in both states, so only the text size and the image background
     * mark the selection.
     */
    protected void onTabSelected(int position) {
        mTextViews[position].setTextColor(
                mTextViews[position].getContext().getResources().getColor(R.color.pub_color_fifteen));
        mTextViews[position].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mImageViews[position].setBackgroundResource(R.drawable.store_detail_tab);
        if(listener != null){
            listener.onTabSelected(position);
        }
    }

    /**
     * Unlike selection, this changes the views only and does not call the listener.
     */
    protected void onTabUnSelected(int position) {
        mTextViews[position].setTextColor(
                mTextViews[position].getContext().getResources().getColor(R.color.pub_color_fifteen));
        mTextViews[position].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mImageViews[position].setBackgroundResource(R.drawable.line);
    }



    /**
     * 点击监听器
     * */
    public interface OnTabSelectListener {
        void onTabSelected(int position);
        void onTabUnSelected(int position);
    }
}
