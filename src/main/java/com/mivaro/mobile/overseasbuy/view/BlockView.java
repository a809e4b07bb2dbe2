/*
 * Measures and places the adapter's children in rows. onMeasure starts a new line when a child
 * plus spacing would pass the inner width, counts all lines into mLineCount, and sizes the height
 * to the lines within the limit only. onLayout repeats the line split with the measured widths,
 * places the lines within the limit and collapses later ones to zero size. setAdapter and
 * setAdapter2 differ only in whether the limit applies, which both passes read through lineLimit.
 * Each child's click reports its adapter position to both optional listeners.
 */
package com.mivaro.mobile.overseasbuy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.mivaro.mobile.overseasbuy.R;

/**
 * Lays out the views of an adapter as blocks (labels, tags, hot words) left to right, wrapping to
 * a new line when the next block doesn't fit. Attributes: horizontalSpacing and verticalSpacing
 * between blocks, autoMatchBlockWidth to stretch the blocks of each full line to the whole width.
 * setMaxLine limits the lines shown; getLineCount tells how many lines all blocks need.
 */
public class BlockView extends ViewGroup {

    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private boolean mAutoMatchBlockWidth;
    /**
     * Integer.MAX_VALUE means no limit; setMaxLine maps zero or a negative value to it.
     */
    private int mMaxLine = Integer.MAX_VALUE;
    /**
     * Set by setAdapter and cleared by setAdapter2; it holds for every later measure and layout
     * until the next of these calls.
     */
    private boolean mLimitLines = true;
    /**
     * Written on each onMeasure; 0 before the first measure or when no child is visible.
     */
    private int mLineCount;
    private OnBlockItemClickListener mOnBlockItemClickListener;
    private BlockListener mBlockListener;

    public BlockView(Context context) {
        super(context);
    }

    public BlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BlockView);
        mHorizontalSpacing = a.getDimensionPixelSize(R.styleable.BlockView_horizontalSpacing, 0);
        mVerticalSpacing = a.getDimensionPixelSize(R.styleable.BlockView_verticalSpacing, 0);
        mAutoMatchBlockWidth = a.getBoolean(R.styleable.BlockView_autoMatchBlockWidth, false);
        a.recycle();
    }

    /** At most this many lines are shown (999 for no limit); applies from the next setAdapter. */
    public void setMaxLine(int maxLine) {
        // Example: 0 or -1 gives no limit, while 2 shows two lines.
        mMaxLine = maxLine <= 0 ? Integer.MAX_VALUE : maxLine;
    }

    /** Lines that all the blocks need at the last layout, whatever the limit. */
    public int getLineCount() {
        return mLineCount;
    }

    public void setOnBlockItemClickListener(OnBlockItemClickListener listener) {
        mOnBlockItemClickListener = listener;
    }

    public void setBlockListener(BlockListener listener) {
        mBlockListener = listener;
    }

    /** Shows the adapter's views as blocks, up to the line limit. */
    public void setAdapter(ListAdapter adapter) {
        mLimitLines = true;
        fill(adapter);
    }

    /** Shows all of the adapter's views, ignoring the line limit (to learn getLineCount). */
    public void setAdapter2(ListAdapter adapter) {
        mLimitLines = false;
        fill(adapter);
    }

    private void fill(ListAdapter adapter) {
        // No convert view is passed to getView, so every fill builds all adapter views anew.
        removeAllViews();
        if (adapter == null) {
            requestLayout();
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied per iteration, so each click listener reports its own adapter index.
            final int position = i;
            View child = adapter.getView(i, null, this);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnBlockItemClickListener != null) {
                        mOnBlockItemClickListener.onBlockItemClick(v, position);
                    }
                    if (mBlockListener != null) {
                        mBlockListener.onBlockItemClick(v, position);
                    }
                }
            });
            addView(child);
        }
        requestLayout();
    }

    private int lineLimit() {
        return mLimitLines ? mMaxLine : Integer.MAX_VALUE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int avail = width - getPaddingLeft() - getPaddingRight();
        // Children may be at most the inner width, or unbounded when the parent gives no width
        // bound; their height is always unbounded.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(avail, 0),
                MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int shownHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, childHeightSpec);
            int cw = child.getMeasuredWidth();
            if (lines == 0 || (lineWidth > 0 && lineWidth + mHorizontalSpacing + cw > avail
                    && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED)) {
                if (lines > 0 && lines <= lineLimit()) {
                    shownHeight += lineHeight + (lines > 1 ? mVerticalSpacing : 0);
                }
                lines++;
                lineWidth = cw;
                lineHeight = child.getMeasuredHeight();
            } else {
                lineWidth += mHorizontalSpacing + cw;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
            widest = Math.max(widest, lineWidth);
        }
        // Closes the last line, since no following child triggered its addition.
        if (lines > 0 && lines <= lineLimit()) {
            shownHeight += lineHeight + (lines > 1 ? mVerticalSpacing : 0);
        }
        mLineCount = lines;
        // Under EXACTLY the given width is kept. Otherwise the widest line plus padding is used,
        // and resolveSize then caps it by the spec.
        int measuredWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? width
                : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(measuredWidth, widthMeasureSpec),
                resolveSize(shownHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The line split below repeats onMeasure's rule, using the final inner width.
        int avail = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int line = 0;
        int start = 0;
        int count = getChildCount();
        while (start < count) {
            // Collect one line: [start, end).
            int end = start;
            int lineWidth = 0;
            int lineHeight = 0;
            int blocks = 0;
            while (end < count) {
                View child = getChildAt(end);
                if (child.getVisibility() == GONE) {
                    end++;
                    continue;
                }
                int cw = child.getMeasuredWidth();
                // The blocks > 0 check lets a block wider than avail still take a line by itself
                // instead of looping.
                if (blocks > 0 && lineWidth + mHorizontalSpacing + cw > avail) {
                    break;
                }
                lineWidth += (blocks > 0 ? mHorizontalSpacing : 0) + cw;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
                blocks++;
                end++;
            }
            line++;
            boolean shown = line <= lineLimit();
            int extra = 0;
            // Only lines followed by more children are stretched, so the last line keeps natural
            // widths. The leftover width is shared evenly with integer division. Example: avail
            // 200, a line of two blocks totalling 190, so extra is 5 each.
            if (mAutoMatchBlockWidth && blocks > 0 && end < count) {
                extra = (avail - lineWidth) / blocks;
            }
            int left = getPaddingLeft();
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                if (!shown) {
                    // Children on lines past the limit get zero bounds at the origin, so they take
                    // no space.
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                int cw = child.getMeasuredWidth() + extra;
                if (extra > 0) {
                    // Re-measured exactly at the stretched width with the same height, so the
                    // child's content fits its wider bounds.
                    child.measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
                }
                child.layout(left, top, left + cw, top + child.getMeasuredHeight());
                left += cw + mHorizontalSpacing;
            }
            if (shown) {
                // Only shown lines advance top. Once one line is hidden, every later line is
                // hidden too, so nothing shown sits below it.
                top += lineHeight + mVerticalSpacing;
            }
            start = end;
        }
    }
}
