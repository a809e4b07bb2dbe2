/*
 * Shows a dialog pinned to the bottom of the screen with save-picture, share and cancel buttons.
 * All three buttons report to the one click listener the caller passes in, so the caller tells
 * them apart by view id. The buttons are wired in onCreate, which runs before the dialog is first
 * shown.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.mivaro.mobile.overseasbuy.R;

/**
 * Bottom dialog with save-picture, share and cancel buttons.
 */
public class GoodsShareDialog extends Dialog {

    private Context mContext;

    private View.OnClickListener mBtnClickListener;

    public GoodsShareDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.dialog_float_up);
        mContext = context;
        mBtnClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.goods_dialog_select_layout, null, false);
        // The same listener is set on all three buttons, so its onClick has to switch on the
        // clicked view's id.
        contentView.findViewById(R.id.btn_save_picture_to_sd).setOnClickListener(mBtnClickListener);
        contentView.findViewById(R.id.btn_share_to_firend).setOnClickListener(mBtnClickListener);
        contentView.findViewById(R.id.btn_picture_cancal).setOnClickListener(mBtnClickListener);
        setContentView(contentView);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Touching outside the dialog cancels it, which closes it without any of the buttons'
        // clicks reaching the listener.
        setCanceledOnTouchOutside(true);
    }
}
