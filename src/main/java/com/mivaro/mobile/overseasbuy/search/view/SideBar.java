package com.mivaro.mobile.overseasbuy.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical index of letters beside a list. Touching or sliding over it reports the letter under
 * the finger (once per change) and shows it in the optional hint view. While touched it keeps the
 * views around it, and a drawer it sits in, from taking the gesture.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] DEFAULT_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private List<String> mLetters = new ArrayList<String>(Arrays.asList(DEFAULT_LETTERS));
    private OnTouchingLetterChangedListener mListener;
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;
    private DrawerLayout mDrawerLayout;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The view that shows the touched letter in large type; it is hidden when the touch ends.
     */
    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    /**
     * Shows these letters instead of A-Z and "#".
     */
    public void drawLetter(List<String> letters) {
        mLetters = new ArrayList<String>(letters);
        mChoose = -1;
        invalidate();
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        mDrawerLayout = drawerLayout;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = mLetters.size();
        if (size == 0) {
            return;
        }
        int width = getWidth();
        float singleHeight = (float) getHeight() / size;
        mPaint.setTextSize(Math.min(singleHeight * 0.7f, width * 0.7f));
        for (int i = 0; i < size; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#ff6600") : Color.parseColor("#666666"));
            mPaint.setTypeface(i == mChoose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            String letter = mLetters.get(i);
            float x = (width - mPaint.measureText(letter)) / 2;
            float y = singleHeight * i + singleHeight / 2 + mPaint.getTextSize() / 3;
            canvas.drawText(letter, x, y, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int size = mLetters.size();
        if (size == 0 || getHeight() == 0) {
            return super.dispatchTouchEvent(event);
        }
        int action = event.getAction();
        int c = (int) (event.getY() / getHeight() * size);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            lockDrawer(false);
            invalidate();
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            lockDrawer(true);
        }
        if (c != mChoose && c >= 0 && c < size) {
            if (mListener != null) {
                mListener.onTouchingLetterChanged(mLetters.get(c));
            }
            if (mTextDialog != null) {
                mTextDialog.setText(mLetters.get(c));
                mTextDialog.setVisibility(View.VISIBLE);
            }
            mChoose = c;
            invalidate();
        }
        return true;
    }

    private void lockDrawer(boolean lock) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(lock);
        }
        View drawer = findDrawer();
        if (drawer != null && (!lock || mDrawerLayout.isDrawerOpen(drawer))) {
            // The open drawer holding the bar stays open while a finger slides over the letters.
            mDrawerLayout.setDrawerLockMode(lock ? DrawerLayout.LOCK_MODE_LOCKED_OPEN
                    : DrawerLayout.LOCK_MODE_UNLOCKED, drawer);
        }
    }

    /**
     * The drawer of mDrawerLayout that holds this bar, or null when the bar is in none.
     */
    private View findDrawer() {
        if (mDrawerLayout == null) {
            return null;
        }
        View child = this;
        while (child.getParent() instanceof View && child.getParent() != mDrawerLayout) {
            child = (View) child.getParent();
        }
        if (child.getParent() != mDrawerLayout
                || ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity == Gravity.NO_GRAVITY) {
            return null;
        }
        return child;
    }
}
