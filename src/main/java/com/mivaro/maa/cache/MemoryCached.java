package com.mivaro.maa.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory LRU cache: kept in access order, and once it holds more than capacity entries the
 * least recently used one is dropped.
 */
class MemoryCached<K, V> extends LinkedHashMap<K, V> {

    private static final long serialVersionUID = 1L;

    private final int capacity;

    MemoryCached(int capacity) {
        super(16, 0.75f, true);
        this.capacity = capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > capacity;
    }
}
