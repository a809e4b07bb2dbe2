/*
 * Draws a picker wheel from three StaticLayouts: itemsLayout holds the texts around currentItem
 * one per line, valueLayout the current text drawn over the middle row in its own paint, and
 * labelLayout an optional label beside it. onMeasure works out the widths and builds the layouts;
 * onDraw shifts the items by scrollingOffset so a drag moves the texts by pixels. Drags call
 * doScroll directly, flings run a Scroller stepped by a Handler every FRAME_DELAY ms, and when a
 * gesture or fling ends justify animates the leftover offset to a row. doScroll changes
 * currentItem whenever the offset passes whole rows, and finishScrolling clears the layouts so
 * they are rebuilt around the new item.
 */
package com.mivaro.mobile.overseasbuy.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.mivaro.mobile.overseasbuy.R;

import java.util.LinkedList;
import java.util.List;

/**
 * A wheel to pick one of the texts of a WheelAdapter: the chosen text sits in the middle row with
 * the others above and below; it is turned by dragging or flinging and settles on a row.
 * Subclasses restyle it through the protected hooks (paints, layouts, drawables, sizes).
 */
public class WheelView extends View {

    /** Scrolling duration */
    private static final int SCROLLING_DURATION = 400;
    /** Minimum delta for scrolling */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;
    /** Current value and label text color */
    private static final int VALUE_TEXT_COLOR = 0xF0000000;
    /** Items text color */
    private static final int ITEMS_TEXT_COLOR = 0xFF000000;
    /** Value text color while setBallColor(true) */
    private static final int BALL_TEXT_COLOR = 0xFFF29400;
    /** Top and bottom shadows colors */
    private static final int[] SHADOWS_COLORS = new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };
    /** Additional items height (is added to standard text item height) */
    private static final int ADDITIONAL_ITEM_HEIGHT = 15;
    /** Text size */
    private static final int TEXT_SIZE = 24;
    /** Top and bottom items offset (to hide that) */
    private static final int ITEM_OFFSET = TEXT_SIZE / 5;
    /** Additional width for items layout */
    protected static final int ADDITIONAL_ITEMS_SPACE = 10;
    /** Label offset */
    private static final int LABEL_OFFSET = 8;
    /** Left and right padding value */
    private static final int PADDING = 10;
    /** Default count of visible items */
    private static final int DEF_VISIBLE_ITEMS = 5;

    /**
     * With no adapter, touches are ignored and setCurrentItem and justify return at once.
     */
    private WheelAdapter adapter = null;
    /**
     * Changed only by setCurrentItem, directly or through doScroll.
     */
    private int currentItem = 0;

    /**
     * Pixel widths worked out by calculateLayoutWidth; an itemsWidth of 0 makes onDraw work them
     * out again.
     */
    private int itemsWidth = 0;
    private int labelWidth = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * Row height cached once from the items layout; 0 until a layout with more than two lines
     * exists.
     */
    private int itemHeight = 0;

    private TextPaint itemsPaint;
    private TextPaint valuePaint;

    private StaticLayout itemsLayout;
    private StaticLayout labelLayout;
    private StaticLayout valueLayout;

    private String label;
    private Drawable centerDrawable;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    private boolean ballColor;

    /**
     * True from the first scroll step until finishScrolling; while set, the items layout holds the
     * current text too and no value layout is drawn.
     */
    private boolean isScrollingPerformed;
    /**
     * Pixels the texts are shifted from their rest place; a positive value moves them down and
     * brings earlier items into view.
     */
    private int scrollingOffset;

    private GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * Last Scroller y seen, so each animation step applies only the change since the step before.
     */
    private int lastScrollY;

    /**
     * When true, indexes wrap round at both ends.
     */
    boolean isCyclic = false;

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public WheelView(Context context) {
        super(context);
        initData(context);
    }

    private void initData(Context context) {
        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press on, a finger held still before dragging would stop the detector from
        // reporting the scroll.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        // Dropping the layouts, which also clears the offset, makes the next draw rebuild the
        // texts from the new adapter.
        this.adapter = adapter;
        invalidateLayouts();
        invalidate();
    }

    /** The interpolator of the settling scroll. */
    public void setInterpolator(Interpolator interpolator) {
        // The running animation is stopped before the Scroller is replaced, since a fling or
        // justify in progress belongs to the old one.
        scroller.forceFinished(true);
        scroller = new Scroller(getContext(), interpolator);
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        // No new layout is requested, so the measured height stays until the next measure.
        visibleItems = count;
        invalidate();
    }

    public String getLabel() {
        return label;
    }

    /** true draws the chosen value in the highlight colour, false in the normal value colour. */
    public void setBallColor(boolean ballColor) {
        this.ballColor = ballColor;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    protected void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Chooses the item at index (wrapped round on a cyclic wheel), turning to it when animated. */
    public void setCurrentItem(int index, boolean animated) {
        // With a missing or empty adapter nothing changes.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // On a cyclic wheel of 5 items, -1 becomes 4 and 7 becomes 2; on a plain wheel an
        // out-of-range index is ignored.
        if (index < 0 || index >= adapter.getItemsCount()) {
            if (isCyclic) {
                while (index < 0) {
                    index += adapter.getItemsCount();
                }
                index %= adapter.getItemsCount();
            } else {
                return;
            }
        }
        if (index != currentItem) {
            if (animated) {
                // currentItem then changes inside doScroll as the animation passes rows, and
                // listeners hear each change there.
                scroll(index - currentItem, SCROLLING_DURATION);
            } else {
                // Layouts are dropped before the change so the next draw builds them around the
                // new item.
                invalidateLayouts();
                int old = currentItem;
                currentItem = index;
                notifyChangingListeners(old, currentItem);
                invalidate();
            }
        }
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
        invalidateLayouts();
    }

    /**
     * Clearing the offset along with the layouts keeps the drawn texts and currentItem in step;
     * labelLayout and itemHeight are kept.
     */
    private void invalidateLayouts() {
        itemsLayout = null;
        valueLayout = null;
        scrollingOffset = 0;
    }

    // ---- hooks for subclasses ----

    protected TextPaint getItemsPaint() {
        return itemsPaint;
    }

    protected void setItemsPaint(TextPaint paint) {
        itemsPaint = paint;
    }

    protected TextPaint getValuePaint() {
        return valuePaint;
    }

    protected void setValuePaint(TextPaint paint) {
        valuePaint = paint;
    }

    protected Drawable getCenterDrawable() {
        return centerDrawable;
    }

    protected void setCenterDrawable(Drawable drawable) {
        centerDrawable = drawable;
    }

    protected GradientDrawable getTopShadow() {
        return topShadow;
    }

    protected void setTopShadow(GradientDrawable drawable) {
        topShadow = drawable;
    }

    protected GradientDrawable getBottomShadow() {
        return bottomShadow;
    }

    protected void setBottomShadow(GradientDrawable drawable) {
        bottomShadow = drawable;
    }

    protected StaticLayout getItemsLayout() {
        return itemsLayout;
    }

    protected void setItemsLayout(StaticLayout layout) {
        itemsLayout = layout;
    }

    protected StaticLayout getValueLayout() {
        return valueLayout;
    }

    protected void setValueLayout(StaticLayout layout) {
        valueLayout = layout;
    }

    protected StaticLayout getLabelLayout() {
        return labelLayout;
    }

    protected void setLabelLayout(StaticLayout layout) {
        labelLayout = layout;
    }

    protected int getItemsWidth() {
        return itemsWidth;
    }

    protected int setItemsWidth(int width) {
        itemsWidth = width;
        return itemsWidth;
    }

    protected int getLabelWidth() {
        return labelWidth;
    }

    protected int setLabelWidth(int width) {
        labelWidth = width;
        return labelWidth;
    }

    protected boolean isScrollingPerformed() {
        return isScrollingPerformed;
    }

    protected int getTextSize() {
        return TEXT_SIZE;
    }

    protected int getItemOffset() {
        return ITEM_OFFSET;
    }

    protected int getPadding() {
        return PADDING;
    }

    protected int getLabelOffset() {
        return LABEL_OFFSET;
    }

    protected int getItemTextColor() {
        return ITEMS_TEXT_COLOR;
    }

    protected int getValueTextColor() {
        return VALUE_TEXT_COLOR;
    }

    /** Creates the paints, the centre frame and the shadows the first time they are needed. */
    protected void initResourcesIfNecessary() {
        // Each part is made only while null, so one supplied by a subclass through the setters is
        // kept.
        if (itemsPaint == null) {
            itemsPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            itemsPaint.setTextSize(TEXT_SIZE);
        }
        if (valuePaint == null) {
            valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG | Paint.DITHER_FLAG);
            valuePaint.setTextSize(TEXT_SIZE);
            valuePaint.setShadowLayer(0.1f, 0, 0.1f, 0xFFC0C0C0);
        }
        if (centerDrawable == null) {
            centerDrawable = getContext().getResources().getDrawable(R.drawable.wheel_val);
        }
        if (topShadow == null) {
            topShadow = new GradientDrawable(Orientation.TOP_BOTTOM, SHADOWS_COLORS);
        }
        if (bottomShadow == null) {
            bottomShadow = new GradientDrawable(Orientation.BOTTOM_TOP, SHADOWS_COLORS);
        }
        // Runs on every call, and calculateLayoutWidth calls this on every measure.
        setBackgroundResource(R.drawable.wheel_bg);
    }

    /** Height of the whole wheel for the given items layout. */
    protected int getDesiredHeight(Layout layout) {
        if (layout == null) {
            return 0;
        }
        // visibleItems rows, minus the parts of the top and bottom rows hidden by ITEM_OFFSET and
        // one row's extra spacing: 44 px rows and 5 items give 220 - 8 - 15 = 197.
        int desired = getItemHeight() * visibleItems - ITEM_OFFSET * 2 - ADDITIONAL_ITEM_HEIGHT;
        return Math.max(desired, getSuggestedMinimumHeight());
    }

    /**
     * On a plain wheel an out-of-range index gives null; on a cyclic one of 5 items, -2 becomes 3.
     */
    private String getTextItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return null;
        }
        int count = adapter.getItemsCount();
        if ((index < 0 || index >= count) && !isCyclic) {
            return null;
        }
        while (index < 0) {
            index = count + index;
        }
        index %= count;
        return adapter.getItem(index);
    }

    /** The visible item texts, one a line; the current one left blank unless useCurrentValue. */
    protected String buildText(boolean useCurrentValue) {
        StringBuilder itemsText = new StringBuilder();
        // visibleItems / 2 + 1 rows on each side: with 5 visible, 3 above and 3 below, 7 lines in
        // all.
        int addItems = visibleItems / 2 + 1;
        for (int i = currentItem - addItems; i <= currentItem + addItems; i++) {
            // The current row is left blank when the value layout draws it; the newline is still
            // written, as it is for null texts, so every row keeps its place.
            if (useCurrentValue || i != currentItem) {
                String text = getTextItem(i);
                if (text != null) {
                    itemsText.append(text);
                }
            }
            if (i < currentItem + addItems) {
                itemsText.append("\n");
            }
        }
        return itemsText.toString();
    }

    /** Longest text length: the adapter's own maximum, else the longest visible text. */
    protected int getMaxTextLength() {
        // The adapter's own maximum wins when positive; otherwise only texts from currentItem -
        // visibleItems / 2 up to currentItem + visibleItems - 1 are checked.
        WheelAdapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }
        int adapterLength = adapter.getMaximumLength();
        if (adapterLength > 0) {
            return adapterLength;
        }
        String maxText = null;
        int addItems = visibleItems / 2;
        for (int i = Math.max(currentItem - addItems, 0); i < Math.min(currentItem + visibleItems, adapter.getItemsCount()); i++) {
            String text = adapter.getItem(i);
            if (text != null && (maxText == null || maxText.length() < text.length())) {
                maxText = text;
            }
        }
        return maxText != null ? maxText.length() : 0;
    }

    protected int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        } else if (itemsLayout != null && itemsLayout.getLineCount() > 2) {
            itemHeight = itemsLayout.getLineTop(2) - itemsLayout.getLineTop(1);
            return itemHeight;
        }
        return getHeight() / visibleItems;
    }

    /** Works out the items and label widths and builds the layouts; returns the view width. */
    protected int calculateLayoutWidth(int widthSize, int mode) {
        initResourcesIfNecessary();
        int width = widthSize;
        int maxLength = getMaxTextLength();
        if (maxLength > 0) {
            // Width of one '0' times the longest length: 3 characters at 14 px a digit gives 42,
            // then ADDITIONAL_ITEMS_SPACE adds 10.
            float textWidth = (float) Math.ceil(Layout.getDesiredWidth("0", itemsPaint));
            itemsWidth = (int) (maxLength * textWidth);
        } else {
            itemsWidth = 0;
        }
        itemsWidth += ADDITIONAL_ITEMS_SPACE;
        labelWidth = 0;
        if (label != null && label.length() > 0) {
            labelWidth = (int) (float) Math.ceil(Layout.getDesiredWidth(label, valuePaint));
        }
        boolean recalculate = false;
        // An exact width is taken as given and then shared out below.
        if (mode == MeasureSpec.EXACTLY) {
            width = widthSize;
            recalculate = true;
        } else {
            // Otherwise the natural width: items, label, padding on both sides and the label gap
            // when there is a label.
            width = itemsWidth + labelWidth + 2 * PADDING;
            if (labelWidth > 0) {
                width += LABEL_OFFSET;
            }
            width = Math.max(width, getSuggestedMinimumWidth());
            if (mode == MeasureSpec.AT_MOST && widthSize < width) {
                width = widthSize;
                recalculate = true;
            }
        }
        if (recalculate) {
            // The room left after padding and the label gap is shared in proportion to the natural
            // widths: room 80 with items 60 and label 40 gives items 48 and label 32.
            int pureWidth = width - LABEL_OFFSET - 2 * PADDING;
            if (pureWidth <= 0) {
                itemsWidth = labelWidth = 0;
            }
            if (labelWidth > 0) {
                double newWidthItems = (double) itemsWidth * pureWidth / (itemsWidth + labelWidth);
                itemsWidth = (int) newWidthItems;
                labelWidth = pureWidth - itemsWidth;
            } else {
                // With no label the gap isn't needed, so it goes back to the items.
                itemsWidth = pureWidth + LABEL_OFFSET;
            }
        }
        // Without any items width no layouts are built, and onDraw tries again.
        if (itemsWidth > 0) {
            createLayouts(itemsWidth, labelWidth);
        }
        return width;
    }

    protected void createLayouts(int widthItems, int widthLabel) {
        // A layout is rebuilt only when missing or wider than needed; a narrower one is widened in
        // place.
        if (itemsLayout == null || itemsLayout.getWidth() > widthItems) {
            // While scrolling the current text is part of this layout. Texts are aligned toward
            // the label side when there is a label, else centred.
            itemsLayout = new StaticLayout(buildText(isScrollingPerformed), itemsPaint, widthItems,
                    widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1,
                    ADDITIONAL_ITEM_HEIGHT, false);
        } else {
            itemsLayout.increaseWidthTo(widthItems);
        }
        // While scrolling the value layout is dropped, so drawValue skips it and the current text
        // scrolls with the others.
        if (!isScrollingPerformed && (valueLayout == null || valueLayout.getWidth() > widthItems)) {
            String text = getAdapter() != null ? getAdapter().getItem(currentItem) : null;
            valueLayout = new StaticLayout(text != null ? text : "", valuePaint, widthItems,
                    widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1,
                    ADDITIONAL_ITEM_HEIGHT, false);
        } else if (isScrollingPerformed) {
            valueLayout = null;
        } else {
            valueLayout.increaseWidthTo(widthItems);
        }
        if (widthLabel > 0) {
            if (labelLayout == null || labelLayout.getWidth() > widthLabel) {
                labelLayout = new StaticLayout(label, valuePaint, widthLabel, Layout.Alignment.ALIGN_NORMAL, 1,
                        ADDITIONAL_ITEM_HEIGHT, false);
            } else {
                labelLayout.increaseWidthTo(widthLabel);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = calculateLayoutWidth(widthSize, widthMode);
        int height;
        // Height is the exact spec, else the desired height, capped by an AT_MOST limit.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = getDesiredHeight(itemsLayout);
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layouts dropped by invalidateLayouts are rebuilt here: at once when widths are known,
        // else after working the widths out from the current width.
        if (itemsLayout == null) {
            if (itemsWidth == 0) {
                calculateLayoutWidth(getWidth(), MeasureSpec.EXACTLY);
            } else {
                createLayouts(itemsWidth, labelWidth);
            }
        }
        if (itemsWidth > 0) {
            canvas.save();
            // Skip padding space and hide a part of top and bottom items
            canvas.translate(PADDING, -ITEM_OFFSET);
            drawItems(canvas);
            // Drawn after the items so the value fills the blank middle row.
            drawValue(canvas);
            canvas.restore();
        }
        // The centre frame and the shadows come last, over the texts.
        drawCenterRect(canvas);
        drawShadows(canvas);
    }

    protected void drawShadows(Canvas canvas) {
        // Each shadow covers one row's share of the height at its edge.
        topShadow.setBounds(0, 0, getWidth(), getHeight() / visibleItems);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - getHeight() / visibleItems, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    private void drawValue(Canvas canvas) {
        // The colour is chosen on each draw so setBallColor shows at once.
        valuePaint.setColor(ballColor ? BALL_TEXT_COLOR : getValueTextColor());
        valuePaint.drawableState = getDrawableState();
        Rect bounds = new Rect();
        itemsLayout.getLineBounds(visibleItems / 2, bounds);
        if (labelLayout != null) {
            canvas.save();
            canvas.translate(itemsLayout.getWidth() + LABEL_OFFSET, bounds.top);
            labelLayout.draw(canvas);
            canvas.restore();
        }
        if (valueLayout != null) {
            canvas.save();
            // The value moves with scrollingOffset too, so it stays in step with the items.
            canvas.translate(0, bounds.top + scrollingOffset);
            valueLayout.draw(canvas);
            canvas.restore();
        }
    }

    private void drawItems(Canvas canvas) {
        canvas.save();
        int top = itemsLayout.getLineTop(1);
        canvas.translate(0, -top + scrollingOffset);
        itemsPaint.setColor(getItemTextColor());
        itemsPaint.drawableState = getDrawableState();
        itemsLayout.draw(canvas);
        canvas.restore();
    }

    protected void drawCenterRect(Canvas canvas) {
        // The frame is one row high and centred in the view.
        int center = getHeight() / 2;
        int offset = getItemHeight() / 2;
        centerDrawable.setBounds(0, center - offset, getWidth(), center + offset);
        centerDrawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        WheelAdapter adapter = getAdapter();
        if (adapter == null) {
            return true;
        }
        // An UP that the detector doesn't handle as a fling settles the wheel on a row; after a
        // fling, its own end calls justify.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    /**
     * Adds delta pixels and moves currentItem by the whole rows passed, keeping only the
     * remainder: rows of 40, current 5 and an offset of 90 give count 2, item 3 and offset 10.
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int count = scrollingOffset / getItemHeight();
        int pos = currentItem - count;
        if (isCyclic && adapter.getItemsCount() > 0) {
            while (pos < 0) {
                pos += adapter.getItemsCount();
            }
            pos %= adapter.getItemsCount();
        } else if (isScrollingPerformed) {
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= adapter.getItemsCount()) {
                count = currentItem - adapter.getItemsCount() + 1;
                pos = adapter.getItemsCount() - 1;
            }
        } else {
            // Otherwise the index is just clamped to the items.
            pos = Math.max(pos, 0);
            pos = Math.min(pos, adapter.getItemsCount() - 1);
        }
        // Saved because setCurrentItem with animated false clears scrollingOffset through
        // invalidateLayouts.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos, false);
        } else {
            invalidate();
        }
        scrollingOffset = offset - count * getItemHeight();
        // Offsets beyond a view height are folded to between one and two heights: height 200 and
        // offset 450 give 250.
        if (scrollingOffset > getHeight()) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }

    private final SimpleOnGestureListener gestureListener = new SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch during a fling or justify stops it where it is.
            if (isScrollingPerformed) {
                scroller.forceFinished(true);
                clearMessages();
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The first scroll step of a gesture tells the listeners that scrolling started.
            startScrolling();
            // distanceY is old y minus new y, so a downward drag gives a positive delta.
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Absolute position in pixels, current row plus offset, so the fling has bounds to
            // respect.
            lastScrollY = currentItem * getItemHeight() + scrollingOffset;
            // Cyclic wheels may fling across the whole int range; plain ones stop within the
            // height of all items.
            int maxY = isCyclic ? 0x7FFFFFFF : adapter.getItemsCount() * getItemHeight();
            int minY = isCyclic ? -maxY : 0;
            // Half the velocity, negated: the Scroller's y falls as the finger moves down, and the
            // handler turns that fall into a positive delta.
            scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
            setNextMessage(MESSAGE_SCROLL);
            return true;
        }
    };

    /** Milliseconds between two steps of a scroll animation. */
    private static final int FRAME_DELAY = 10;
    private static final int MESSAGE_SCROLL = 0;
    private static final int MESSAGE_JUSTIFY = 1;

    /**
     * Any pending step is removed first, so only one animation runs.
     */
    private void setNextMessage(int message) {
        clearMessages();
        animationHandler.sendEmptyMessage(message);
    }

    private void clearMessages() {
        animationHandler.removeMessages(MESSAGE_SCROLL);
        animationHandler.removeMessages(MESSAGE_JUSTIFY);
    }

    private final Handler animationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each step applies the change in y since the previous step.
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // scrolling is not finished when it comes to final Y
            // so, finish it manually
            if (Math.abs(currY - scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
                scroller.forceFinished(true);
            }
            // A finished fling is followed by justify; a finished justify ends scrolling.
            if (!scroller.isFinished()) {
                animationHandler.sendEmptyMessageDelayed(msg.what, FRAME_DELAY);
            } else if (msg.what == MESSAGE_SCROLL) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    /**
     * Snaps the leftover offset to a row: past half a row it goes on one more row plus
     * MIN_DELTA_FOR_SCROLLING, else back to 0. Rows of 40 and offset 25 give -16, so the scroll
     * adds 16 px, doScroll reaches 41, moves to the earlier item and keeps 1 px.
     */
    private void justify() {
        if (adapter == null) {
            return;
        }
        // The justify scroll starts from y 0, so the last seen y must match.
        lastScrollY = 0;
        int offset = scrollingOffset;
        int itemHeight = getItemHeight();
        boolean needToIncrease = offset > 0 ? currentItem < adapter.getItemsCount() : currentItem > 0;
        if ((isCyclic || needToIncrease) && Math.abs((float) offset) > (float) itemHeight / 2) {
            if (offset < 0) {
                offset += itemHeight + MIN_DELTA_FOR_SCROLLING;
            } else {
                offset -= itemHeight + MIN_DELTA_FOR_SCROLLING;
            }
        }
        // One pixel or less counts as settled.
        if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
            scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
            setNextMessage(MESSAGE_JUSTIFY);
        } else {
            finishScrolling();
        }
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            notifyScrollingListenersAboutStart();
        }
    }

    /**
     * Called when the settle ends; dropping the layouts rebuilds the value layout and clears the
     * offset.
     */
    void finishScrolling() {
        if (isScrollingPerformed) {
            notifyScrollingListenersAboutEnd();
            isScrollingPerformed = false;
        }
        invalidateLayouts();
        invalidate();
    }

    /** Turns the wheel by itemsToScroll rows in time ms. */
    public void scroll(int itemsToScroll, int time) {
        // The Scroller runs from the current offset to itemsToScroll rows; each step's drop in y
        // goes through doScroll, so a positive count moves to later items.
        scroller.forceFinished(true);
        lastScrollY = scrollingOffset;
        int offset = itemsToScroll * getItemHeight();
        scroller.startScroll(0, lastScrollY, 0, offset - lastScrollY, time);
        setNextMessage(MESSAGE_SCROLL);
        startScrolling();
    }
}
