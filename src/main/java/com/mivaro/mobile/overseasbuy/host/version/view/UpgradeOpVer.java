/*
 * A vertical list of upgrade choices (incremental, normal and cancel), inflated from
 * dialog_upgrade_op_ver. All three rows start hidden. Each setter reveals one row, sets its label
 * and attaches the listener to the whole row layout, so a tap anywhere in the row triggers it.
 * Only rows whose setter has been called are shown.
 */
package com.mivaro.mobile.overseasbuy.host.version.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

/**
 * 更新操作按钮
 */
public class UpgradeOpVer extends LinearLayout {

    private TextView mTxtIncUpgrade;
    private LinearLayout mLayoutIncUpgrade;

    private TextView mTxtNorUpgrade;
    private LinearLayout mLayoutNorUpgrade;

    private TextView mTxtCancel;
    private LinearLayout mLayoutCancel;

    public UpgradeOpVer(Context context) {
        super(context);
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_upgrade_op_ver, null);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        this.addView(view, params);
        // Runs after addView, so the lookups in initView find the inflated children.
        initView(context);
    }

    /**
     * 初始化View
     *
     * @param context
     */
    public void initView(Context context) {

        mLayoutIncUpgrade = (LinearLayout) findViewById(R.id.layout_upgrade_incremental);
        mTxtIncUpgrade = (TextView) findViewById(R.id.txt_upgrade_incremental);

        mLayoutNorUpgrade = (LinearLayout) findViewById(R.id.layout_upgrade_normal);
        mTxtNorUpgrade = (TextView) findViewById(R.id.txt_upgrade_normal);

        mLayoutCancel = (LinearLayout) findViewById(R.id.layout_cancel);
        mTxtCancel = (TextView) findViewById(R.id.txt_cancel);

        // Every row is hidden here, so an option whose setter is never called never appears.
        mLayoutIncUpgrade.setVisibility(View.GONE);
        mLayoutNorUpgrade.setVisibility(View.GONE);
        mLayoutCancel.setVisibility(View.GONE);
    }

    /**
     * 设置增量更新按钮点击事件
     */
    public void setIncBtnListener(String text, OnClickListener listener) {
        mLayoutIncUpgrade.setVisibility(View.VISIBLE);
        mTxtIncUpgrade.setText(text);
        // The listener is set on the row layout, not the text view, so the whole row is clickable.
        mLayoutIncUpgrade.setOnClickListener(listener);
    }

    /**
     * 设置普通更新按钮点击事件
     */
    public void setNorBtnListener(String text, OnClickListener listener) {
        mLayoutNorUpgrade.setVisibility(View.VISIBLE);
        mTxtNorUpgrade.setText(text);
        mLayoutNorUpgrade.setOnClickListener(listener);
    }

    /**
     * 设置取消按钮点击事件
     *
     * @param btnText  显示标题
     * @param listener
     */
    public void setCancelBtnListener(String btnText, OnClickListener listener) {
        mLayoutCancel.setVisibility(View.VISIBLE);
        mTxtCancel.setText(btnText);
        mLayoutCancel.setOnClickListener(listener);
    }

}
