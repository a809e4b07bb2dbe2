/*
 * Draws a ring gauge: a full background circle, then a clockwise arc from mStartAngle sized by
 * mProgress/mMax, and optionally a bitmap centred on the arc's end. Every setter stores its value
 * and calls invalidate(), and onDraw works out all geometry again from the current size on each
 * pass. The ring sits in the largest square at the view's top-left, inset so the stroke and the
 * end bitmap stay inside.
 */
package com.mivaro.mobile.overseasbuy.memunit.memunion.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 会员等级经验环：底环表示整圈，进度弧从起始角度顺时针画出，弧的末端可画一个标记图片。
 */
public class LevelPointView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    private int mCricleColor = Color.LTGRAY;
    private int mCricleProgressColor = Color.RED;
    /**
     * Angles follow Canvas.drawArc: 0 is three o'clock and positive angles run clockwise, so 270
     * starts at twelve o'clock.
     */
    private int mStartAngle = 270;
    private int mMax = 100;
    private int mProgress = 0;
    private int mEndTagDrawableId = 0;
    private Bitmap mEndTag;

    public LevelPointView(Context context) {
        super(context);
    }

    public LevelPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelPointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setStartAngle(int startAngle) {
        mStartAngle = startAngle;
        invalidate();
    }

    public void setCricleColor(int color) {
        mCricleColor = color;
        invalidate();
    }

    public void setCricleProgressColor(int color) {
        mCricleProgressColor = color;
        invalidate();
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    /**
     * 进度超出 [0, max] 时按边界画
     */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setEndTagDrawableId(int drawableId) {
        if (mEndTagDrawableId != drawableId) {
            mEndTagDrawableId = drawableId;
            // Decodes only when the id changes, so repeated calls with the same id reuse the
            // bitmap; an id of 0 drops it.
            mEndTag = drawableId == 0 ? null : BitmapFactory.decodeResource(getResources(), drawableId);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is 4dp, e.g. 8px at density 2.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        float tagHalf = mEndTag == null ? 0 : Math.max(mEndTag.getWidth(), mEndTag.getHeight()) / 2f;
        // The inset keeps both the half stroke and half of the bitmap's larger side inside the
        // bounds; with an 8px stroke and a 30x20 tag it is max(4, 15) = 15.
        float inset = Math.max(stroke / 2, tagHalf);
        // Uses the shorter side, so a 200x300 view gets its circle in the top 200x200 square.
        float size = Math.min(getWidth(), getHeight());
        mOval.set(inset, inset, size - inset, size - inset);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(mCricleColor);
        canvas.drawArc(mOval, 0, 360, false, mPaint);

        // Clamps the ratio to 0..1 and treats max <= 0 as empty, which avoids dividing by zero;
        // progress 30 of max 120 gives 0.25, a 90 degree sweep.
        float ratio = mMax <= 0 ? 0 : Math.max(0, Math.min(1f, mProgress / (float) mMax));
        float sweep = 360 * ratio;
        // A progress colour of 0 (fully transparent) skips the arc, but the end tag is still
        // placed.
        if (mCricleProgressColor != 0) {
            mPaint.setColor(mCricleProgressColor);
            canvas.drawArc(mOval, mStartAngle, sweep, false, mPaint);
        }
        if (mEndTag != null) {
            // The tag goes at start plus sweep on the circle; with y growing downward, cos and sin
            // follow drawArc's clockwise direction, so start 270 with sweep 90 puts it at three
            // o'clock.
            double angle = Math.toRadians(mStartAngle + sweep);
            float r = mOval.width() / 2;
            float cx = mOval.centerX() + (float) (r * Math.cos(angle));
            float cy = mOval.centerY() + (float) (r * Math.sin(angle));
            canvas.drawBitmap(mEndTag, cx - mEndTag.getWidth() / 2f, cy - mEndTag.getHeight() / 2f, null);
        }
    }
}
