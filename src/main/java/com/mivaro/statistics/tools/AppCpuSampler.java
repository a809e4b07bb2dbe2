package com.mivaro.statistics.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Folds SamplingThread's samples into the session's run records while the session runs: every
 * minute the samples taken so far become one ConfigItem with the lowest and highest app CPU rate,
 * the last sample's time as value and the mean system CPU rate as threshold.
 */
final class AppCpuSampler extends Thread {

    private static final long INTERVAL_MS = 60000L;

    private final StatsCollector collector;

    AppCpuSampler(StatsCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        while (collector.active) {
            try {
                Thread.sleep(INTERVAL_MS);
            } catch (InterruptedException e) {
                break;
            }
            fold(collector);
        }
        fold(collector);
    }

    /**
     * Takes every pending sample; adds nothing when there is none. NaN rates (a zero CPU window)
     * are skipped.
     */
    static void fold(StatsCollector collector) {
        List<PerformanceSample> taken;
        synchronized (PerformanceMonitor.samples) {
            taken = new ArrayList<PerformanceSample>(PerformanceMonitor.samples);
            PerformanceMonitor.samples.clear();
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        float totalSum = 0;
        int count = 0;
        String last = null;
        for (PerformanceSample s : taken) {
            float app = s.getAppCpuRate();
            if (Float.isNaN(app) || Float.isInfinite(app)) {
                continue;
            }
            min = Math.min(min, app);
            max = Math.max(max, app);
            totalSum += s.getTotalCpuRate();
            count++;
            last = s.getTimestamp();
        }
        if (count == 0) {
            return;
        }
        ConfigItem item = new ConfigItem(collector);
        item.setName("cpu");
        item.setMinValue(min);
        item.setMaxValue(max);
        item.setValue(last);
        item.setThreshold(totalSum / count);
        StatsCollector.runRecords.add(item);
    }
}
