/*
 * Base PopupWindow that turns a content view into a dimmed, focusable popup that closes on an
 * outside tap, then runs three subclass hooks in order: initViews, initEvents, init. Only the
 * (View, int, int) constructor stores popRootView and runs the hooks; the other constructors just
 * forward to PopupWindow and leave popRootView null.
 */
package com.mivaro.mobile.paysdk.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.mivaro.mobile.paysdk.R;

public abstract class BasePopUpWindow extends PopupWindow {

    /**根节点*/
    protected View popRootView;

    public BasePopUpWindow() {
        super();
    }

    public BasePopUpWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    public BasePopUpWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public BasePopUpWindow(View contentView) {
        super(contentView);
    }

    /**
     * @param contentView
     */
    public BasePopUpWindow(View contentView, int width, int height) {
        // The hooks run before any subclass constructor body or field initializer, so a subclass
        // field with an initializer would overwrite what a hook assigned to it.
        super(contentView, width, height, true);
        this.popRootView = contentView;
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // Alpha 0xB0 of 0xFF over black gives the partial dim behind the popup.
        ColorDrawable dw = new ColorDrawable(0xb0000000);//点击外面的灰色背景
        this.setBackgroundDrawable(dw);//点击外面可消失
        this.setAnimationStyle(R.style.sdk_popwindow_style);
        /**
         * 除去list，cursor外尽可能提前初始化
         */
        initViews();
        initEvents();
        init();
    }

    /**
     * Searches only under popRootView, so this works only for windows built with the (View, int,
     * int) constructor.
     */
    public View findViewById(int id) {
        return popRootView.findViewById(id);
    }

    /**
     * 初始化view
     */
    public abstract void initViews();

    /**
     * 初始化管理
     */
    public abstract void initEvents();

    /**
     * 逻辑数据
     */
    public abstract void init();
}
