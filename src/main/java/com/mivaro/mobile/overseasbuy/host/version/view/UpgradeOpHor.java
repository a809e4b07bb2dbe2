/*
 * A horizontal bar of upgrade actions that inflates dialog_upgrade_op_hor into itself. It exposes
 * its single button so callers can set the button's label and click handling.
 */
package com.mivaro.mobile.overseasbuy.host.version.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mivaro.mobile.overseasbuy.R;

/**
 * 更新操作按钮
 */
public class UpgradeOpHor extends LinearLayout {
    private Button mButton1;

    public UpgradeOpHor(Context context) {
        super(context);
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_upgrade_op_hor, null);
        // The inflated layout fills this view in both directions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        this.addView(view, params);
        // initView runs after addView, because findViewById can only find the button once the
        // inflated layout is attached.
        initView(context);
    }

    /**
     * 初始化View
     *
     * @param context
     */
    public void initView(Context context) {
        mButton1 = (Button) findViewById(R.id.button1);
    }

    /**
     * 设置第一个按钮点击事件
     *
     * @param button1_str
     * @param listener
     */
    public void setButton1(String button1_str, OnClickListener listener) {
        // Each call replaces both the label and the listener.
        mButton1.setText(button1_str);
        mButton1.setOnClickListener(listener);
    }
}
