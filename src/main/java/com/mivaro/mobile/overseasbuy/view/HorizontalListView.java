/*
 * Builds one child view per adapter item and keeps the set in step with the adapter. setAdapter
 * moves mObserver from the old adapter to the new one, and every data change calls refill. refill
 * discards all children and asks the adapter for fresh views. onMeasure adds up the children's
 * natural widths, and onLayout places them left to right in that order.
 */
package com.mivaro.mobile.overseasbuy.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views laid side by side, left to right, each as wide as it asks and as
 * tall as the row; a tap on one reports its position to the OnItemClickListener. The row is
 * rebuilt whenever the adapter's data changes. (Placed in a horizontal scroll or given a width that
 * fits all items, as the logistics page does.)
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * One observer instance is kept so that setAdapter can unregister exactly what it registered.
     * Both change and invalidation rebuild the whole row.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refill();
        }

        @Override
        public void onInvalidated() {
            refill();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is detached first; otherwise its later changes would keep rebuilding
        // this view's children.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // This also runs for a null adapter, which leaves the row empty.
        refill();
    }

    private void refill() {
        // Because the views are removed and added "in layout", no layout is requested per child;
        // the single requestLayout at the end covers the whole rebuild.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // A final copy of i is needed because the click listener outlives the loop.
                final int position = i;
                // A null convertView means no view is recycled: each rebuild gets new views from
                // the adapter.
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item id is read from the adapter at click time, not when the row was
                        // built.
                        performItemClick(v, position, mAdapter.getItemId(position));
                    }
                });
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int width = 0;
        // Children may be at most as tall as the row, unless the parent gives no height limit.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An unspecified width lets each child take its natural width, whatever the row's own
            // width spec.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        // For example, children 100 and 150 wide with 10 px padding on each side give 270. An
        // EXACTLY spec of 200 yields 200, while AT_MOST 300 yields 270.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        int h = bottom - top - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            // Each child is stretched to the row's inner height but never made shorter than it
            // measured. For example, with h = 80, a child measured at 50 gets 80, and one measured
            // at 95 keeps 95.
            child.layout(x, getPaddingTop(), x + w, getPaddingTop() + Math.max(h, child.getMeasuredHeight()));
            x += w;
        }
    }
}
