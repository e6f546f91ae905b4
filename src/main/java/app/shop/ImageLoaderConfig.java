/*
 * Holds the memory cache, bitmap pool and decode format given at construction, together with a
 * handler bound to the main thread.
 */
package app.shop;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemoryCache;

public final class ImageLoaderConfig {
    private final MemoryCache factory;
    /**
     * Runnables posted here run on the main thread, whichever thread created the config.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BitmapPool cacheStrategy;
    private final DecodeFormat decodeFormat;

    public ImageLoaderConfig(MemoryCache cacheFactory, BitmapPool priorityFactory, DecodeFormat decodeFormat) {
        this.factory = cacheFactory;
        this.cacheStrategy = priorityFactory;
        this.decodeFormat = decodeFormat;
    }
}
