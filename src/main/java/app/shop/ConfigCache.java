/*
 * Lazily creates one shared ConfigCache in init() and hands out one ValueBucket per key; instance
 * stays null until init() has run.
 */
package app.shop;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one ValueBucket per key, created on first request.
 */
public final class ConfigCache {

    public static ConfigCache instance = null;

    private volatile Map<String, ValueBucket> cache = new HashMap<>();

    private ConfigCache() {
        super();
    }

    public static synchronized void init() {
        if (null == instance) {
            instance = new ConfigCache();
        }
    }

    /**
     * Synchronized, so concurrent first calls for one key all receive the same bucket.
     */
    public final synchronized ValueBucket getOrCreate(String key) {
        if (!cache.containsKey(key)) {
            ValueBucket bucket = new ValueBucket();
            cache.put(key, bucket);
        }
        return cache.get(key);
    }

}
