package com.mivaro.statistics.tools;

/**
 * Started at a session start while the network is up: sends what the cache holds from earlier
 * sessions right away instead of waiting for the report timer.
 */
final class SendThread extends Thread {

    private final StatsCollector collector;

    SendThread(StatsCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        collector.sendData();
    }
}
