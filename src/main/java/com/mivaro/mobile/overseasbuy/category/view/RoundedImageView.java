/*
 * onDraw clips the canvas to a rounded rectangle, lets ImageView draw the picture inside it, then
 * restores the canvas and strokes the same rounded rectangle with the border paint, so the border
 * is not clipped. Corner radius and border width are fixed at 4 and 1 density-independent pixels;
 * the border starts transparent, so it is invisible until setBorderColor sets another colour.
 */
package com.mivaro.mobile.overseasbuy.category.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image with rounded corners and a thin border around them. The border colour marks the chosen
 * item, so callers change it with setBorderColor.
 */
public class RoundedImageView extends ImageView {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private float mCornerRadius;
    private float mBorderWidth;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        mCornerRadius = 4 * density;
        mBorderWidth = 1 * density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(Color.TRANSPARENT);
    }

    public void setBorderColor(int color) {
        // Skipping an unchanged colour avoids a needless redraw.
        if (mBorderPaint.getColor() != color) {
            mBorderPaint.setColor(color);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mBorderWidth / 2;
        // Insetting by half the stroke width keeps the whole stroke, centred on the path, inside
        // the view; at density 2 the border is 2px wide and the inset 1px.
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mBorderPaint);
    }
}
