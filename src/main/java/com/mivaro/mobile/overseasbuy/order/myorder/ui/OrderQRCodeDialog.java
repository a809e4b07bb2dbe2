/*
 * A dialog that shows one given bitmap, for example an order QR code, in a fixed layout. The
 * bitmap is stored in the constructor and set on the image in onCreate, after the window
 * attributes are sized to 90% of the display width. Tapping outside the dialog closes it.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mivaro.mobile.overseasbuy.R;

public class OrderQRCodeDialog extends Dialog implements View.OnClickListener {

    private Bitmap mBitmap;
    private ImageView mQRCodeImage;

    public OrderQRCodeDialog(Context context, Bitmap bitmap, int theme) {
        super(context, theme);
        mBitmap = bitmap;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_qrcode);
        
        mQRCodeImage = (ImageView) findViewById(R.id.order_qrcode_image);
        
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = 17;
        params.height = -2;
        // Example: on a display 1080 pixels wide the width becomes (int)(0.9 * 1080) = 972.
        params.width = (int)(0.9 * getWindow().getWindowManager().getDefaultDisplay().getWidth());
        setCanceledOnTouchOutside(true);
        mQRCodeImage.setImageBitmap(mBitmap);
    }
    
    /**
     * Scales pix from a 480-wide reference to viewWidth, with integer division. For example,
     * viewWidth 720 and pix 10 give 7200 / 480 = 15. A viewWidth of 0 or less gives 0.
     */
    public int calculatepix(int viewWidth, int pix) {
        int result = 0;
        if(viewWidth > 0)
        {
            result = viewWidth * pix / 480;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        
    }
}
