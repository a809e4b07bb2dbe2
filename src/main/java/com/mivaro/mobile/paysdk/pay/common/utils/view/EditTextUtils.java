/*
 * Wires input fields to behaviour through listeners only, keeping no state of its own.
 * editTextAndDelBtn ties a clear button's visibility to the field's text and focus; editTextPhone
 * adds a second watcher that rewrites the text into grouped digits.
 */
package com.mivaro.mobile.paysdk.pay.common.utils.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Pairs an input field with its clear button: the button shows while the field has text and
 * focus, and empties the field when tapped.
 */
public class EditTextUtils {

    public static void editTextAndDelBtn(final EditText editText, final View delBtn) {
        // Starts hidden; only a text or focus change can show it.
        delBtn.setVisibility(View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the focus listener below, so whichever changes last, text or focus,
                // decides visibility.
                delBtn.setVisibility(s.length() > 0 && editText.hasFocus() ? View.VISIBLE : View.GONE);
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                delBtn.setVisibility(hasFocus && editText.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides the button.
                editText.setText("");
            }
        });
    }

    /**
     * As editTextAndDelBtn, and the digits of the mobile number shown in groups of 3, 4 and 4
     * ("138 0013 8000").
     */
    public static void editTextPhone(final EditText editText, final View delBtn) {
        // The clear-button watcher is added first, so it runs before the grouping watcher on each
        // change.
        editTextAndDelBtn(editText, delBtn);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are removed first, then the space at index 7 is inserted before the one
                // at 3, so 7 still counts bare digits: "13800138000" becomes "1380013 8000", then
                // "138 0013 8000".
                StringBuilder grouped = new StringBuilder(s.toString().replace(" ", ""));
                // No length cap here: thirteen digits give "138 0013 800012".
                if (grouped.length() > 7) {
                    grouped.insert(7, ' ');
                }
                if (grouped.length() > 3) {
                    grouped.insert(3, ' ');
                }
                // Replacing s fires afterTextChanged again; the second pass finds the text already
                // grouped and stops, so without this check it would loop.
                if (!grouped.toString().equals(s.toString())) {
                    s.replace(0, s.length(), grouped);
                }
            }
        });
    }
}
