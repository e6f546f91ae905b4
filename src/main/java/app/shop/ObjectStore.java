/*
 * Holds a private thread-safe map from string keys to objects.
 */
package app.shop;

import java.util.concurrent.ConcurrentHashMap;

public final class ObjectStore {
    private ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
}
