package app.shop;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries in the order they were added. addEntry appends one; remove takes the entry for a key out
 * and gives its value. Subclasses may find entries faster by overriding getEntry.
 */
public class CacheBase<K, V> {
    private final List<Entry<K, V>> entries = new ArrayList<>();

    protected Entry<K, V> getEntry(K key) {
        for (Entry<K, V> entry : entries) {
            if (entry.key.equals(key)) {
                return entry;
            }
        }
        return null;
    }

    protected Entry<K, V> addEntry(K key, V value) {
        Entry<K, V> entry = new Entry<>(key, value);
        entries.add(entry);
        return entry;
    }

    public V remove(K key) {
        Entry<K, V> entry = getEntry(key);
        if (entry == null) {
            return null;
        }
        entries.remove(entry);
        return entry.value;
    }

    static final class Entry<K, V> {
        final K key;
        final V value;

        Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }
    }
}
