/*
 * Bottom-anchored dialog offering camera, storage and cancel buttons, all wired to the one click
 * listener passed in, so that listener must tell them apart by view id and dismiss the dialog
 * itself when needed.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.mivaro.mobile.overseasbuy.R;

public class SelectPicDialog extends Dialog {
    private Context mContext;
    private View.OnClickListener mBtnClickListener;

    public SelectPicDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.dialog_float_up);
        mContext = context;
        mBtnClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_picture, null, false);
        view.findViewById(R.id.btn_picture_selectfrom_camera).setOnClickListener(mBtnClickListener);
        view.findViewById(R.id.btn_picture_selectfrom_storage).setOnClickListener(mBtnClickListener);
        view.findViewById(R.id.btn_picture_select_cancel).setOnClickListener(mBtnClickListener);
        setContentView(view);

        // The window attributes object is edited in place to pin the dialog to the bottom with
        // content height; tapping outside cancels it.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        setCanceledOnTouchOutside(true);
    }
}
