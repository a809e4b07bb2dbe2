/*
 * Two NumberPickers hold month and year, laid side by side with equal width. The year listener
 * moves the month minimum so that past months of this year can't be picked, and both pickers
 * report through the same listener, which builds the date from their current values.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Month and year picker for a card's expiry date, from this month on. Each change is reported as
 * a Calendar set to the first day of the chosen month.
 */
public class SDKDatePicker extends LinearLayout {

    public interface DateWatcher {
        void onDateChanged(Calendar c);
    }

    /**
     * Years offered: from this year up to this year plus 20.
     */
    private static final int YEARS = 20;
    private final NumberPicker mMonth;
    private final NumberPicker mYear;
    private DateWatcher mWatcher;

    public SDKDatePicker(Context context) {
        this(context, null);
    }

    public SDKDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        final Calendar now = Calendar.getInstance();
        mMonth = new NumberPicker(context);
        // Calendar.MONTH counts from 0, so the +1 gives the 1 to 12 the picker shows; if the
        // current month is 5, only 5 to 12 are offered at first.
        mMonth.setMinValue(now.get(Calendar.MONTH) + 1);
        mMonth.setMaxValue(12);
        mMonth.setValue(now.get(Calendar.MONTH) + 1);
        mYear = new NumberPicker(context);
        mYear.setMinValue(now.get(Calendar.YEAR));
        mYear.setMaxValue(now.get(Calendar.YEAR) + YEARS);
        mYear.setValue(now.get(Calendar.YEAR));
        addView(mMonth, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mYear, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (picker == mYear) {
                    // Back on this year the minimum is this month again; any other year allows all
                    // twelve months.
                    mMonth.setMinValue(newVal == now.get(Calendar.YEAR) ? now.get(Calendar.MONTH) + 1 : 1);
                }
                // Reported for both month and year changes, after the minimum has been adjusted.
                if (mWatcher != null) {
                    mWatcher.onDateChanged(getDate());
                }
            }
        };
        mMonth.setOnValueChangedListener(listener);
        mYear.setOnValueChangedListener(listener);
    }

    public void setDateChangedListener(DateWatcher watcher) {
        mWatcher = watcher;
    }

    private Calendar getDate() {
        Calendar c = Calendar.getInstance();
        // clear() drops the time fields, so the result is midnight on day 1 rather than the
        // current time.
        c.clear();
        // The picker's month is 1-based, and Calendar wants 0-based.
        c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        return c;
    }
}
