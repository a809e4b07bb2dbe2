package com.mivaro.statistics.tools;

/**
 * Mode 3 of StatsCollector.switchMode: flushes once more than 100 custom records have piled up,
 * by sending everything collected, which also empties the custom-data buffer.
 */
final class AsyncFlusher implements Runnable {

    private final StatsCollector collector;

    AsyncFlusher(StatsCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        collector.sendData();
    }
}
