package com.mivaro.statistics.tools;

/**
 * Started by StatsCollector.switchMode for every mode but 3: sends the collected data off the
 * caller's thread, e.g. the closing records of a session for mode 2.
 */
final class ModeSwitchThread extends Thread {

    private final StatsCollector collector;

    ModeSwitchThread(StatsCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        collector.sendData();
    }
}
