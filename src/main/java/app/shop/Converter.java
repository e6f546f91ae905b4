package app.shop;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Creates {@link ModelLoader} instances.
 */
public interface Converter<T, Y> {
    /**
     * Creates a {@link ModelLoader} using the given registry.
     *
     * @param m the registry to create the loader from
     */
    ModelLoader<T, Y> convert(MultiModelLoaderFactory m);
}
