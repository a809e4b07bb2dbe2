/*
 * A TextView whose three constructors all apply the same OTF font through
 * Typeface.createFromAsset. A new Typeface is created for each instance.
 */
package com.mivaro.mobile.overseasbuy.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class HomeTimeTextView extends TextView {

    /**
     * This path is resolved relative to the app's assets folder.
     */
    private static final String FONT_PATH = "font/home_time_text.otf";

    public HomeTimeTextView(Context context) {
        super(context);
        setFontType(context);
    }

    public HomeTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFontType(context);
    }

    public HomeTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFontType(context);
    }

    private void setFontType(Context context) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
        setTypeface(tf);
    }
}
