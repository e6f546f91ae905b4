package app.shop;

/**
 * Creates {@link ModelLoader} instances.
 */
public interface Converter<T, Y> {
    /**
     * Creates a {@link ModelLoader} using the given registry.
     *
     * @param m the registry to create the loader from
     */
    ModelLoader<T, Y> convert(ModelLoaderRegistry m);
}
