package com.mivaro.statistics.tools;

/**
 * Started by StatsCollector.onResume at a session start when "sendQueuecrash" is not empty and the network
 * is up: resends the crash payloads queued there while offline.
 */
final class SendCusThread extends Thread {

    private final StatsCollector collector;

    SendCusThread(StatsCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        QueuedDataSender.resend(collector, "sendQueuecrash", QueuedDataSender.CRASH);
    }
}
