/*
 * Parses and formats date-time strings and millisecond values, and throttles repeated taps with
 * two static timestamps. The parsing helpers build a new SimpleDateFormat per call for yyyy-MM-dd
 * HH:mm:ss or yyyyMMdd in the device's default time zone, while getTimeFormater formats in the
 * fixed zone Etc/GMT-8. Parse failures are caught and turned into a fallback result: false, 0, or
 * a Calendar still holding the current time. The two click checks share no state, and each keeps
 * only the time of the last click it let through.
 */
package com.mivaro.mobile.overseasbuy.utils;

import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.sdk.logger.LogX;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 处理时间的类
 *
 */
public class TimesUtils {
    /**
     * The last click accepted by isFastDoubleClick. It starts at 0, so the first call passes.
     */
    private static long lastClickTime;

    /**
     * The last click accepted by isSatisficDoubleClick, kept apart so that a fast-click check
     * never closes the 30-second window of another button. It starts at 0 as well.
     */
    private static long lastSatisficClickTime;

    /**
     * @param EndTime 需要比较的时间 -年月日时分秒 （yyyy-MM-dd HH:mm:ss）
     * @param CurrentTime 需要比较的时间 (yyyy-MM-dd HH:mm:ss)
     * @return isAfter 当前时间是否晚于结束时间，解析失败时为false
     */

    public static boolean compareTime(String EndTime, String CurrentTime) {
        // Stays false when either string fails to parse, so bad input reads as "not after".
        boolean isAfter = false;
        try {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dt1 = formatter.parse(CurrentTime);
            Date dt2 = formatter.parse(EndTime);
            if (dt1 != null && dt2 != null) {// 不可少，判断是否为空。
                // Date.after is strict, so equal times give false; an end of 2015-11-16 15:44:09
                // and a current time of 15:44:10 give true.
                isAfter = dt1.after(dt2);

            }
        } catch (IllegalArgumentException e) {

        } catch (ParseException e) {

        }
        return isAfter;
    }

    /**
     * 防止在0.8秒内手抖点
     *
     * @return
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Only a strictly positive gap counts, so a tap in the same millisecond, or after the
        // clock went back, is let through. Example: a tap accepted at 1000 means a call at 1500
        // (gap 500) returns true, and a call at 1900 (gap 900) returns false and stores 1900.
        if (0 < timeD && timeD < 800) {
            // Returning before the update means rejected taps do not move the window, which always
            // runs from the last accepted tap.
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 防止在30秒内手抖点
     *
     * @return
     */
    public static boolean isSatisficDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastSatisficClickTime;
        // Same rule as isFastDoubleClick with a 30000 ms window, on its own timestamp.
        if (0 < timeD && timeD < 30000) {
            return true;
        }
        lastSatisficClickTime = time;
        return false;
    }

    /**
     * 将特定格式的时间转换成日历对象
     *
     * @param times 格式为yyyyMMdd的时间，如"20151106"
     * @return Calendar
     */
    public static Calendar getServerdate(String times) {
        // A new GregorianCalendar holds the current time in the default zone, and that is what
        // comes back when parsing fails.
        Calendar class_date = new GregorianCalendar();
        SimpleDateFormat daystart1 = new SimpleDateFormat("yyyyMMdd");
        Date aTestDate;
        try {
            aTestDate = daystart1.parse(times);
            // On success the calendar holds midnight of that day in the default zone; for example,
            // 20151106 gives 6 Nov 2015 00:00.
            class_date.setTime(aTestDate);
        } catch (ParseException e) {
            //如果输入的时间格式不是yyyyMMdd则会抛出ParseException异常
        }
        return class_date;
    }

    /**
     * 将String格式时间转换成距离1970年的毫秒数
     *
     * @param time "2015-11-16 15:44:09"
     * @return
     */
    public static long getTimeMillis(String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        try {
            // Null or empty input skips parsing and ends in 0, the same value a parse failure
            // gives.
            if (!TextUtils.isEmpty(time)) {
                d = dateFormat.parse(time);
            }
        } catch (ParseException e) {
        }
        if (d != null) {
            return d.getTime();
        } else {
            return 0;
        }
    }

    /**
     * 将毫秒时间间隔格式化为天、时、分、秒
     *
     * @param between_time
     * @return
     */
    public static String getTimeFormat(long between_time, boolean isHasChance) {
        StringBuffer time = new StringBuffer();
        // The value is cut to whole seconds; each step below keeps one unit with % and carries the
        // rest up with /.
        int remaining = (int) (between_time / 1000);
        int s = remaining % 60;
        remaining = remaining / 60;
        int m = remaining % 60;
        remaining = remaining / 60;
        int h = remaining % 24;
        remaining = remaining / 24;
        // Example: 90061000 ms is 90061 s, which gives s=1, m=1, h=1 and dd=1, printed in the
        // plain form as 1, the day text, then 01:01:01.
        int dd = remaining;
        String h_str = "";
        // Only 0 to 9 get a leading zero; days are never padded, and a negative interval gives
        // negative parts that skip the padding.
        if (h >= 0 && h <= 9) {
            h_str = "0" + h;
        } else {
            h_str = h + "";
        }
        String m_str = "";
        if (m >= 0 && m <= 9) {
            m_str = "0" + m;
        } else {
            m_str = m + "";
        }
        String s_str = "";
        if (s >= 0 && s <= 9) {
            s_str = "0" + s;
        } else {
            s_str = s + "";
        }
        if (isHasChance) {
            // 设置显示的文字
            time.append(dd).append(StringUtil.getString(R.string.app_date_day))
                    .append(h_str).append(StringUtil.getString(R.string.app_time_hour))
                    .append(m_str).append(StringUtil.getString(R.string.app_time_minute))
                    .append(s_str).append(StringUtil.getString(R.string.app_time_second));
        } else {
            // Without isHasChance, hours, minutes and seconds are joined by colons after the day
            // and its unit text.
            time.append(dd).append(StringUtil.getString(R.string.app_date_day)).append(h_str).append(":")
                    .append(m_str).append(":").append(s_str);
        }
        return time.toString();
    }

    /**
     * 根据template的格式,将毫秒转换成对应的时间
     *
     * @param timeString 毫秒数
     * @param tamplate   格式yyyyMMddHHmm
     * @return 返回对应的时间
     */
    public static String getTimeFormater(long timeString, String tamplate) {
        // Etc/GMT-8 is UTC+8, because the sign in Etc zone names is inverted, so the output does
        // not depend on the device zone.
        TimeZone tz = TimeZone.getTimeZone("Etc/GMT-8");
        SimpleDateFormat dateFormat = new SimpleDateFormat(tamplate);
        dateFormat.setTimeZone(tz);
        String date = null;
        try {
            // format(Object) takes the boxed long as a Number and reads it as epoch milliseconds.
            date = dateFormat.format(timeString);
        } catch (IllegalArgumentException e) {
            LogX.e("IllegalArgumentException", "IllegalArgumentException" + e.getMessage());
        }
        return date;

    }

    /**
     * 获取两个时间之间的时间差
     *
     * @param first
     * @param after
     * @return
     */
    public static long getBetweenTime(String first, String after) {
        // Stays 0 when either string fails to parse, which callers cannot tell apart from two
        // equal times.
        long between_time = 0;
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = format.parse(first);
            Date d2 = format.parse(after);
            // Positive when after is later and negative when it is earlier; 15:44:09 to 15:45:10
            // on the same day gives 61000.
            between_time = d2.getTime() - d.getTime();
        } catch (ParseException e) {
            LogX.e("ParseException", e.getMessage());
        }
        return between_time;
    }
}
