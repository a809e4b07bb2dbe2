/*
 * A dialog anchored to the bottom of the screen that offers male, female and cancel buttons. All
 * three share the caller's single click listener, so the caller tells them apart by view id and
 * handles dismissal itself. onCreate inflates the layout, wires the buttons and places the window
 * at the bottom, sized to its content.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.mivaro.mobile.overseasbuy.R;

/**
 * 选择性别Dialog
 */
public class SelectSexDialog extends Dialog {

    private Context mContext;
    private View.OnClickListener mBtnClickListener;
	
    public SelectSexDialog(Context context, View.OnClickListener btnClickListener) {
        super(context, R.style.dialog_float_up);
        mContext = context;
        mBtnClickListener = btnClickListener;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null parent means the layout's root size is not applied here. The window attributes
        // set below decide the height instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_sex, null, false);
        view.findViewById(R.id.btn_male).setOnClickListener(mBtnClickListener);
        view.findViewById(R.id.btn_female).setOnClickListener(mBtnClickListener);
        view.findViewById(R.id.btn_select_sex_cancel).setOnClickListener(mBtnClickListener);
        setContentView(view);
        // The attributes object is changed in place, so gravity and height take effect without
        // being set back explicitly.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A touch outside the window cancels the dialog without reaching the listener.
        setCanceledOnTouchOutside(true);
    }

}
