/*
 * A LinearLayout that turns every item of a BaseAdapter into a child view at once, with no
 * recycling. Each child is tagged with its index, and clicks go to one shared listener.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 视图：商品图片切换
 */
public class ImgeSwitchLayout extends LinearLayout{
    private OnClickListener mListener;
    public ImgeSwitchLayout(Context context) {
        super(context);
    }
    public ImgeSwitchLayout(Context context,AttributeSet attr){
        super(context,attr);
    }
    public void setAdapter(BaseAdapter adapter){
        // A null or empty adapter returns early and keeps the children already shown.
        if(null == adapter || 0 == adapter.getCount()){
            return;
        }
        removeAllViews();
        final int count = adapter.getCount();
        for(int i = 0;i < count;i++){
            // Each view is built fresh with no reuse or parent; adapter changes only show after
            // setAdapter is called again.
            View v = adapter.getView(i,null,null);
            // The Integer index tag lets the listener find which item was clicked.
            v.setTag(i);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != mListener){
                        mListener.onClick(v);
                    }
                }
            });
            addView(v);
        }
    }
    /**
     * The listener can be set before or after setAdapter, because each click wrapper reads
     * mListener at click time.
     */
    public void setOnItemClickListener(OnClickListener l){
        mListener = l;
    }
}
