/*
 * Base for popup windows built around one content view. The three-argument constructor makes the
 * popup focusable, touchable and closable by touching outside it, dims its background and sets the
 * SDK animation. It then calls the subclass hooks initViews, initEvents and init, in that order.
 * findViewById looks children up in that content view.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.mivaro.mobile.paysdk.pay.R;

public abstract class BasePopUpWindow extends PopupWindow {

	/**
	 * Set only by the three-argument constructor; with any other constructor it stays null and
	 * findViewById throws NullPointerException.
	 */
	protected View popRootView; //根View

	public BasePopUpWindow() {
		super();
	}

	public BasePopUpWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BasePopUpWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BasePopUpWindow(Context context) {
		super(context);
	}

	public BasePopUpWindow(int width, int height) {
		super(width, height);
	}

	public BasePopUpWindow(View contentView, int width, int height,
			boolean focusable) {
		super(contentView, width, height, focusable);
	}
	/**
	 * 构造方法
	 * @param contentView 需要显示的布局View
	 * @param width  PopUpWindow宽度
	 * @param height PopUpWindow高度
	 */
	public BasePopUpWindow(final View contentView, int width, int height) {
		super(contentView, width, height, true);

		this.popRootView = contentView;

		setFocusable(true);
		setOutsideTouchable(true);
		setTouchable(true);

		// Semi-transparent black background drawn behind the content.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);

		setAnimationStyle(R.style.paysdk_popwindow_style);
		// These hooks run inside this constructor, before a subclass constructor body and its
		// field initializers, so they must not depend on subclass fields.
		initViews();
		initEvents();

		init();
	}
	
	public BasePopUpWindow(View contentView) {
		super(contentView);
	}

	/**
	 * 初始化数据
	 */
	public abstract void init();
	
	/**
	 * 初始化View
	 */
	public abstract void initViews();

	/**
	 * 初始化Eevent
	 */
	public abstract void initEvents();
	
	/**
	 * getChildViewById
	 */
	public View findViewById(int id) {
		// Delegates to the stored content view, not to the popup's current content view.
		return popRootView.findViewById(id);
	}
}
