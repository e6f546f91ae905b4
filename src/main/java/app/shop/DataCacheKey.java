/*
 * Combines a source key and a signature into one Glide cache key, so changing either one points to
 * a different cache entry.
 */
package app.shop;

import java.security.MessageDigest;
import com.bumptech.glide.load.Key;

public final class DataCacheKey implements Key {
    private final Key sourceKey;
    private final Key signature;

    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof DataCacheKey)) {
            return false;
        } else {
            DataCacheKey other = (DataCacheKey)o;
            // Both parts must match, and the other object must also be a DataCacheKey.
            return this.sourceKey.equals(other.sourceKey) && this.signature.equals(other.signature);
        }
    }

    @Override
    public final int hashCode() {
        int result = this.sourceKey.hashCode();
        // Uses the usual 31-multiplier mix, so the source and signature hashes both count and
        // their order matters.
        result = 31 * result + this.signature.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "DataCacheKey{sourceKey=" + this.sourceKey + ", signature=" + this.signature + '}';
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // The source is written before the signature, and the digest depends on that order.
        this.sourceKey.updateDiskCacheKey(messageDigest);
        this.signature.updateDiskCacheKey(messageDigest);
    }
}
