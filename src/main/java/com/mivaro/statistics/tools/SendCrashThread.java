package com.mivaro.statistics.tools;

/**
 * Started by StatsCollector.onResume at a session start when "sendQueuesys" is not empty and the network
 * is up: resends the monitor payloads queued there while offline.
 */
final class SendCrashThread extends Thread {

    private final StatsCollector collector;

    SendCrashThread(StatsCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        QueuedDataSender.resend(collector, "sendQueuesys", QueuedDataSender.MONITOR);
    }
}
