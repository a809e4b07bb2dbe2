package com.mivaro.mobile.overseasbuy.store.base.util;

import com.mivaro.mobile.sdk.logger.LogX;

import java.text.DecimalFormat;

public class DistanceUtil {

	/**
	 * Parses as a double, so null or non-numeric input throws.
	 */
	public static String formatDistance(String oldDist) {
		LogX.w("原始距离", oldDist);
		DecimalFormat df = null;
		double dDist = Double.parseDouble(oldDist);
		// Above 999.99 it rounds to a whole number padded to four digits, so 1234.56 gives "1235".
		// Above 99.99 it keeps one decimal, so 123.46 gives "123.5". Other values are returned
		// unchanged.
		if (dDist - 999.99 > 0) {
			df = new DecimalFormat("0000");
			LogX.w("", df.format(dDist));
			oldDist = df.format(dDist);
		} else if (dDist - 99.99 > 0) {
			df = new DecimalFormat("000.0");
			LogX.w("", df.format(dDist));
			oldDist = df.format(dDist);
		}
		return oldDist;
	}

	/**
	 * A store's distance is shown only when present, not exactly "-1.0" or "0.00", and below
	 * 9999.99: "3.2" is shown, "12000" is not. An empty or non-numeric string is not shown.
	 */
	public static boolean isShown(String distance) {
		if (distance == null || "-1.0".equals(distance) || "0.00".equals(distance)) {
			return false;
		}
		try {
			return Double.parseDouble(distance) - 9999.99 < 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean checkLt5Km(String distance) {
		Double dDistance = 0.0;
		try {
			dDistance = Double.parseDouble(distance);
		} catch (NumberFormatException e) {
			return false;
		}
		// Exactly 5.0 counts as within range, and non-numeric text gives false.
		return dDistance - 5.0 <= 0 ? true : false;
	}
}
