/*
 * Rewraps a TextView's text by inserting explicit line breaks at the character where the measured
 * width would pass the inner width. A width change or a text change schedules one rewrap through a
 * posted Runnable. Any pending post is removed first, so a burst of changes collapses into a
 * single pass. The rewrap's own setText is marked by mWrapping, so it does not schedule another
 * pass.
 */
package com.mivaro.mobile.overseasbuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that wraps its text at any character, so that long runs without spaces (codes, mixed
 * Chinese and Latin text) fill each line instead of breaking early.
 */
public class AutoLineTextView extends TextView {

    /**
     * True only during rewrap's own setText, so onTextChanged ignores the change that the rewrap
     * itself causes.
     */
    private boolean mWrapping;

    private final Runnable mRewrap = new Runnable() {
        @Override
        public void run() {
            rewrap();
        }
    };

    public AutoLineTextView(Context context) {
        super(context);
    }

    public AutoLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A change in height alone doesn't move any break, so only a width change triggers a
        // rewrap.
        if (w != oldw) {
            removeCallbacks(mRewrap);
            post(mRewrap);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before the first layout the width is 0; in that case the first onSizeChanged schedules
        // the pass instead.
        if (!mWrapping && getWidth() > 0) {
            removeCallbacks(mRewrap);
            post(mRewrap);
        }
    }

    /** Puts a line break wherever the next character would pass the width. */
    private void rewrap() {
        int avail = getWidth() - getPaddingLeft() - getPaddingRight();
        CharSequence text = getText();
        if (avail <= 0 || text == null || text.length() == 0) {
            return;
        }
        // Existing newlines, including those added by an earlier pass, are dropped, so each pass
        // wraps from scratch for the current width.
        String raw = text.toString().replace("\n", "");
        StringBuilder sb = new StringBuilder();
        float lineWidth = 0;
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            float cw = getPaint().measureText(String.valueOf(c));
            // The sb.length() check stops a break before the very first character. Example: avail
            // 100 and three characters 40 wide each. The third gives 80 + 40 = 120 > 100, so a
            // break goes before it.
            if (lineWidth + cw > avail && sb.length() > 0) {
                sb.append('\n');
                lineWidth = 0;
            }
            sb.append(c);
            lineWidth += cw;
        }
        String wrapped = sb.toString();
        // After one pass the text already equals its wrapped form, so a repeat pass at the same
        // width changes nothing and calls no setText.
        if (!wrapped.equals(text.toString())) {
            mWrapping = true;
            setText(wrapped);
            mWrapping = false;
        }
    }
}
