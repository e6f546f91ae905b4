package app.shop;

import java.security.MessageDigest;

/**
 * A class for storing and retrieving arbitrary key/value pairs for customizing loading behavior on
 * a per load basis.
 */
public final class Options implements Key2 {

    public final ArrayMap2<Option<?>, Object> entries = new ArrayMapImpl<>();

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
        // Entries are stored flat, with the key at 2*i and its value at 2*i+1. The digest follows
        // map order, so equal options in the same order give the same key.
        for (int i = 0; i < entries.size(); i++) {
            //遍历map
            //取出键值对
            Option<?> key = (Option<?>) entries.array[(i << 1)];
            Object value = entries.array[(i << 1) + 1];
            Option.Updater updater = key.updater;
            // keyBytes is kept on the Option itself, so its UTF-8 bytes are built once and reused
            // by every Options that holds it.
            if (key.keyBytes == null) {
                //首次使用时生成key的字节
                key.keyBytes = key.key.getBytes(CHARSET);
            }

            updater.update(key.keyBytes, value, messageDigest);
        }
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + entries + '}';
    }
}
