/*
 * EditText that blocks paste from its text context menu; every other menu action runs normally.
 */
package com.mivaro.mobile.paysdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class PasteUnableEdittext extends EditText {
    public PasteUnableEdittext(Context context) {
        super(context);
    }

    public PasteUnableEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        System.out.println("id:" + id);
        // Returning false without calling super leaves the paste unhandled, so no text is
        // inserted.
        if (id == android.R.id.paste) {
            return false;
        }
        return super.onTextContextMenuItem(id);
    }
}
