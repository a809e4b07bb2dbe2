/*
 * Shows the share link from the "url" extra as a QR code sized to the screen width, with the
 * "desc" extra below it when that is not empty. If the code can't be made, the picture stays blank
 * and a toast appears. A tap on the close button or on the root finishes the screen.
 */
package com.mivaro.mobile.overseasbuy.host.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;

import java.util.Hashtable;

/**
 * 二维码分享：把分享链接（extra "url"）生成二维码显示，下方显示描述（extra "desc"），供他人扫码。
 */
public class BarCodeShareActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bar_code_share_layout);
        setIsUseSatelliteMenu(false);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String desc = intent.getStringExtra("desc");

        ImageView barcodeView = (ImageView) findViewById(R.id.share_barcode);
        TextView descView = (TextView) findViewById(R.id.share_desc);
        findViewById(R.id.share_close).setOnClickListener(this);
        findViewById(R.id.share_root).setOnClickListener(this);

        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }
        // 二维码边长为屏幕宽度的396/720
        int size = getResources().getDisplayMetrics().widthPixels * 396 / 720;
        // createQRCode returns null for a null or empty url, so a missing extra ends in the toast
        // below.
        Bitmap bitmap = createQRCode(url, size);
        if (bitmap != null) {
            barcodeView.setImageBitmap(bitmap);
        } else {
            displayToast(R.string.share_barcode_fail);
        }
    }

    /**
     * 生成二维码图片，内容为空或编码失败时返回null
     */
    static Bitmap createQRCode(String content, int size) {
        // A zero or negative side would make the pixel array and Bitmap.createBitmap fail, so it
        // is refused before encoding.
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        // UTF-8 lets non-ASCII content, such as Chinese text, be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Fill is row-major: module (x, y) lands at index y * size + x, opaque black
                    // when set and opaque white otherwise.
                    pixels[y * size + x] = bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            // Content the writer can't encode, such as text too long for a QR code, gives null and
            // so the toast.
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // The close button and the root both use this listener, so a tap on either closes the
        // screen.
        finish();
    }
}
