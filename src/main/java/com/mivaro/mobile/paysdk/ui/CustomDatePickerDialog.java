/*
 * Date picker dialog that hides one of the year, month or day columns and keeps its title in a
 * matching format. mType selects both the hidden column and the title style. setType stores it,
 * remaps it under English through initType, and retitles from mCalendar, which holds the last date
 * shown. Columns are hidden only in show, after the dialog's views exist, by searching the window
 * for the DatePicker and classifying its number pickers. Each date change goes through
 * onDateChanged to updateTitle.
 */
package com.mivaro.mobile.paysdk.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 可隐藏年、月、日其中一列的日期选择对话框
 */
public class CustomDatePickerDialog extends DatePickerDialog {
    /** 菜单枚举：月日 **/
    public static final int MONTH_DAY = 0;
    /** 菜单枚举：年日 **/
    public static final int YEAR_DAY = 1;
    /** 菜单枚举：年月 **/
    public static final int YEAR_MONTH = 2;

    /**
     * Numeric API level 11, compared against Build.VERSION.SDK_INT to choose which view layout to
     * walk.
     */
    private static final int VERSION_CODES_HONEYCOMB = 11;

    private final Calendar mCalendar;
    private int mType;

    /**
     * 当前语言
     */
    private String mLocaleLanguage;

    public CustomDatePickerDialog(Context context, OnDateSetListener callBack, int year,
                                  int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        // The language and calendar must be set before setType, since initType reads the language
        // and updateTitle writes into the calendar.
        mLocaleLanguage = Locale.getDefault().getLanguage();
        mCalendar = Calendar.getInstance();
        // The default is YEAR_MONTH, which hides the day column, or YEAR_DAY under English after
        // remapping.
        setType(YEAR_MONTH);
        // setType titled the dialog from the current time held by the fresh calendar, so the title
        // is redone here with the date passed in.
        updateTitle(year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
        updateTitle(year, month, day);
    }

    /**
     * 设置选择界面标题
     */
    private void updateTitle(int year, int month, int day) {
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month);
        mCalendar.set(Calendar.DAY_OF_MONTH, day);
        String title;
        // Any value other than MONTH_DAY or YEAR_MONTH, including YEAR_DAY, falls through to the
        // full abbreviated date with weekday.
        if (mType == MONTH_DAY) {
            title = DateUtils.formatDateTime(getContext(), mCalendar.getTimeInMillis(),
                    DateUtils.FORMAT_NO_YEAR);

        } else if (mType == YEAR_MONTH) {
            title = DateUtils.formatDateTime(getContext(), mCalendar.getTimeInMillis(),
                    DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY);
        } else {
            title = DateUtils.formatDateTime(getContext(), mCalendar.getTimeInMillis(),
                    DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR
                            | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY
                            | DateUtils.FORMAT_ABBREV_MONTH);
        }

        setTitle(title);

    }

    /**
     * 设置菜单选择方式 0：月日。1：年日。 2：年月
     *
     * @param type 年月，月日，年日
     */
    public void setType(int type) {
        // The stored value can differ from the argument because initType remaps it under English.
        // The title is refreshed here from the last date shown.
        mType = type;
        // initType always starts from the freshly stored argument, so repeated calls do not chain
        // the remap: setType(YEAR_MONTH) under English gives YEAR_DAY every time.
        initType();
        updateTitle(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void show() {
        super.show();
        // The decor view is searched only after super.show, when the dialog's views have been
        // created.
        final DatePicker dp = findDatePicker((ViewGroup) getWindow().getDecorView());
        if (dp != null) {
            initChildView(dp);
        }
    }

    /**
     * 找到日期选择的区域
     */
    private DatePicker findDatePicker(ViewGroup group) {
        // Depth-first search that returns the first DatePicker found in child order, or null if
        // there is none.
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    /**
     * <p>
     * 根据语言类型、菜单类型决定菜单类型，英语环境下对菜单类型做转换
     * </p>
     *
     */
    private void initType() {
        // Under English each type rotates: MONTH_DAY becomes YEAR_MONTH, YEAR_DAY becomes
        // MONTH_DAY, and YEAR_MONTH becomes YEAR_DAY; other values pass through unchanged.
        if (mLocaleLanguage.equals(Locale.ENGLISH.getLanguage())) {
            if (mType == MONTH_DAY) {
                mType = YEAR_MONTH;
            } else if (mType == YEAR_DAY) {
                mType = MONTH_DAY;
            } else if (mType == YEAR_MONTH) {
                mType = YEAR_DAY;
            }
        }
    }

    /**
     * <p>
     * 调整子菜单的显示和隐藏逻辑
     * </p>
     *
     * @param dp 日期选择视图
     */
    private void initChildView(DatePicker dp) {
        ViewGroup vp;
        if (Build.VERSION.SDK_INT >= VERSION_CODES_HONEYCOMB) {
            // On API 11 and above the number pickers sit two levels below the DatePicker, inside
            // the first child of its first child.
            vp = (ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0);
        } else {
            vp = (ViewGroup) dp.getChildAt(0);
            // Below API 11 the column at the index equal to mType is hidden, with no
            // classification.
            vp.getChildAt(mType).setVisibility(View.GONE);
            return;
        }

        int childrenCount = vp.getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            NumberPicker np = (NumberPicker) vp.getChildAt(i);
            int maxValue = np.getMaxValue();

            // 年份选择框
            if (String.valueOf(maxValue).length() > 2) {
                // The hidden column follows the type: MONTH_DAY hides year, YEAR_DAY hides month,
                // and YEAR_MONTH hides day.
                if (mType == MONTH_DAY) {
                    np.setVisibility(View.GONE);
                }
            }

            // 月份选择框
            else if (maxValue <= 12) {
                if (mType == YEAR_DAY) {
                    np.setVisibility(View.GONE);
                }
            }

            // 日期选择框
            else {
                if (mType == YEAR_MONTH) {
                    np.setVisibility(View.GONE);
                }
            }
        }
    }
}
