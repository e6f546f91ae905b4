/*
 * Cache that indexes the base class's entries in a HashMap by key. put never replaces a value: an
 * existing key returns its current value unchanged, and a new key is added through addEntry and
 * returns null.
 */
package app.shop;

import java.util.HashMap;

public final class HashMapCache<K, V> extends CacheBase<K, V> {
    public HashMap<K, Entry<K, V>> cache = new HashMap<>();

    protected final Entry<K, V> getEntry(K k) {
        return this.cache.get(k);
    }

    public final V put(K k, V v) {
        Entry entry = this.cache.get(k);
        if (entry != null) {
            return (V) entry.value;
        }
        this.cache.put(k, addEntry(k, v));
        return null;
    }

    public final V remove(K k) {
        // The base removal runs first and supplies the return value, then the key leaves the
        // index.
        V removed = super.remove(k);
        this.cache.remove(k);
        return removed;
    }
}
