package com.mivaro.mobile.overseasbuy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/**
 * A dialog that shows the given view at the given size in pixels (0 or less keeps the size the
 * content asks for) with the given style.
 */
public class MyDialog extends Dialog {

    private final int mWidth;
    private final int mHeight;
    private final View mContentView;

    public MyDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        mWidth = width;
        mHeight = height;
        mContentView = layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mContentView);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (mWidth > 0) {
            params.width = mWidth;
        }
        if (mHeight > 0) {
            params.height = mHeight;
        }
        getWindow().setAttributes(params);
    }
}
