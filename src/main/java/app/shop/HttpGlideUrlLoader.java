package app.shop;

import java.io.InputStream;

public final class HttpGlideUrlLoader implements ModelLoader {
    /**
     * Timeout handed to HttpUrlFetcher: 2500 ms unless the request's Options set it.
     */
    public static final Option<Integer> TIMEOUT = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
    private final ModelCache<GlideUrl, GlideUrl> modelCache;

    public static final class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * One cache of size 500, shared by every loader this factory builds.
         */
        private final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>(500L);

        @Override
        public final ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpGlideUrlLoader(this.modelCache);
        }
    }

    /**
     * Without a cache, each model is used as given.
     */
    public HttpGlideUrlLoader() {
        this(null);
    }

    public HttpGlideUrlLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final boolean handles(Object obj) {
        return true;
    }

    @Override
    public final LoadData buildLoadData(Object modelObject, int width, int height, Options options) {
        GlideUrl model = (GlideUrl) modelObject;
        // When the cache call returns null, the model is stored under its key; otherwise the
        // returned GlideUrl is used in its place.
        if (this.modelCache != null) {
            GlideUrl url = this.modelCache.ı(model);
            if (url == null) {
                ModelCache modelCache = this.modelCache;
                ModelCache.ModelKey key = ModelCache.ModelKey.ı(model);
                modelCache.cache.put(key, model);
            } else {
                model = url;
            }
        }
        Option option = TIMEOUT;
        int intValue = ((Integer) (options.values.containsKey(option) ? options.values.get(option) : option.defaultValue)).intValue();
        return new LoadData<>(model, new HttpUrlFetcher(model, intValue));
    }
}
