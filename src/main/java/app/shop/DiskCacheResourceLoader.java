/*
 * Looks in the disk cache for an already decoded and transformed resource and, on a hit, starts
 * loading it from the cached file. startNext pairs each source cache key with each registered
 * resource class, builds a CacheKey for the pair and asks the disk cache for a file. On a hit it
 * tries the model loaders that accept that file until one has a load path. Its position is kept in
 * fields, so a repeated startNext resumes where the last one stopped. Results arrive in
 * onDataReady or onLoadFailed and go to the ReadyCallback tagged RESOURCE_DISK_CACHE.
 */
package app.shop;

import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.util.List;

public final class DiskCacheResourceLoader implements FetcherGenerator,
        ResourceFetcher.DataCallback<Object> {
    private final DecodeJobContext<?> decodeHelper;
    private final FetcherGenerator.ReadyCallback loaderCallback;
    /**
     * Index into resourceClasses, while sourceIndex indexes cacheKeys; it starts at -1 so the
     * first increment in startNext selects class 0.
     */
    private int sourceIdIndex = -1;
    private Key sourceKey;
    private List<ModelDataLoader<File, ?>> modelLoaders;
    private int sourceIndex;
    private int modelLoaderIndex;
    /**
     * volatile, so cancel reads the latest entry written by startNext.
     */
    private volatile ModelDataLoader.LoadEntry<?> currentLoadData;
    private File cacheFile;
    private CacheKey cacheKey;

    public DiskCacheResourceLoader(DecodeJobContext<?> helper,
            FetcherGenerator.ReadyCallback cb) {
        this.decodeHelper = helper;
        this.loaderCallback = cb;
    }

    @Override
    public boolean startNext() {
        List<Key> cacheKeys = decodeHelper.getCacheKeys();
        if (cacheKeys.isEmpty()) {
            return false;
        }
        List<Class<?>> resourceClasses = decodeHelper.loadContext.registry.getRegisteredResourceClasses(
                decodeHelper.model.getClass(), decodeHelper.resourceClass, decodeHelper.transcodeClass);
        if (resourceClasses.isEmpty()
                && File.class.equals(decodeHelper.transcodeClass)) {
            return false;
        }
        while (true) {
            if (null != modelLoaders && modelLoaderIndex < modelLoaders.size()) {
                currentLoadData = null;
                boolean started = false;
                // Loaders are tried in order until one starts; the post-increment leaves
                // modelLoaderIndex past the one started, so a later call continues with the next
                // loader.
                while (0 == (started ? 1 : 0) && modelLoaderIndex < modelLoaders.size()) {
                    ModelDataLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
                    currentLoadData = modelLoader.buildLoadData(
                            cacheFile,
                            decodeHelper.width,
                            decodeHelper.height,
                            decodeHelper.signature);
                    if (null != currentLoadData && decodeHelper.loadContext.registry.getLoadPath(
                            currentLoadData.fetcher.getDataClass(),
                            decodeHelper.resourceClass,
                            decodeHelper.transcodeClass) != null) {
                        started = true;
                        currentLoadData.fetcher.loadData(decodeHelper.priority,
                                this);
                    }
                }
                // False here means every remaining loader was skipped; modelLoaderIndex is then
                // used up, so the next call moves on to the next key and class pair.
                return started;
            }
            // Advances like an odometer: with 2 keys and 3 classes the pairs run (0,0), (0,1),
            // (0,2), (1,0), and after (1,2) the method returns false.
            sourceIdIndex++;
            if (sourceIdIndex >= resourceClasses.size()) {
                sourceIndex++;
                if (sourceIndex >= cacheKeys.size()) {
                    return false;
                }
                sourceIdIndex = 0;
            }
            Key sourceId = cacheKeys.get(sourceIndex);
            Class<?> resourceClass = resourceClasses.get(sourceIdIndex);
            Transformer<?> transformation = decodeHelper.getTransformation(resourceClass);
            cacheKey = new CacheKey(decodeHelper.loadContext.arrayPool, sourceId,
                    decodeHelper.sourceKey, decodeHelper.width, decodeHelper.height, transformation,
                    resourceClass, decodeHelper.signature);
            cacheFile = decodeHelper.diskCacheProvider.getDiskCache().get(cacheKey);
            // On a miss the loop tries the next pair; on a hit it records the key and restarts at
            // the first loader for the file.
            if (cacheFile != null) {
                sourceKey = sourceId;
                modelLoaders = decodeHelper.loadContext.registry.getModelLoaders(cacheFile);
                modelLoaderIndex = 0;
            }
        }
    }

    @Override
    public void cancel() {
        ModelDataLoader.LoadEntry<?> local = currentLoadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data) {
        loaderCallback.onDataFetcherReady(sourceKey, data,
                currentLoadData.fetcher, DataSource.RESOURCE_DISK_CACHE, cacheKey);
    }

    @Override
    public void onLoadFailed(Exception e) {
        loaderCallback.onDataFetcherFailed(cacheKey, e,
                currentLoadData.fetcher, DataSource.RESOURCE_DISK_CACHE);
    }
}
