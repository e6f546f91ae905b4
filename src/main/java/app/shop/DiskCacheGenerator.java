/*
 * Tries the cache keys in order, looking each one up in the disk cache. For a key with a cached
 * file, it tries that file's model loaders until one builds load data the registry can decode to
 * the helper's resource and transcode classes, then starts that fetcher with this object as its
 * callback. sourceIdIndex, modelLoaders and modelLoaderIndex persist between calls, so a later
 * startNext resumes where the last one stopped. Results go to callback tagged DATA_DISK_CACHE,
 * with sourceKey as both the key and the original key.
 */
package app.shop;

import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.util.List;

public final class DiskCacheGenerator implements DataFetcherGenerator, DataFetcher.DataCallback<Object> {
    private File cacheFile;
    private final DecodeHelper<?> helper;
    private final List<Key> cacheKeys;
    private final DataFetcherGenerator.FetcherReadyCallback callback;
    /**
     * Incremented as each loader is taken, so loaders already tried are skipped on the next call.
     */
    private int modelLoaderIndex;
    private List<ModelLoader<File, ?>> modelLoaders;
    private volatile ModelLoader.LoadData<?> loadData;
    /**
     * Starts at -1 so the first increment selects key 0.
     */
    private int sourceIdIndex = -1;
    private Key sourceKey;

    DiskCacheGenerator(List<Key> list, DecodeHelper<?> decodeHelper, DataFetcherGenerator.FetcherReadyCallback fetcherReadyCallback) {
        this.cacheKeys = list;
        this.helper = decodeHelper;
        this.callback = fetcherReadyCallback;
    }

    public DiskCacheGenerator(DecodeHelper<?> decodeHelper, DataFetcherGenerator.FetcherReadyCallback fetcherReadyCallback) {
        this(decodeHelper.getCacheKeys(), decodeHelper, fetcherReadyCallback);
    }

    @Override
    public final boolean startNext() {
        while (true) {
            List<ModelLoader<File, ?>> list = this.modelLoaders;
            boolean z = false;
            if (list == null || !(this.modelLoaderIndex < list.size())) {
                // No loaders left for the current file: move on to the next cache key.
                this.sourceIdIndex++;
                if (this.sourceIdIndex >= this.cacheKeys.size()) {
                    return false;
                }
                Key key2 = this.cacheKeys.get(this.sourceIdIndex);
                this.cacheFile = this.helper.diskCacheProvider.getDiskCache().get(new DataCacheKey(key2, this.helper.signature));
                File file = this.cacheFile;
                // On a cache miss the exhausted loader list from an earlier key stays, so the loop
                // goes on to the next key.
                if (file != null) {
                    this.sourceKey = key2;
                    this.modelLoaders = this.helper.glideContext.registry.getModelLoaders(file);
                    this.modelLoaderIndex = 0;
                }
            } else {
                this.loadData = null;
                boolean z2 = false;
                while (!z2 && (this.modelLoaderIndex < this.modelLoaders.size())) {
                    this.loadData = this.modelLoaders.get(this.modelLoaderIndex++).buildLoadData(this.cacheFile, this.helper.width, this.helper.height, this.helper.options);
                    // Load data counts only if the registry has a load path from its data class to
                    // the helper's resource and transcode classes.
                    if (this.loadData != null && this.helper.glideContext.registry.getLoadPath(this.loadData.fetcher.getDataClass(), this.helper.resourceClass, this.helper.transcodeClass) != null) {
                        z = true;
                    }
                    if (z) {
                        this.loadData.fetcher.loadData(this.helper.priority, this);
                        z2 = true;
                    }
                }
                return z2;
            }
        }
    }

    @Override
    public final void cancel() {
        ModelLoader.LoadData<?> loadData2 = this.loadData;
        if (loadData2 != null) {
            loadData2.fetcher.cancel();
        }
    }

    @Override
    public final void onDataReady(Object obj) {
        this.callback.onDataFetcherReady(this.sourceKey, obj, this.loadData.fetcher, DataSource.DATA_DISK_CACHE, this.sourceKey);
    }

    @Override
    public final void onLoadFailed(Exception exc) {
        // Both callbacks use the loadData whose fetcher startNext started.
        this.callback.onDataFetcherFailed(this.sourceKey, exc, this.loadData.fetcher, DataSource.DATA_DISK_CACHE);
    }
}
