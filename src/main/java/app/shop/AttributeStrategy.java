/*
 * Pools Bitmaps for reuse, keyed by exact width, height and config, so a lookup only returns a
 * bitmap matching all three. put and get each take a Key from a small recycled key pool, overwrite
 * its three fields and hand it to a GroupedLinkedMap, which holds the bitmaps per key. removeLast
 * delegates to the same map, so eviction order is whatever that map decides.
 */
package app.shop;

import android.graphics.Bitmap;

import com.bumptech.glide.util.Util;

final class AttributeStrategy
        implements LruPoolStrategy
{
    /**
     * Shared by put and get; a queued key is reused before a new one is created.
     */
    private final KeyPool keyPool = new KeyPool();
    private final GroupedLinkedMap<Key, Bitmap> groupedMap = new GroupedLinkedMap<>();

    @Override
    public final void put(Bitmap paramBitmap)
    {
        BaseKeyPool pool = this.keyPool;
        int width = paramBitmap.getWidth();
        int height = paramBitmap.getHeight();
        Bitmap.Config config = paramBitmap.getConfig();
        // Reuse a pooled key when one is available
        Executable polled = (Executable)pool.queue.poll();
        // An empty queue yields null, so a fresh Key bound to this pool is made; in both cases all
        // three fields are overwritten, so values from an earlier use never carry over.
        Key localKey2 = (Key)(polled == null ? pool.create() : polled);
        localKey2.width = width;
        localKey2.height = height;
        localKey2.config = config;
        this.groupedMap.add(localKey2, paramBitmap);
    }

    @Override
    public final Bitmap get(int i, int j, Bitmap.Config config)
    {
        BaseKeyPool pool = this.keyPool;
        Executable polled = (Executable)pool.queue.poll();
        // Built exactly as in put, so a request for 100x50 ARGB_8888 only matches bitmaps stored
        // under that same triple.
        Key localKey2 = (Key)(polled == null ? pool.create() : polled);
        localKey2.width = i;
        localKey2.height = j;
        localKey2.config = config;
        return this.groupedMap.get(localKey2);
    }

    @Override
    public final Bitmap removeLast()
    {
        // Which bitmap counts as last is decided by the grouped map, not here.
        return this.groupedMap.removeLast();
    }

    @Override
    public final String describe(int paramInt1, int paramInt2, Bitmap.Config paramConfig)
    {
        return describeDimensions(paramInt1, paramInt2, paramConfig);
    }

    @Override
    public final String describeBitmap(Bitmap paramBitmap)
    {
        return describeDimensions(paramBitmap.getWidth(), paramBitmap.getHeight(), paramBitmap.getConfig());
    }

    @Override
    public final int getSize(Bitmap paramBitmap)
    {
        return Util.getSize(paramBitmap);
    }

    @Override
    public final String toString()
    {
        StringBuilder localStringBuilder = new StringBuilder().append("AttributeStrategy:\n  ");
        localStringBuilder.append(this.groupedMap);
        return localStringBuilder.toString();
    }

    /**
     * Formats 100, 50, ARGB_8888 as [100x50], ARGB_8888; used by describe, describeBitmap and
     * Key.toString, so log text stays consistent.
     */
    static String describeDimensions(int width, int height, Bitmap.Config config)
    {
        return "[" + width + "x" + height + "], " + config;
    }

    static final class KeyPool
            extends BaseKeyPool
    {
        @Override
        protected final Executable create()
        {
            return new Key(this);
        }
    }

    /**
     * Lookup key whose equality and hash cover width, height and config only, never the owning
     * pool, so keys from any pool compare alike.
     */
    static final class Key
            implements Executable
    {
        private final KeyPool keyPool;
        int width;
        int height;
        Bitmap.Config config;

        public Key(KeyPool keyPool)
        {
            this.keyPool = keyPool;
        }

        @Override
        public final boolean equals(Object paramObject)
        {
            if ((paramObject instanceof Key))
            {
                Key localKey2 = (Key)paramObject;
                // Configs are compared by identity, which works because Bitmap.Config values are
                // enum constants.
                return (this.width == localKey2.width) && (this.height == localKey2.height) && (this.config == localKey2.config);
            }
            return false;
        }

        @Override
        public final int hashCode()
        {
            int i = this.width;
            // Example: width 2 and height 3 give 31*(31*2+3) = 2015, then the config hash is
            // added; a null config adds 0.
            int j = 31 * (31 * i + this.height);
            return j + (this.config != null ? this.config.hashCode() : 0);
        }

        @Override
        public final String toString()
        {
            return AttributeStrategy.describeDimensions(this.width, this.height, this.config);
        }

        @Override
        public final void execute()
        {
            // Returns this key to its pool for a later put or get, which will overwrite its
            // fields, so a key must not be used after this.
            BaseKeyPool pool = this.keyPool;
            // Keep at most 20 keys for reuse
            if (pool.queue.size() < 20)
            {
                // Once 20 keys are queued, further released keys are simply dropped.
                pool.queue.offer(this);
            }
        }
    }
}
