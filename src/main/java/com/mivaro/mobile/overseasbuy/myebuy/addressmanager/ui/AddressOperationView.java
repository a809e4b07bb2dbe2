/*
 * Compound LinearLayout that inflates a bar with an add button, a change button and a "done" text
 * button, and stretches it to fill itself. The host switches the bar between states through the
 * visibility setters and wires each button through its click setter. initView looks the buttons up
 * in the inflated view, so it must run after inflation, and each setter relies on it having found
 * its button.
 */
package com.mivaro.mobile.overseasbuy.myebuy.addressmanager.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

public class AddressOperationView extends LinearLayout{

    private View mAddressOperationView;

    private ImageView mBtnAddressAdd;

    private ImageView mBtnAddressChange;

    private TextView mBtnAddressChangeDone;

    /**
     * The only constructor takes attributes, so this view is meant to be declared in XML layouts.
     */
    public AddressOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then added with MATCH_PARENT on both sides so it fills this
        // layout.
        mAddressOperationView = inflater.inflate(R.layout.view_address_operation, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mAddressOperationView, params);
        initView();
    }

    private void initView() {
        mBtnAddressAdd = (ImageView) mAddressOperationView.findViewById(R.id.btn_address_add);
        mBtnAddressChange = (ImageView) mAddressOperationView.findViewById(R.id.btn_address_change);
        mBtnAddressChangeDone = (TextView) mAddressOperationView.findViewById(R.id.btn_address_change_done);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setBtnAddVisibility(int visibility) {
        mBtnAddressAdd.setVisibility(visibility);
    }

    public void setBtnChangeVisibility(int visibility) {
        mBtnAddressChange.setVisibility(visibility);
    }

    public void setBtnChangeDoneVisibility(int visibility) {
        mBtnAddressChangeDone.setVisibility(visibility);
    }

    public void setBtnAddOnClickListener(OnClickListener onClickListener) {
        mBtnAddressAdd.setOnClickListener(onClickListener);
    }

    public void setBtnChangeOnClickListener(OnClickListener onClickListener) {
        mBtnAddressChange.setOnClickListener(onClickListener);
    }

    public void setBtnChangeDoneOnClickListener(OnClickListener onClickListener) {
        mBtnAddressChangeDone.setOnClickListener(onClickListener);
    }
}
