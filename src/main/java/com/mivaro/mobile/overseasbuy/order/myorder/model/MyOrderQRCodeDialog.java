/*
 * Shows a bitmap, such as an order QR code, in a dialog built from a layout, with the theme passed
 * through to Dialog. The bitmap is stored at construction and set on the ImageView when the dialog
 * is created.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.model;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.overseasbuy.R;

public class MyOrderQRCodeDialog extends Dialog implements View.OnClickListener {

    private ImageView mQRCodeImage;
    private Bitmap mBitmap;
    private Context mContext;

    public MyOrderQRCodeDialog(Context context, Bitmap bitmap, int defaultDialog) {
        super(context, defaultDialog);
        mBitmap = bitmap;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorder_detail_qrcode);
        mQRCodeImage = (ImageView) findViewById(R.id.order_qrcode_image);
        mQRCodeImage.setImageBitmap(mBitmap);
    }

    @Override
    public void onClick(View v) {

    }
}
