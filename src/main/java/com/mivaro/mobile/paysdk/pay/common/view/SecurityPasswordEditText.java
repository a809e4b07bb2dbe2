/*
 * An invisible EditText fills the frame and takes the digits, while a row of six equal-width
 * TextViews above it shows one dot per digit. Its watcher redraws the dots on each change and
 * calls the listener once the text reaches six characters. Callers focus or clear the hidden field
 * through the getter and clearSecurityEdit.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-digit payment password box: one cell per digit, showing a dot for each digit typed into
 * the hidden field behind them. When the sixth digit is typed the listener gets the number.
 */
public class SecurityPasswordEditText extends FrameLayout {

    /**
     * Sets both the cell count and the field's length cap.
     */
    public static final int LENGTH = 6;

    public interface SecurityEditCompleListener {
        void onNumCompleted(String num);
    }

    private final EditText mEditText;
    private final TextView[] mCells = new TextView[LENGTH];
    private SecurityEditCompleListener mListener;

    public SecurityPasswordEditText(Context context) {
        this(context, null);
    }

    public SecurityPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        // Asks for the numeric keyboard in password mode.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The cap drops a seventh digit, so the text never passes six and a full code stays as
        // typed.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        mEditText.setCursorVisible(false);
        // Fully transparent yet still able to take focus and input, so only the cells are seen.
        mEditText.setAlpha(0f);
        // Added first, so the cells added after it are drawn over it.
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout cells = new LinearLayout(context);
        for (int i = 0; i < LENGTH; i++) {
            mCells[i] = new TextView(context);
            mCells[i].setGravity(Gravity.CENTER);
            // Weight 1 with zero width splits the row into six equal cells.
            cells.addView(mCells[i], new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(cells, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The cells sit on top and get the taps, so they pass focus on to the hidden field.
        cells.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.requestFocus();
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < LENGTH; i++) {
                    // With three digits typed, cells 0 to 2 show a dot and cells 3 to 5 are blank.
                    mCells[i].setText(i < s.length() ? "\u25CF" : "");
                }
                // The listener gets the digits themselves; it runs again only after the text drops
                // below six and reaches six once more, for example after clearSecurityEdit.
                if (s.length() == LENGTH && mListener != null) {
                    mListener.onNumCompleted(s.toString());
                }
            }
        });
    }

    public void setSecurityEditCompleListener(SecurityEditCompleListener listener) {
        mListener = listener;
    }

    /** The field that takes the digits (for the keyboard). */
    public EditText getSecurityEdit() {
        return mEditText;
    }

    public void clearSecurityEdit() {
        // The watcher then blanks all six cells; with length 0 the listener is not called.
        mEditText.setText("");
    }
}
