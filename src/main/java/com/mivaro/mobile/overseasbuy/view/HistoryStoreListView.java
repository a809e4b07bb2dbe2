/*
 * Builds a vertical list by hand from a BaseAdapter, with no view recycling. Each notifyChange
 * clears all children and wraps every adapter view in its own vertical LinearLayout, with a 2px
 * ImageView strip under it. Row backgrounds are picked by position, so the first, middle and last
 * rows get matching top, centre and bottom strips. setAdapter stores the adapter and rebuilds at
 * once. Its boolean picks between a divider mode and a clickable mode, in which taps go to the
 * registered MyOnItemClickListener.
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

public class HistoryStoreListView extends LinearLayout {

    private MyOnItemClickListener onItemClickListener;

    /**
     * 通知adapter发生了变化
     */
    public void notifyChange(boolean isShowDevider) {

        // count is always 0 after this call, so the loop below rebuilds every adapter position
        // from 0. The adapter must be set before this runs.
        removeAllViews();
        int count = this.getChildCount();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        for (int i = count, size = adapter.getCount(); i < size; i++) {
            final LinearLayout layout = new LinearLayout(getContext());
            layout.setLayoutParams(params);
            layout.setOrientation(LinearLayout.VERTICAL);
            final int index = i;
            // A null convertView means the adapter creates a fresh view for every row on each
            // rebuild.
            View v = adapter.getView(i, null, null);
            // Rows get a click listener only when no divider is shown. It reports the wrapping
            // layout, the row's position and adapter.getItem for that position.
            if (!isShowDevider) {
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(HistoryStoreListView.this, layout, index, adapter.getItem(index));
                        }
                    }
                });
            }
            // Worked example with 4 items: position 0 gets the top strip, positions 1 and 2 the
            // centre strip, and position 3 the bottom strip. A single item gets the full stripbg.
            if (adapter.getCount() == 1) {
                v.setBackgroundResource(R.drawable.stripbg);
            } else if (adapter.getCount() == 2) {
                if (i == 0) {
                    v.setBackgroundResource(R.drawable.strip_topbg);
                } else {
                    v.setBackgroundResource(R.drawable.strip_bottombg);
                }

            } else {

                if (i == 0) {
                    v.setBackgroundResource(R.drawable.strip_topbg);
                } else if (i == adapter.getCount() - 1) {
                    v.setBackgroundResource(R.drawable.strip_bottombg);

                } else {
                    v.setBackgroundResource(R.drawable.strip_centerbg);

                }
            }
            ImageView imageView = new ImageView(getContext());
            // The strip is added under every row but gets a drawable only in divider mode and
            // never under the last row, so 3 rows show 2 dividers.
            if (isShowDevider && i < adapter.getCount() - 1) {
                imageView.setBackgroundResource(R.drawable.iv_list_split);
            }
            LayoutParams paramline = new LayoutParams(
                    LayoutParams.MATCH_PARENT, 2);
            imageView.setLayoutParams(paramline);
            layout.addView(v);
            layout.addView(imageView);
            addView(layout, index);
        }

    }

    private BaseAdapter adapter;

    public HistoryStoreListView(Context context) {
        super(context);
        initAttr(null);
    }

    public HistoryStoreListView(Context context, AttributeSet attrs) {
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
