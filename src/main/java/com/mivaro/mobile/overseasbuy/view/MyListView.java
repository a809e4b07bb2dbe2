/*
 * Builds a vertical list by hand from a BaseAdapter, with no view recycling. Each notifyChange
 * clears all children and wraps every adapter view in its own vertical LinearLayout. setAdapter
 * stores the adapter and rebuilds at once. Its boolean picks between a divider mode, which adds a
 * 2px line drawable between rows, and a clickable mode, in which taps go to the registered
 * MyOnItemClickListener.
 */
package com.mivaro.mobile.overseasbuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.overseasbuy.R;

public class MyListView extends LinearLayout {

    private MyOnItemClickListener onItemClickListener;

    /**
     * 通知adapter发生了变化
     */
    public void notifyChange(boolean isShowDevider) {

        removeAllViews();
        // count is always 0 after removeAllViews, so every adapter position is rebuilt from 0. The
        // adapter must be set first.
        int count = this.getChildCount();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        for (int i = count, size = adapter.getCount(); i < size; i++) {
            final LinearLayout layout = new LinearLayout(getContext());
            layout.setLayoutParams(params);
            layout.setOrientation(LinearLayout.VERTICAL);
            final int index = i;
            View v = adapter.getView(i, null, null);
            // Click handling exists only in non-divider mode. The listener receives the wrapping
            // layout, the row's position and adapter.getItem for it.
            if (!isShowDevider) {
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(MyListView.this, layout, index, adapter.getItem(index));
                        }
                    }
                });
            }
            ImageView imageView = new ImageView(getContext());
            // The last row gets no line. With 3 rows and dividers on, rows 0 and 1 show a line and
            // row 2 shows an empty 2px strip.
            if (isShowDevider && i < adapter.getCount() - 1) {
                imageView.setBackgroundResource(R.drawable.line);
            }
            LayoutParams paramline = new LayoutParams(
                    LayoutParams.MATCH_PARENT, 2);
            imageView.setLayoutParams(paramline);
            layout.addView(v);
            // Without dividers the strip is not added at all, so rows sit directly against each
            // other.
            if (isShowDevider) {
                layout.addView(imageView);
            }
            addView(layout, index);
        }

    }

    private BaseAdapter adapter;

    public MyListView(Context context) {
        super(context);
        initAttr(null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs);
    }

    public void initAttr(AttributeSet attrs) {

        // 初始化方向属性
        setOrientation(LinearLayout.VERTICAL);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adpater, boolean isShowDevider) {
        this.adapter = adpater;
        notifyChange(isShowDevider);
    }

    public interface MyOnItemClickListener {
        public void onItemClick(ViewGroup parent, View view, int position,
                                Object item);
    }

    public void setOnItemClickListener(MyOnItemClickListener onClickListener) {
        this.onItemClickListener = onClickListener;
    }

}
