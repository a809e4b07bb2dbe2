package com.mivaro.statistics.tools;

/**
 * Started by StatsCollector.onResume at a session start when "sendQueuecus" is not empty and the network
 * is up: resends the custom-data payloads queued there while offline.
 */
final class SendDnsThread extends Thread {

    private final StatsCollector collector;

    SendDnsThread(StatsCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        QueuedDataSender.resend(collector, "sendQueuecus", QueuedDataSender.CUSTOM);
    }
}
