/*
 * Looks up Glide LoadPath entries by the three classes data, resource and transcode, using a
 * MultiClassKey that is borrowed from a one-slot atomic pool so a lookup usually allocates no key.
 * EMPTY_LOAD_PATH is a sentinel path, and isEmptyPath tests for it.
 */
package app.shop;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import androidx.collection.ArrayMap;
import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.util.MultiClassKey;

public final class LoadPathCache {
    /**
     * A sentinel path of Object types with one DecodePath that has no decoders and an
     * IdentityTransformation. isEmptyPath compares against it with equals.
     */
    public static final LoadPath<?, ?, ?> EMPTY_LOAD_PATH = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new IdentityTransformation(), null)), null);
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
    private final AtomicReference<MultiClassKey> keyPool = new AtomicReference<>();

    public static boolean isEmptyPath(LoadPath<?, ?, ?> resourceDecoder) {
        return EMPTY_LOAD_PATH.equals(resourceDecoder);
    }

    public final <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> getLoadPath(Class<Data> cls, Class<TResource> cls2, Class<Transcode> cls3) {
        LoadPath<Data, TResource, Transcode> resourceDecoder;
        // Reuse a pooled key object to avoid allocating one per lookup
        MultiClassKey andSet = this.keyPool.getAndSet(null);
        if (andSet == null) {
            andSet = new MultiClassKey();
        }
        andSet.set(cls, cls2, cls3);
        synchronized (this.cache) {
            // Returns null when no entry matches the three classes. The read is made under the
            // map's lock.
            resourceDecoder = (LoadPath) this.cache.get(andSet);
        }
        // Puts the key back after the lookup, so the next caller can reuse it.
        this.keyPool.set(andSet);
        return resourceDecoder;
    }
}
