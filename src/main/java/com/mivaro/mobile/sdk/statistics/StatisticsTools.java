/*
 * Records a click as a custom event named click, with the click number under clickno.
 */
package com.mivaro.mobile.sdk.statistics;

import com.mivaro.statistics.StatisticsProcessor;

/**
 * Title: StatisticsTools. <br>
 */

public class StatisticsTools {

    public static void setClickEvent(String clickno) {
        StatisticsProcessor.setCustomEvent("click", "clickno", clickno);
    }
}
