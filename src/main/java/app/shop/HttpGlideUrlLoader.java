/*
 * A Glide model loader that turns a GlideUrl into an HTTP stream fetch and reuses equal GlideUrl
 * instances through a shared ModelCache. The Factory owns one cache of up to 500 entries and
 * passes it to every loader it builds. buildLoadData looks up the model, stores it if absent, and
 * then creates an HttpUrlFetcher with the TIMEOUT option.
 */
package app.shop;

import java.io.InputStream;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class HttpGlideUrlLoader implements ModelLoader {
    /**
     * Read from the request options in buildLoadData; 2500 is the default when no value is set.
     */
    public static final Option<Integer> TIMEOUT = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
    private final ModelCache<GlideUrl, GlideUrl> modelCache;

    public static final class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>(500L);

        @Override
        public final ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpGlideUrlLoader(this.modelCache);
        }

        @Override
        public final void teardown() {
        }
    }

    /**
     * A loader built without a cache skips the lookup and uses each model as given.
     */
    public HttpGlideUrlLoader() {
        this(null);
    }

    public HttpGlideUrlLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final boolean handles(Object obj) {
        // Accepts every model; which models reach this loader depends on the GlideUrl type it is
        // registered for.
        return true;
    }

    @Override
    public final LoadData buildLoadData(Object modelObject, int width, int height, Options options) {
        GlideUrl model = (GlideUrl) modelObject;
        // Width and height are ignored, and every lookup is keyed with 0, 0. Example: for two
        // equal GlideUrls, the first is stored and the second is replaced by that stored instance.
        if (this.modelCache != null) {
            GlideUrl url = this.modelCache.get(model, 0, 0);
            if (url == null) {
                ModelCache modelCache = this.modelCache;
                modelCache.put(model, 0, 0, model);
            } else {
                model = url;
            }
        }
        Option option = TIMEOUT;
        int intValue = ((Integer) options.get(option)).intValue();
        return new LoadData<>(model, new HttpUrlFetcher(model, intValue));
    }
}
