package com.mivaro.mobile.overseasbuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * @ClassName: InnerScrollView
 * @Description: 提供内部滑动view，对滑动冲突处理
 */
public class InnerScrollView extends ScrollView {

	// 父view
	private PagerScrollView parentScrollView;
	// 当前是否可以滑动
	private boolean isCanScroll = true;
	// 当前的竖直方向上位置
	private int currentY;

	public InnerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Without a parent set, touches go straight to ScrollView and the parent is never locked or
	 * released.
	 */
	public void setparentView(PagerScrollView mScrollView) {
		this.parentScrollView = mScrollView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean consumed = false;
		// 判断首个孩子
		View view = getChildAt(0);
		if (view == null) {
			return super.onTouchEvent(ev);
		}
		if (parentScrollView != null) {
			// view初始化
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				// 初始化父，子view竖直方向上位置
				currentY = (int) ev.getY();
				// 父view 不可滑动
				setParentScrollAble(false);

			} else if (ev.getAction() == MotionEvent.ACTION_UP) {
				// 如果此view快滑到顶部，目的是使父view可滑动
				if (getScrollY() <= 0) {
					// 设置父view可滑动
					setParentScrollAble(true);
				}
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				// Moving the finger down while already at the top hands scrolling to the parent.
				// This view then consumes nothing, since consumed is always false.
				int scrollY = getScrollY();
				// 不断移动手指的y位置
				int deltaY = (int) ev.getY();
				// 如果向上移动滑动(down向下滑动)
				// currentY：original location 初始位置
				// deltaY：the last location 当前的位置
				if (currentY < deltaY && scrollY <= 0) {
					// 设置父view可以滑动，子view不能动
					setParentScrollAble(true);
					return consumed;
				}
				// Any other move keeps the parent locked. currentY is moved along, so the
				// direction is judged per step, not from the down point.
				setParentScrollAble(false);
				currentY = deltaY;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void setParentScrollAble(boolean flag) {
		// Only reached inside the parentScrollView null check in onTouchEvent.
		parentScrollView.setSanScroll(flag);
		isCanScroll = flag;
	}

	public boolean getScrollAble() {
		return isCanScroll;
	}
}
