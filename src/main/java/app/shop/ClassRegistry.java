/*
 * Wraps a private thread-safe map from String keys to Class objects.
 */
package app.shop;

import java.util.concurrent.ConcurrentHashMap;

public final class ClassRegistry {
    private ConcurrentHashMap<String, Class<?>> classes = new ConcurrentHashMap<>();
}
