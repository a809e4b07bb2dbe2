package com.mivaro.statistics.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * Resends the payloads that StatsCollector queued while a send failed or the device was offline.
 * A queue is a cache key holding a comma-separated list of ids; each id is a cache key holding
 * one payload. Sent payloads are removed; ids whose send fails stay queued.
 */
final class QueuedDataSender {

    /** Sends one stored payload; true when the server took it. */
    interface Sender {
        boolean send(StatsCollector collector, String payload);
    }

    /** "sysInfo!@!typeData" as saved by saveSaDataToFile. */
    static final Sender SA = new Sender() {
        @Override
        public boolean send(StatsCollector c, String payload) {
            String[] parts = payload.split("!@!", 2);
            return c.uploader.sendSaData(parts[0], parts.length > 1 ? parts[1] : "", c.urlConfig);
        }
    };

    /** "sys_data:..!@!run_data:..!@!http_data:..!@!perf_data:..!@!time_data:..". */
    static final Sender MONITOR = new Sender() {
        @Override
        public boolean send(StatsCollector c, String payload) {
            Map<String, String> f = fields(payload);
            return c.uploader.sendMonitorData(f.get("sys_data"), f.get("run_data"), f.get("http_data"),
                    f.get("perf_data"), f.get("time_data"), c.urlConfig);
        }
    };

    static final Sender CRASH = new Sender() {
        @Override
        public boolean send(StatsCollector c, String payload) {
            Map<String, String> f = fields(payload);
            return c.uploader.sendCrashData(f.get("sys_data"), f.get("crash_data"), c.urlConfig);
        }
    };

    static final Sender CUSTOM = new Sender() {
        @Override
        public boolean send(StatsCollector c, String payload) {
            Map<String, String> f = fields(payload);
            return c.uploader.sendCustomData(f.get("sys_data"), f.get("custom_data"), c.urlConfig);
        }
    };

    static final Sender DNS = new Sender() {
        @Override
        public boolean send(StatsCollector c, String payload) {
            Map<String, String> f = fields(payload);
            return c.uploader.sendDnsData(f.get("sys_data"), f.get("dns_data"), c.urlConfig);
        }
    };

    private QueuedDataSender() {
    }

    /**
     * Splits "key:value!@!key:value" at the first ':' of each part; missing keys read as "".
     */
    static Map<String, String> fields(String payload) {
        Map<String, String> map = new HashMap<String, String>() {
            private static final long serialVersionUID = 1L;

            @Override
            public String get(Object key) {
                String v = super.get(key);
                return v == null ? "" : v;
            }
        };
        for (String part : payload.split("!@!")) {
            int colon = part.indexOf(':');
            if (colon > 0) {
                map.put(part.substring(0, colon), part.substring(colon + 1));
            }
        }
        return map;
    }

    /**
     * Sends every payload listed under queueKey, oldest first, and writes back the ids still
     * pending; the queue key is removed once nothing is left.
     */
    static void resend(StatsCollector collector, String queueKey, Sender sender) {
        synchronized (collector) {
            String queue = collector.cache.get(queueKey);
            if (queue.length() == 0) {
                return;
            }
            StringBuilder pending = new StringBuilder();
            for (String id : queue.split(",")) {
                String payload = collector.cache.get(id);
                if (payload.length() == 0) {
                    continue;
                }
                if (sender.send(collector, payload)) {
                    collector.cache.remove(id);
                } else {
                    if (pending.length() > 0) {
                        pending.append(',');
                    }
                    pending.append(id);
                }
            }
            if (pending.length() == 0) {
                collector.cache.remove(queueKey);
            } else {
                collector.cache.put(queueKey, pending.toString());
            }
            Logger.debug("resent " + queueKey + ", pending: " + pending);
        }
    }
}
