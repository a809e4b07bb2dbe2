package com.mivaro.statistics.tools;

/**
 * Started by StatsCollector.onResume at a session start when "sendQueueMonitor" is not empty and the network
 * is up: resends the SA copies kept for the monitor server (common_external) queued there while offline.
 */
final class SendSysThread extends Thread {

    private final StatsCollector collector;

    SendSysThread(StatsCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        QueuedDataSender.resend(collector, "sendQueueMonitor", QueuedDataSender.SA);
    }
}
