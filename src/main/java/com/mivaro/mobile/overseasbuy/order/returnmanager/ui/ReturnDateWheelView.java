/*
 * Date-wheel view that replaces the base WheelView's width measurement and resource setup. Text
 * sizes scale with screen width. The item area width comes from the maximum text length times the
 * width of a "0" glyph, and it is shared with any label when the available width is limited.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatMath;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.view.wheel.WheelView;

public class ReturnDateWheelView extends WheelView {

	// 需要调整则修改该值
	private static final int ADDITIONAL_ITEMS_SPACE = 0;
	private static final int[] SHADOWS_COLORS = new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };

	public ReturnDateWheelView(Context context) {
		super(context);
	}

	public ReturnDateWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReturnDateWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int calculateLayoutWidth(int widthSize, int mode) {
		initResourcesIfNecessary();

		int width = 0;

		int maxLength = getMaxTextLength();
		
		// With a max length of 10 and a 12-pixel "0", the item width is 120.
		if (maxLength > 0) { // user defined max text length
			float textWidth = FloatMath
					.ceil(Layout.getDesiredWidth("0", getItemsPaint()));
			setItemsWidth((int) (maxLength * textWidth));
		} else {
			setItemsWidth(0);
		}
		setItemsWidth(getItemsWidth() + ADDITIONAL_ITEMS_SPACE);
		setLabelWidth(0);

		if (getLabel() != null && getLabel().length() > 0) {
			setLabelWidth((int) FloatMath.ceil(Layout.getDesiredWidth(getLabel(), getValuePaint())));
		}

		boolean recalculate = false;
		// EXACTLY takes the parent's width as it is. Otherwise the width is the content plus
		// padding and label offset, raised to the suggested minimum and clamped under AT_MOST.
		if (mode == MeasureSpec.EXACTLY) {
			width = widthSize;
			recalculate = true;
		} else {
			width = getItemsWidth() + getLabelWidth() + 2 * getPadding();

			if (getLabelWidth() > 0) {
				width += getLabelOffset();
			}

			// Check against our minimum width
			width = Math.max(width, getSuggestedMinimumWidth());

			if (mode == MeasureSpec.AT_MOST && widthSize < width) {
				width = widthSize;
				recalculate = true;
			}
		}

		// When the width was imposed, the space left after padding and label offset is split
		// between items and label in their measured ratio. Items 60, label 20 and 40 pixels left
		// give items 30 and label 10. With no label, the items get the whole space plus the
		// offset.
		if (recalculate) {
			// recalculate width
			int pureWidth = width - getLabelOffset() - 2 * getPadding();
			if (pureWidth <= 0) {
				setItemsWidth(setLabelWidth(0));
			}
			if (getLabelWidth() > 0) {
				double newWidthItems = (double) getItemsWidth() * pureWidth /
						(getItemsWidth() + getLabelWidth());
				setItemsWidth((int) newWidthItems);
				setLabelWidth(pureWidth - getItemsWidth());
			} else {
				setItemsWidth(pureWidth + getLabelOffset());
			}
		}

		// Text layouts are built only for a positive item width.
		if (getItemsWidth() > 0) {
			createLayouts(getItemsWidth(), getLabelWidth());
		}

		return width;
	}

	/**
	 * Scales a size by screen width over 480, so 24 on a 720-pixel-wide screen becomes 36. A size
	 * of 0 or less keeps the base text size.
	 */
	private int getTextSize(int size) {
		int realSize = getTextSize();
		float mDensity = SuningEBuyApplication.getInstance().mDensity;
		int width = SuningEBuyApplication.getInstance().screenWidth;
		if (size > 0) {
			realSize = size * width / 480;
		}
		return realSize;
	}

	/**
	 * Initializes resources.
	 */
	protected void initResourcesIfNecessary() {
		// Paints and drawables are created only when absent, so repeated measure passes reuse
		// them; the background is reapplied on every call.
		if (getItemsPaint() == null) {
			setItemsPaint(new TextPaint(TextPaint.ANTI_ALIAS_FLAG));
			getItemsPaint().setTextSize(getTextSize(getTextSize()));
		}

		if (getValuePaint() == null) {
			setValuePaint(new TextPaint(TextPaint.ANTI_ALIAS_FLAG
					| TextPaint.DITHER_FLAG));
			getValuePaint().setTextSize(getTextSize(getTextSize()));
			getValuePaint().setShadowLayer(0.1f, 0, 0.1f, 0xFFC0C0C0);
		}

		if (getCenterDrawable() == null) {
			setCenterDrawable(getContext().getResources().getDrawable(
					R.drawable.wheel_val));
		}

		if (getTopShadow() == null) {
			setTopShadow(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					SHADOWS_COLORS));
		}

		if (getBottomShadow() == null) {
			setBottomShadow(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
					SHADOWS_COLORS));
		}

		setBackgroundResource(R.drawable.wheel_bg);
	}

}
