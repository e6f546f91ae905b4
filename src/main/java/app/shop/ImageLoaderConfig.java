package app.shop;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DecodeFormat;

public final class ImageLoaderConfig {
    private final CacheFactory factory;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PriorityFactory cacheStrategy;
    private final DecodeFormat decodeFormat;

    public ImageLoaderConfig(CacheFactory cacheFactory, PriorityFactory priorityFactory, DecodeFormat decodeFormat) {
        this.factory = cacheFactory;
        this.cacheStrategy = priorityFactory;
        this.decodeFormat = decodeFormat;
    }
}
