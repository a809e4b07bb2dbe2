/*
 * The base frame for a tab page. Subclasses fill it by inflating a layout resource and implement
 * the page callbacks.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class TabItemLayout extends FrameLayout implements onPageChangedCallback {

    public TabItemLayout(Context context) {
        super(context);
    }

    protected void setContentView(int layoutId) {
        // Inflating with a null parent means the root's own layout attributes are not turned into
        // layout params before addView.
        View root = LayoutInflater.from(getContext()).inflate(layoutId, null);
        addView(root);
    }
}
