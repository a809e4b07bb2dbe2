/*
 * A three-row wheel picker that restyles the base wheel with fixed grey text colours, dp-based
 * text sizes and no shadows. Every constructor stores the context and then runs the same setup.
 * That setup fixes the row count, creates paints only where the base has none, and loads the
 * drawable used for the selection lines. While drawing, two thin strips from that drawable mark
 * the rows above and below the selected row. The item, value and label layouts are built with
 * extra line spacing, and getDesiredHeight takes that spacing off again.
 */
package com.mivaro.mobile.overseasbuy.host.setting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.DimenUtils;
import com.mivaro.mobile.overseasbuy.view.wheel.WheelView;

/**
 * 我的易购设置左滑轮
 */
public class PushMsgWheelView extends WheelView {

    private static final int VALUE_TEXT_COLOR = 0xFF353D44;
    private static final int ITEM_TEXT_COLOR = 0xFF909090;
    private static final int VALUE_TEXT_SIZE = 18;
    private static final int ITEM_TEXT_SIZE = 13;
    /**
     * Extra pixels added to each line of every StaticLayout built here, as the spacingAdd
     * argument; getDesiredHeight subtracts it once.
     */
    private static final int ADDITIONAL_ITEM_HEIGHT = 54;
    private Context mContext;

    /**
     * mContext is assigned before init() because the text sizes set in initResources are converted
     * from dp through mContext.
     */
    public PushMsgWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();

    }

    public PushMsgWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public PushMsgWheelView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * The order matters: paints must exist before any layout is built, and the centre drawable
     * must be set before drawCenterRect reads it.
     */
    private void init() {
        //设置WheelView中可见项的数目(设置为奇数)
        //设置轮滑类对象的值和设置显示项的值
        setVisibleItems(3);
        initResources();
        initCenterDrawable();
    }

    /**
     * 初始化绘制区域
     */
    private void initResources() {
        // Paints are created only when the base class has not already supplied one, so an existing
        // paint keeps its settings; sizes are the dp constants converted to pixels.
        if (getItemsPaint() == null) {
            setItemsPaint(new TextPaint(
                    Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG));
            getItemsPaint().setTextSize(getItemTextSize());
        }
        if (getValuePaint() == null) {
            setValuePaint(new TextPaint(
                    Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG
                            | Paint.FAKE_BOLD_TEXT_FLAG));

            getValuePaint().setTextSize(getValueSize());
            // A faint grey shadow with radius 0.1 and a y offset of 0.1 gives the selected value a
            // slight edge.
            getValuePaint().setShadowLayer(0.1f, 0, 0.1f, 0xFFC0C0C0);

        }
    }

    /**
     * The override does nothing, so any call to set a background resource on this wheel has no
     * effect.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void setBackgroundResource(int resid) {
    }

    /**
     * 设置中心区域Drawable
     */
    private void initCenterDrawable() {
        setCenterDrawable(getContext().getResources().getDrawable(
                R.drawable.push_msg_wheel_val));
    }

    /**
     * 中心区域矩形框
     *
     * @param canvas Canvas
     */
    @Override
    protected void drawCenterRect(Canvas canvas) {
        // Two 4-pixel strips are drawn just outside the selected row. For height 300 and item
        // height 60, center is 150 and offset is 30, so the strips cover y 116–120 and y 187–191.
        int center = getHeight() / 2;
        int offset = getItemHeight() / 2;
        getCenterDrawable().setBounds(0, center - offset - 4, getWidth(),
                center - offset);
        getCenterDrawable().draw(canvas);
        getCenterDrawable().setBounds(0, center + offset + 7, getWidth(),
                center + offset + 11);
        getCenterDrawable().draw(canvas);
    }

    @Override
    protected void drawShadows(Canvas canvas) {
        // 子类不需要阴影
    }

    private int getItemTextSize() {
        return DimenUtils.dip2px(mContext, ITEM_TEXT_SIZE);
    }

    private int getValueSize() {
        return DimenUtils.dip2px(mContext, VALUE_TEXT_SIZE);
    }

    @Override
    protected int getItemTextColor() {
        return ITEM_TEXT_COLOR;
    }

    @Override
    protected int getValueTextColor() {
        return VALUE_TEXT_COLOR;
    }

    @Override
    protected void createLayouts(int widthItems, int widthLabel) {
        // The items layout is rebuilt when it is missing or wider than the space now given;
        // otherwise the existing one is widened. With a label present the text is set to the
        // opposite alignment, so it sits against the label.
        if (getItemsLayout() == null
                || getItemsLayout().getWidth() > widthItems) {
            setItemsLayout(new StaticLayout(
                    buildText(isScrollingPerformed()), getItemsPaint(),
                    widthItems,
                    widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE
                            : Layout.Alignment.ALIGN_CENTER, 1,
                    ADDITIONAL_ITEM_HEIGHT, false));
        } else {
            getItemsLayout().increaseWidthTo(widthItems);
        }

        // The value layout exists only while the wheel is idle. Its text is the adapter's current
        // item, or an empty string when there is no adapter or the item is null. While scrolling
        // it is cleared to null.
        if (!isScrollingPerformed()
                && (getValueLayout() == null || getValueLayout().getWidth() > widthItems)) {
            String text = getAdapter() != null ? getAdapter().getItem(
                    getCurrentItem()) : null;
            setValueLayout(new StaticLayout((text != null ? text : ""), getValuePaint(),
                    widthItems, widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE
                    : Layout.Alignment.ALIGN_CENTER, 1,
                    ADDITIONAL_ITEM_HEIGHT, false));
        } else if (isScrollingPerformed()) {
            setValueLayout(null);
        } else {
            // Reached only when idle and an existing value layout is no wider than widthItems.
            getValueLayout().increaseWidthTo(widthItems);
        }

        // A label layout is made only when there is label width; it shares the value paint.
        if (widthLabel > 0) {
            if (getLabelLayout() == null
                    || getLabelLayout().getWidth() > widthLabel) {
                setLabelLayout(new StaticLayout(getLabel(), getValuePaint(),
                        widthLabel, Layout.Alignment.ALIGN_NORMAL, 1,
                        ADDITIONAL_ITEM_HEIGHT, false));
            } else {
                getLabelLayout().increaseWidthTo(widthLabel);
            }
        }
    }

    @Override
    protected int getDesiredHeight(Layout layout) {
        // A null layout gives a desired height of 0.
        if (layout == null) {
            return 0;
        }

        // For item height 60, three visible items and item offset 10: 180 − 20 − 54 = 106. The
        // result never falls below the view's suggested minimum height.
        int desired = getItemHeight() * getVisibleItems() - getItemOffset()
                * 2 - ADDITIONAL_ITEM_HEIGHT;
        return Math.max(desired, getSuggestedMinimumHeight());
    }
}
