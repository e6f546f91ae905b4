/*
 * Acts as a cache key over a map of Option to value: equality and hashing come from the map, and
 * each Option writes its own value into the disk-cache digest.
 */
package app.shop;

import java.security.MessageDigest;
import androidx.collection.ArrayMap;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

/**
 * A class for storing and retrieving arbitrary key/value pairs for customizing loading behavior on
 * a per load basis.
 */
public final class Options implements Key {

    public final ArrayMap<Option<?>, Object> entries = new CachedHashCodeArrayMap<>();

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return entries.equals(other.entries);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Walks the map by index, so the digest follows the order the map yields its entries; the
        // unchecked cast lets each Option receive its value as an Object.
        for (int i = 0; i < entries.size(); i++) {
            //遍历map
            //取出键值对
            Option<Object> key = (Option<Object>) entries.keyAt(i);
            Object value = entries.valueAt(i);
            key.update(value, messageDigest);
        }
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + entries + '}';
    }
}
