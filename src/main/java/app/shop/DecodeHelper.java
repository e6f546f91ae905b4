/*
 * Holds the inputs of one Glide decode request and derives values from them on demand. getLoadData
 * asks each registered model loader for load data and keeps the results. getCacheKeys builds on
 * that list and collects its source and alternate keys without duplicates. Both lists are built on
 * the first call and then reused while their flags stay set. So glideContext, model, width, height
 * and signature must be assigned before either method runs. getTransformation picks a transformer
 * by resource class, falling back to a unit transformation.
 */
package app.shop;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DecodeJob;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DecodeHelper<Transcode> {
    int height;
    DecodeJob.u131 diskCacheProvider;
    public CacheStrategy diskCacheStrategy;
    public final List<CacheKey> cacheKeys = new ArrayList();
    public boolean cacheKeysSet;
    public boolean isSourceCached;
    boolean isTransformationRequired;
    public GlideContext glideContext;
    public final List<ModelLoader.LoadData<?>> loadDataList = new ArrayList();
    public boolean loadDataListSet;
    public Object model;
    public Priority priority;
    public Class<?> resourceClass;
    public Options signature;
    public CacheKey sourceKey;
    public Map<Class<?>, Transformer<?>> transformations;
    public Class<Transcode> transcodeClass;
    int width;

    /**
     * An exact class match wins. Otherwise the first entry whose key is a supertype of cls is
     * used; for a Drawable key and BitmapDrawable cls, Drawable.isAssignableFrom(BitmapDrawable)
     * holds, so that entry is returned.
     */
    public final <Z> Transformer<Z> getTransformation(Class<Z> cls) {
        Transformer<Z> transformer = (Transformer) this.transformations.get(cls);
        if (transformer == null) {
            // When several keys are supertypes of cls, the map's iteration order decides which one
            // is used.
            Iterator it = this.transformations.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (((Class) entry.getKey()).isAssignableFrom(cls)) {
                    transformer = (Transformer) entry.getValue();
                    break;
                }
            }
        }
        if (transformer != null) {
            return transformer;
        }
        StringBuilder stringBuilder;
        // The error is thrown only when no transformations are registered and one is required. A
        // non-empty map with no match still returns the unit transformation.
        if (this.transformations.isEmpty() && this.isTransformationRequired) {
            stringBuilder = new StringBuilder("Missing transformation for ");
            stringBuilder.append(cls);
            stringBuilder.append(". If you wish to ignore unknown resource types, use the optional transformation methods.");
            throw new IllegalArgumentException(stringBuilder.toString());
        }
        return UnitTransformation.get();
    }

    /**
     * After the first call, the cached list is returned without querying the loaders again, even
     * if model or size has changed since.
     */
    public final List<ModelLoader.LoadData<?>> getLoadData() {
        if (!this.loadDataListSet) {
            this.loadDataListSet = true;
            this.loadDataList.clear();
            List modelLoaders = this.glideContext.registry.getModelLoaders(this.model);
            int size = modelLoaders.size();
            for (int i = 0; i < size; i++) {
                ModelLoader.LoadData buildLoadData = ((ModelLoader) modelLoaders.get(i)).buildLoadData(this.model, this.width, this.height, this.signature);
                // A loader returns null when it cannot handle this model, and such loaders are
                // dropped from the list.
                if (buildLoadData != null) {
                    this.loadDataList.add(buildLoadData);
                }
            }
        }
        return this.loadDataList;
    }

    /**
     * Calls getLoadData, so it builds the load data as well if that has not happened yet.
     */
    final List<CacheKey> getCacheKeys() {
        if (!this.cacheKeysSet) {
            this.cacheKeysSet = true;
            this.cacheKeys.clear();
            List loadData = getLoadData();
            int size = loadData.size();
            for (int i = 0; i < size; i++) {
                ModelLoader.LoadData loadData2 = (ModelLoader.LoadData) loadData.get(i);
                // contains compares with equals, so keys are unique by value and kept in
                // first-seen order. Two load data sharing source key K, one with alternate A,
                // yield [K, A].
                if (!this.cacheKeys.contains(loadData2.sourceKey)) {
                    this.cacheKeys.add(loadData2.sourceKey);
                }
                for (int i2 = 0; i2 < loadData2.alternateKeys.size(); i2++) {
                    if (!this.cacheKeys.contains(loadData2.alternateKeys.get(i2))) {
                        ((List) this.cacheKeys).add(loadData2.alternateKeys.get(i2));
                    }
                }
            }
        }
        return this.cacheKeys;
    }
}
