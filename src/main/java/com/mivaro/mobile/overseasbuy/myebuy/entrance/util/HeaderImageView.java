/*
 * Draws the view's bitmap as a circle, with an optional ring around it, in place of the normal
 * image drawing. onDraw falls back to plain ImageView drawing when there is no bitmap drawable or
 * the view has no size. Otherwise it scales the bitmap through a shader to fill the whole view,
 * fills a circle inset by the border width, and then strokes the ring.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像，可带一圈描边
 */
public class HeaderImageView extends ImageView {

    /**
     * Stored in pixels; setBorderWith converts from dp.
     */
    private float mBorderWidth = 0;
    private int mBorderColor = Color.WHITE;
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mShaderMatrix = new Matrix();

    public HeaderImageView(Context context) {
        super(context);
    }

    public HeaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 描边宽度，单位 dp
     */
    public void setBorderWith(float width) {
        // For example, 2 dp at density 3 gives a 6-pixel border.
        mBorderWidth = width * getResources().getDisplayMetrics().density;
        invalidate();
    }

    /**
     * 描边颜色，如 "#ffffffff"
     */
    public void setBorderColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it can't parse, and the
        // previous color is kept.
        mBorderColor = Color.parseColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int w = getWidth();
        int h = getHeight();
        if (!(drawable instanceof BitmapDrawable) || w == 0 || h == 0
                || ((BitmapDrawable) drawable).getBitmap() == null) {
            super.onDraw(canvas);
            return;
        }
        Bitmap src = ((BitmapDrawable) drawable).getBitmap();
        float radius = Math.min(w, h) / 2f;
        // The shader scales the bitmap to the view, so no scaled copy is made on each draw.
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Width and height are scaled separately, so a bitmap whose shape differs from the view is
        // stretched; for example, 200x100 drawn into 100x100 gets scales of 0.5 and 1.
        mShaderMatrix.setScale(w / (float) src.getWidth(), h / (float) src.getHeight());
        shader.setLocalMatrix(mShaderMatrix);
        mBitmapPaint.setShader(shader);
        // The fill radius leaves room for the ring: with a 100x100 view and a 6 px border, the
        // image circle has radius 44.
        canvas.drawCircle(w / 2f, h / 2f, radius - mBorderWidth, mBitmapPaint);
        if (mBorderWidth > 0) {
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            mBorderPaint.setColor(mBorderColor);
            // A stroke is centred on its path, so radius minus half the width puts the ring's
            // outer edge on the view edge: 50 - 3 = 47, so the ring spans 44 to 50.
            canvas.drawCircle(w / 2f, h / 2f, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
