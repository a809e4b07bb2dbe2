/*
 * Replaces the base camera manager's framing rectangle with a wide 5:3 one computed from the
 * default display size.
 */
package com.mivaro.mobile.overseasbuy.barcode.zxing;

import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

/**
 * 会员卡号扫码相机：扫描框为5:3的横向矩形，与会员卡扫描界面绘制的框一致。
 */
public class MemberCardNumCameraManager extends CameraManager {

    public MemberCardNumCameraManager(Context context) {
        super(context);
    }

    /**
     * 宽为较短边的5/6，高为宽的3/5，水平居中，位于上下空白的2/5处
     */
    @Override
    public Rect getFramingRect() {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int smallerDimension = Math.min(display.getWidth(), display.getHeight());
        int width = smallerDimension * 5 / 6;
        int height = width * 3 / 5;
        int leftOffset = (display.getWidth() - width) / 2;
        // It sits a little above centre; on a 1080x1920 screen: width 900, height 540, left 90,
        // top (1920-540)*2/5 = 552.
        int topOffset = (display.getHeight() - height) * 2 / 5;
        return new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
    }
}
