/*
 * Builds click-event codes as a fixed digit prefix followed by two-digit positions, and reports
 * each complete code through StatisticsTools.setClickEvent. If any position cannot be appended, no
 * event is sent.
 */
package com.mivaro.mobile.overseasbuy.category.server;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.category.config.CategoryConfig;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

public class CategoryStatisticsTools implements CategoryConfig {

    public static void setNoticeCustomEvent(Context activity, int secondIndex) {
        StringBuffer custom_no = new StringBuffer("91000");
        // For secondIndex 0 the code is 91000 plus 01, giving 9100001.
        if (appendCustomEventNo(custom_no, secondIndex))
            StatisticsTools.setClickEvent(custom_no.toString());
    }

    /**
     * 广告点击信息
     */
    public static void setAdCustomEvent(Context activity, int firstIndex,
                                        int secondIndex) {
        StringBuffer custom_no = new StringBuffer("9100");
        // firstIndex must be below 20; for firstIndex 1 and secondIndex 3 the code is 9100 plus 02
        // and 04, giving 91000204.
        if (firstIndex < 20 && appendCustomEventNo(custom_no, firstIndex))
            if (appendCustomEventNo(custom_no, secondIndex))
                StatisticsTools.setClickEvent(custom_no.toString());
    }

    /**
     * 分类点击信息
     */
    public static void setCategoryCustomEvent(Context activity, int... indexs) {
        StringBuffer custom_no = new StringBuffer("91");
        boolean appendSuccess = true;
        // Once an append fails the flag stays false and later indexes are skipped, so one negative
        // index means no event. Indexes 2 and 9 give 910310, and with no indexes the bare prefix
        // 91 is reported.
        for (int index : indexs) {
            if (appendSuccess && appendCustomEventNo(custom_no, index)) {
                appendSuccess = true;
            } else {
                appendSuccess = false;
            }
        }
        if (appendSuccess) {
            StatisticsTools.setClickEvent(custom_no.toString());
        }
    }

    /**
     * 0~8->01~09; 9->10; 10~18->11～19
     */
    private static boolean appendCustomEventNo(StringBuffer custom, int index) {
        if (!TextUtils.isEmpty(custom) && index >= 0) {
            // Positions become one-based and padded to two digits: index 0 gives 01, 8 gives 09
            // and 9 gives 10, while index 99 and above takes three digits. A negative index
            // appends nothing and returns false.
            if (index < 9) {
                custom.append("0");
            }
            custom.append(index + 1);
            return true;
        }
        return false;
    }

}
