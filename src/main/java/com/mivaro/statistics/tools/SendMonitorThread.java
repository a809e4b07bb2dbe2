package com.mivaro.statistics.tools;

/**
 * Started by StatsCollector.onResume at a session start when "sendQueue" is not empty and the network
 * is up: resends the SA payloads queued there while offline.
 */
final class SendMonitorThread extends Thread {

    private final StatsCollector collector;

    SendMonitorThread(StatsCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        QueuedDataSender.resend(collector, "sendQueue", QueuedDataSender.SA);
    }
}
