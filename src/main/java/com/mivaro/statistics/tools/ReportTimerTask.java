package com.mivaro.statistics.tools;

import java.util.TimerTask;

/**
 * The periodic report of startReportTimer: sends the collected data at each tick when autoSend is
 * on; with autoSend off the tick does nothing.
 */
final class ReportTimerTask extends TimerTask {

    private final StatsCollector collector;

    ReportTimerTask(StatsCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        if (collector.autoSend) {
            collector.sendData();
        }
    }
}
