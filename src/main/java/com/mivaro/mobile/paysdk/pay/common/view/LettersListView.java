/*
 * Draws each letter of the array in an equal horizontal band down the view and turns touch
 * positions into band indexes. mChoose remembers the last reported band so that a listener hears
 * only changes, and it is reset when the touch ends.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mobile.paysdk.pay.R;

/**
 * Vertical index of initials (the paysdk_uppercase_letters array). Touching or sliding over it
 * reports the letter under the finger; lifting the finger reports "".
 */
public class LettersListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s, MotionEvent event);
    }

    private final String[] mLetters;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    /**
     * -1 means no band is selected.
     */
    private int mChoose = -1;

    public LettersListView(Context context) {
        this(context, null);
    }

    public LettersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLetters = context.getResources().getStringArray(R.array.paysdk_uppercase_letters);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels, so the letters follow the user's font size setting.
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.length == 0) {
            return;
        }
        // Band height: with 26 letters and a height of 520, each band is 20 pixels.
        float cell = getHeight() / (float) mLetters.length;
        for (int i = 0; i < mLetters.length; i++) {
            // The baseline sits three quarters down the band; in that example, letter 0 is drawn
            // at y 15.
            canvas.drawText(mLetters[i], getWidth() / 2f, cell * i + cell * 0.75f, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // y 105 of 520 with 26 letters gives 5.25, cut to 5; a y just above the top truncates to
        // 0, and one past the bottom gives an index at or above the length, which is filtered
        // below.
        int index = mLetters.length == 0 ? -1 : (int) (event.getY() / getHeight() * mLetters.length);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mListener != null) {
                mListener.onTouchingLetterChanged("", event);
            }
        } else if (index != mChoose && index >= 0 && index < mLetters.length) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(mLetters[index], event);
            }
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }
}
