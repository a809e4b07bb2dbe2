/*
 * Converts design-draft dimensions into real sizes and applies them to views, using the scale
 * factor and screen width from the ViDataDelivery passed in at construction. The size setters
 * write into the view's existing LayoutParams in place and treat negative inputs as sentinels: a
 * value in (-1.1, 0) selects MATCH_PARENT and a value below -1.1 selects WRAP_CONTENT.
 * viHeightOnLayouted waits for the first global layout, when the measured width is known.
 */
package com.mivaro.mobile.overseasbuy.host.vi;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * VI视觉规范Executor,负责设置到各个控件
 * 
 * 
 */
public final class ViExecutor {
	/**
	 * 委托数据类
	 */
	private ViDataDelivery mDataDelivery;

	/**
	 * 构造方法
	 * 
	 * @param dataDelivery
	 */
	protected ViExecutor(ViDataDelivery dataDelivery) {
		mDataDelivery = dataDelivery;
	}

	/**
	 * 设置控件的宽度
	 * 
	 * @param view
	 * @param hifiWidth
	 */
	protected void viWidth(View view, double hifiWidth) {
		if (view != null) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (params != null) {
				// For example, -1 selects MATCH_PARENT, -2 selects WRAP_CONTENT, and 0 or any
				// positive value is scaled.
				if ((hifiWidth < 0) && (hifiWidth > -1.1f)) {
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				} else if (hifiWidth < -1.1) {
					params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				} else {
					// Adding 0.5 before truncating rounds non-negative results to the nearest
					// integer: 100 with mWidthScale 1.5 gives 150.5, stored as 150. No
					// requestLayout is issued, so the new width takes effect on the view's next
					// layout pass.
					params.width = (int) (hifiWidth * mDataDelivery.mWidthScale + 0.5);
				}
			}
		}
	}

	/**
	 * 设置控件的高度
	 * 
	 * @param view
	 * @param hifiHeight
	 */
	protected void viHeight(View view, double hifiHeight) {
		if (view != null) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (params != null) {
				if ((hifiHeight < 0) && (hifiHeight > -1.1f)) {
					params.height = ViewGroup.LayoutParams.MATCH_PARENT;
				} else if (hifiHeight < -1.1) {
					params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				} else {
					params.height = (int) (hifiHeight * mDataDelivery.mWidthScale + 0.5);
				}
			}
		}
	}

	/**
	 * 设置总的设计宽度的倍数
	 * 
	 * @param view
	 * @param hifiWidthScale
	 */
	protected void viWidthByScale(View view, double hifiWidthScale) {
		if (view != null) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (params != null) {
				if ((hifiWidthScale < 0) && (hifiWidthScale > -1.1f)) {
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				} else if (hifiWidthScale < -1.1) {
					params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				} else {
					// Here the input is a fraction of mScreenWidth: 0.5 with a screen width of 720
					// gives 360.5, stored as 360.
					params.width = (int) (hifiWidthScale * mDataDelivery.mScreenWidth + 0.5);
				}
			}
		}
	}

	/**
	 * 设置总的设计高度的倍数
	 * 
	 * @param view
	 * @param hifiHeightScale
	 */
	protected void viHeightByScale(View view, double hifiHeightScale) {
		if (view != null) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (params != null) {
				if ((hifiHeightScale < 0) && (hifiHeightScale > -1.1f)) {
					params.height = ViewGroup.LayoutParams.MATCH_PARENT;
				} else if (hifiHeightScale < -1.1) {
					params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				} else {
					params.height = (int) (hifiHeightScale * mDataDelivery.mScreenWidth + 0.5);
				}
			}
		}
	}

	/**
	 * 监听控件onLayouted事件，然后设置控件的宽高比
	 * <p>
	 *   在XML中设置View的宽高时，只能为特定某个值，例如：match_parent,wrap_content,以及固定值（20dp等）
	 * 	   当要根据设计图中的像素适配（尤其是图片），往往图片的width会设置为match_parent，但是事实上需要根据width动态设置高度时，
	 * 	   需要在代码中根据设计稿的宽高比设置高度
	 * </p>
	 * @param view
	 * @param hifiHeightWidthRatio	高度宽度比例
	 */
	protected void viHeightOnLayouted(final View view, final double hifiHeightWidthRatio) {
		// A null view or a ratio of zero or less returns without registering a listener.
		if (view == null || hifiHeightWidthRatio <= 0d) {
			return;
		}
		final ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null) {
			ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
					// The listener removes itself first so the adjustment runs only once.
					// Otherwise the setLayoutParams call below would start another layout pass and
					// call it again.
					viewTreeObserver.removeGlobalOnLayoutListener(this);
					int width = view.getMeasuredWidth();
					// A ratio of 0.5 and a measured width of 720 give a height of 360.
					params.height = (int) (hifiHeightWidthRatio * width + 0.5);
					view.setLayoutParams(params);
				}
			});
		}

	}

	/**
	 * 设置TextSize
	 * 
	 * @param textView
	 * @param textSize
	 */
	protected void viTextSize(TextView textView, ViSettingConstants.EBuyTextSize textSize) {
		if (textView != null) {
		    // 尺寸
			int textSizeInEBuyConfig = ViSettingConstants.TEXT_SIZE_MAPPING[textSize.ordinal()];
			// 通过屏幕比例进行适配
			textSizeInEBuyConfig = (int) ((textSizeInEBuyConfig * mDataDelivery.mWidthScale) + 0.5);
			// The scaled value is already in pixels, so COMPLEX_UNIT_PX keeps the TextView from
			// applying its own density scaling. For example, 28 with scale 1.5 gives 42.5, which
			// is truncated to 42.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInEBuyConfig);
		}
	}

	/**
	 * 计算传入的参数相对于设计图的大小，得到适应屏幕分辨率的像素值
	 * 
	 * @param valueInHifi
	 *            设计图中的像素
	 * @return
	 */
	protected double getViDimens(double valueInHifi) {
		// Unlike the setters, this returns the scaled value without rounding.
		return valueInHifi * mDataDelivery.mWidthScale;
	}
}
