package app.shop;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher.DataCallback;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Loader whose data is the model itself. It keeps no state, so one shared instance serves every
 * model type.
 */
public final class IdentityModelLoader<Model> implements ModelLoader<Model, Model> {

    private static final IdentityModelLoader<?> INSTANCE = new IdentityModelLoader<>();

    public static final class IdentityModelLoaderFactory<Model>
            implements Converter<Model, Model> {

        private static final IdentityModelLoaderFactory<?> INSTANCE =
                new IdentityModelLoaderFactory<>();

        // Factories are also stateless, so we can suppress this warning.
        @SuppressWarnings("unchecked")
        public static <T> IdentityModelLoaderFactory<T> getInstance() {
            return (IdentityModelLoaderFactory<T>) INSTANCE;
        }

        /**
         * Prefer {@link #getInstance()} to avoid allocating an unnecessary object in the majority of
         * cases.
         */
        @Deprecated
        public IdentityModelLoaderFactory() {
        }

        @Override
        public final ModelLoader<Model, Model> convert(MultiModelLoaderFactory multiFactory) {
            return IdentityModelLoader.getInstance();
        }
    }

    // Model is both the model type and the data type, which we know is correct despite the compiler
    // telling us otherwise.
    @SuppressWarnings("unchecked")
    public static <T> IdentityModelLoader<T> getInstance() {
        return (IdentityModelLoader<T>) INSTANCE;
    }

    /**
     * Prefer {@link #getInstance()} to avoid allocating an unnecessary object in the majority of
     * cases.
     */
    @Deprecated
    public IdentityModelLoader() {
    }

    @Override
    public final ModelLoader.LoadData<Model> buildLoadData(Model model, int width, int height,
                                                           Options options) {
        // The cache key wraps the model, so cache hits depend on the model's equals and hashCode.
        ObjectKey sourceKey = new ObjectKey(model);
        return new ModelLoader.LoadData<>(sourceKey, new IdentityDataFetcher<>(model));

    }

    @Override
    public final boolean handles(Model model) {
        // Accepts every model; the model is returned unchanged.
        return true;
    }

    static final class IdentityDataFetcher<Model> implements DataFetcher<Model> {
        private final Model model;

        IdentityDataFetcher(Model model) {
            this.model = model;
        }

        @Override
        public final void loadData(Priority priority, DataCallback<? super Model> callback) {
            // Delivered at once on the calling thread, so there is nothing to clean up or cancel.
            callback.onDataReady(model);
        }

        @Override
        public final void cleanup() {
            // Do nothing.
        }

        @Override
        public final void cancel() {
            // Do nothing.
        }

        @Override
        public final Class<Model> getDataClass() {
            // See getInstance().
            @SuppressWarnings("unchecked")
            Class<Model> result = (Class<Model>) model.getClass();
            return result;
        }

        @Override
        public final DataSource getDataSource() {
            // Reported to Glide as local data.
            return DataSource.LOCAL;
        }
    }
}
