/*
 * Wheel picker that removes and rebuilds all its row views on every change, through buildItems.
 * Rows are taken from a WheelViewAdapter around currentItem. Touch events on the wheel and its
 * rows all end up in onTouchEvent. There, vertical drags move the selection one row height at a
 * time and short taps pick a row. dataObserver rebuilds the wheel when the adapter reports
 * changes. Changing listeners hear each change of currentItem, and scrolling listeners hear when a
 * drag starts and ends.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.overseasbuy.shopcart.settlement.view.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：纵向显示 visibleItems 行，当前项在正中，上下拖动一行高度换一项，
 * 松手时结束滚动；点击上下的条目直接选中它.
 */
public class WheelView extends LinearLayout {

    /** 默认显示行数 */
    private static final int DEF_VISIBLE_ITEMS = 5;

    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * Adapter index of the middle row; setCurrentItem clamps it into range.
     */
    private int currentItem = 0;
    private WheelViewAdapter viewAdapter;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    /** 拖动起点与是否正在滚动 */
    private float lastTouchY;
    private float downY;
    private boolean isScrollingPerformed;

    /**
     * If the adapter shrinks below currentItem, moves to the last item, which notifies the
     * changing listeners; otherwise only rebuilds. With zero items, the rows all come out empty.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
            if (count > 0 && currentItem >= count) {
                setCurrentItem(count - 1);
            } else {
                buildItems();
            }
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * An even count shows one extra row; for example, 4 gives half = 2, which makes 5 rows.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        buildItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            // Keeps the previous adapter's changes from rebuilding this wheel.
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        buildItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item, kept within the adapter's range; the changing listeners hear of a move.
     */
    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        // With no adapter or no items, neither currentItem nor the rows change.
        if (count == 0) {
            return;
        }
        // For example, with 10 items, 12 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            buildItems();
            // Iterates over a copy, so a listener may add listeners during the callback.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        } else {
            // Rebuilds even when the index is the same, so the rows pick up fresh adapter content.
            buildItems();
        }
    }

    /**
     * Rebuilds the rows: visibleItems/2 items above and below the current one, empty rows
     * beyond either end.
     */
    private void buildItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int half = visibleItems / 2;
        int count = viewAdapter.getItemsCount();
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            // For example, currentItem 0 with 5 visible runs i from -2 to 2, so the first two rows
            // are empty items; null views are left out.
            View item = (i >= 0 && i < count) ? viewAdapter.getItem(i, null, this) : viewAdapter.getEmptyItem(null, this);
            if (item != null) {
                addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private int getItemHeight() {
        // Uses the first row's laid-out height; before layout it uses an even share of the wheel
        // height, at least 1, so the divisions below never divide by zero.
        if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
            return getChildAt(0).getHeight();
        }
        return Math.max(1, getHeight() / Math.max(1, visibleItems));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Takes every gesture away from the rows, so taps and drags on them reach onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            // Still consumes the event, so parents don't act on the gesture.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                int itemHeight = getItemHeight();
                // Nothing happens until the finger has moved a whole row height.
                if (Math.abs(dy) >= itemHeight) {
                    if (!isScrollingPerformed) {
                        isScrollingPerformed = true;
                        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                            listener.onScrollingStarted(this);
                        }
                    }
                    // For example, with a row height of 40 and dy = 95, steps is 2, so item 5
                    // becomes 3. lastTouchY moves 80, which carries the remaining 15 into the next
                    // move; dy = -95 gives -2 instead.
                    int steps = (int) (dy / itemHeight);
                    // Dragging down shows earlier items.
                    setCurrentItem(currentItem - steps);
                    lastTouchY += steps * itemHeight;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Finish is reported only for drags that reported a start.
                if (isScrollingPerformed) {
                    isScrollingPerformed = false;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingFinished(this);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        && Math.abs(event.getY() - downY) < getItemHeight() / 2) {
                    // A tap on a row above or below the middle selects that row.
                    int row = (int) (event.getY() / getItemHeight());
                    // For example, with 5 rows of 40 px, a tap at y = 10 hits row 0, which selects
                    // currentItem - 2; a tap in the middle row keeps the item.
                    setCurrentItem(currentItem + row - visibleItems / 2);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
