/*
 * Date and time helpers built on SimpleDateFormat. They compare "yyyy-MM-dd HH:mm:ss" strings,
 * turn them into epoch millis or a difference, format durations and timestamps, and parse
 * "yyyyMMdd" days. The two click guards share the static lastClickTime. Parse failures are not
 * thrown; they become false, 0, or the current time.
 */
package com.mivaro.dl.ebuy.utils;

import android.text.TextUtils;

import com.mivaro.mobile.sdk.logger.LogX;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimesUtils {

	private static long lastClickTime;
	/**
	 * 功能：比较两个时间大小，判断是否已到某个时间
	 * @param beforeTime
	 *            时间1
	 * @param query_Time
	 *            时间2
	 * @return boolean
	 */
	public static boolean compareTime(String beforeTime, String query_Time)  {
		try {
			// Returns true only when query_Time is strictly later than beforeTime. Equal times
			// give false, and so do strings that cannot be parsed.
			DateFormat bf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date beforeDate = bf.parse(query_Time);
			Date beishuDate = bf.parse(beforeTime);
			if (beforeDate == null || beishuDate == null) {
				return false;
			}
			return beforeDate.after(beishuDate);
		} catch (IllegalArgumentException e) {
			return false;
		} catch (ParseException e) {
			return false;
		}

	}

	/*判断LastClickTime与800,若时间差小于800则是双击，否则为单击*/
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// lastClickTime changes only when false is returned. Example: clicks at 1000, 1500, 1700
		// and 1900 ms give false, true, true, false. A gap of zero or less counts as a new click.
		if ( 0 < timeD && timeD < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static boolean isSatisficDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Uses the same rule with a 30-second window. Because it shares lastClickTime, each call
		// that returns false also moves the reference time used by isFastDoubleClick.
		if ( 0 < timeD && timeD < 30000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static Calendar getServerdate(String str) {
		Calendar dayc1 = new GregorianCalendar();
		Date daystart;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		try {
			// If parsing fails, the calendar keeps the value it was created with, which is the
			// current time.
			daystart = sdf.parse(str);
			dayc1.setTime(daystart);
		} catch (ParseException e) {
		}
		return dayc1;
	}



	/**
	 * 功能：转换输入的时间为绝对值毫秒数
	 *
	 * @param time
	 *            输入时间
	 * @return 输入时间(毫秒)
	 */
	public static long getTimeMillis(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		if (!TextUtils.isEmpty(time)) {
			try {
				date = sdf.parse(time);
			} catch (ParseException e) {
			}
		}
		// Input that is empty or cannot be parsed gives 0.
		return date != null ? date.getTime() : 0L;
	}

	/**
	 * 功能：转换时间
	 * @param betweenTime 需要转换的时间
	 * @param isShowDetail  是否显示详细 格式为：**天**时**分**秒 否则[**：**：**]
	 * @return 转换完成的时间
	 */
    public static String getTimeFormat(long betweenTime, boolean isShowDetail) {
        // Example: 90,061,000 ms is 90,061 s, which is 1 day, 1 hour, 1 minute and 1 second,
        // printed as "1天01时01分01秒" or "1天01:01:01". Days are not padded.
        StringBuffer buff = new StringBuffer();
        // 将毫秒数拆分为天、时、分、秒
        int totalSeconds = (int) (betweenTime / 1000L);
        int second = totalSeconds % 60;
        int totalMinutes = totalSeconds / 60;
        int minutes = totalMinutes % 60;
        int totalHours = totalMinutes / 60;
        int hours = totalHours % 24;
        int day = totalHours / 24;

        // 时、分、秒不足两位时补0
        String hour = (hours >= 0 && hours <= 9) ? "0" + hours : "" + hours;
        String minute = (minutes >= 0 && minutes <= 9) ? "0" + minutes : "" + minutes;
        String secound = (second >= 0 && second <= 9) ? "0" + second : "" + second;
		if (isShowDetail) {
			buff.append(day).append("天").append(hour).append("时").append(minute).append("分").append(secound).append("秒");
		} else {
			buff.append(day).append("天").append(hour).append(":").append(minute).append(":").append(secound);
		}
        return buff.toString();
    }

	/**
	 * 功能：转换格式化时间
	 *
	 * @param betweenTime 需要转换的时间
	 * @param template 需要生成的格式
     * @return 转换完成的时间
     */
	public static String getTimeFormater(long betweenTime, String template) {

        // ETC/GMT-8是中国使用的时区。
        TimeZone timeZone = TimeZone.getTimeZone("Etc/GMT-8");

		// "Etc/GMT-8" uses the POSIX sign convention, so it means UTC+8.
		SimpleDateFormat sdf = new SimpleDateFormat(template);
        //设置时区
        sdf.setTimeZone(timeZone);
		String date = null;
		try {
			// The long is read as milliseconds since the epoch, so the result is a clock time in
			// UTC+8, not a duration.
			date = sdf.format(betweenTime);
		} catch (IllegalArgumentException e) {
			LogX.e("IllegalArgumentException", "IllegalArgumentException" + e.getMessage());
		}

        return date;
    }

	/**
	 * 功能：获取两个时间之间的时间差
	 * @param start 开始时间点
	 * @param end 结束时间点
	 * @return 两个时间点的时间差(毫秒数)
	 */
	public static long getBetweenTime(String start, String end) {
		long currentTimeMillis = 0L;
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date startDate = df.parse(start);
			Date endDate = df.parse(end);
			// Returns end minus start in milliseconds. The result is negative when end is earlier,
			// and 0 if either string fails to parse.
			currentTimeMillis = endDate.getTime() - startDate.getTime();
		} catch (ParseException e) {
			LogX.e("ParseException", e.getMessage() );
		}
		return currentTimeMillis;
	}

}
