/*
 * Keeps a clear button in step with one EditText. setOperEditText attaches a text watcher and
 * wraps the field's focus listener, and both call updateVisibility. updateVisibility shows the
 * button only while the field has focus and non-empty text. A tap sets the field's text to empty,
 * which fires the watcher and so hides the button.
 */
package com.mivaro.mobile.overseasbuy.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * The clear button of an input field: shown while the field it serves has focus and holds text,
 * and a tap empties the field.
 */
public class DelImgView extends ImageView implements View.OnClickListener {

    private EditText mEditText;

    public DelImgView(Context context) {
        super(context);
        init();
    }

    public DelImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DelImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnClickListener(this);
    }

    /** Binds the field this button clears; shows or hides the button at once. */
    public void setOperEditText(EditText editText) {
        // Each call adds a watcher and wraps the field's current focus listener; a field bound
        // earlier keeps its listeners, but updateVisibility reads only mEditText.
        mEditText = editText;
        if (editText == null) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateVisibility();
            }
        });
        // The field's existing focus listener is kept and called first, so binding does not
        // replace the host's own focus handling.
        final View.OnFocusChangeListener previous = editText.getOnFocusChangeListener();
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (previous != null) {
                    previous.onFocusChange(v, hasFocus);
                }
                updateVisibility();
            }
        });
        // Sets the starting state, since neither listener fires until the text or the focus
        // changes.
        updateVisibility();
    }

    private void updateVisibility() {
        boolean show = mEditText != null && mEditText.hasFocus() && mEditText.getText() != null
                && mEditText.getText().length() > 0;
        // GONE rather than INVISIBLE, so the hidden button frees its space in the layout.
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (mEditText != null) {
            // Setting "" runs afterTextChanged, which hides this button because the field is now
            // empty.
            mEditText.setText("");
        }
    }
}
