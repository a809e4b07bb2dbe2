package com.mivaro.statistics.tools;

/**
 * Started by StatsCollector.onResume at a session start when "sendQueuedns" is not empty and the network
 * is up: resends the DNS-hijack payloads queued there while offline.
 */
final class MemorySampler extends Thread {

    private final StatsCollector collector;

    MemorySampler(StatsCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        QueuedDataSender.resend(collector, "sendQueuedns", QueuedDataSender.DNS);
    }
}
