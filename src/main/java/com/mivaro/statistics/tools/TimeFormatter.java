/*
 * Builds a 17-digit timestamp, from year down to millisecond in the default time zone;
 * CrashReporter uses it to prefix crash records.
 */
package com.mivaro.statistics.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class TimeFormatter {
	
	/**
	 * 获取时间戳
     * @return 格式化后的时间戳
     */
	public static String formatTimestamp(){
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(Calendar.getInstance().getTimeInMillis()).toString();
   }

}
