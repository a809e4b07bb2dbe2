/*
 * Forces every background set through setBackgroundDrawable to title_btn_bg, ignoring the drawable
 * passed in.
 */
package com.mivaro.mobile.overseasbuy.view.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.mivaro.mobile.overseasbuy.R;

public class CompButton extends Button {

    public CompButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setBackgroundDrawable(Drawable d) {
        // setBackground routes here too, so a background from style or XML is replaced as well.
        super.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_btn_bg));
    }

}
