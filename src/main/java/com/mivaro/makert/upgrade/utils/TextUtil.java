package com.mivaro.makert.upgrade.utils;

import java.util.Locale;

public class TextUtil {

    /**
     * A byte count as text for the upgrade message: under 1 KB in B, then KB, MB or GB with two
     * decimals, e.g. 1536 gives "1.50KB" and 5242880 gives "5.00MB".
     */
    public static String formatSizeString(long size) {
        if (size < 1024L) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        do {
            value /= 1024.0;
            unit++;
        } while (value >= 1024.0 && unit < units.length - 1);
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
