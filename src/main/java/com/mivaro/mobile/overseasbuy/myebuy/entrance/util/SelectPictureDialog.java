/*
 * A dialog anchored to the bottom of the screen that offers three buttons: camera, storage and
 * cancel. All three share the one click listener the caller passes in, so the caller tells them
 * apart by view id and decides what happens next. Nothing in this class dismisses the dialog on a
 * click. The layout and window placement are set up in onCreate, which runs the first time the
 * dialog is shown.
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
 * 选择图片来源Dialog
 */
public class SelectPictureDialog extends Dialog {

    private Context mContext;
    private View.OnClickListener mBtnClickListener;
	
    public SelectPictureDialog(Context context, View.OnClickListener btnClickListener) {
        super(context, R.style.dialog_float_up);
        mContext = context;
        mBtnClickListener = btnClickListener;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the layout's own root size is not applied here. The
        // window attributes below control the final width and height.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_picture, null, false);
        view.findViewById(R.id.btn_picture_selectfrom_camera).setOnClickListener(mBtnClickListener);
        view.findViewById(R.id.btn_picture_selectfrom_storage).setOnClickListener(mBtnClickListener);
        view.findViewById(R.id.btn_picture_select_cancel).setOnClickListener(mBtnClickListener);

        setContentView(view);
        // The returned attributes object is changed in place. BOTTOM pins the window to the screen
        // bottom, and WRAP_CONTENT makes its height fit the three buttons.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A touch outside the window cancels the dialog without calling the button listener.
        setCanceledOnTouchOutside(true);
    }
}
