/*
 * Keeps an ordered list of entries, each a model class, a data class and a converter. Requests are
 * answered by scanning those entries and asking each match's converter to build a loader, passing
 * this registry so a converter can ask for nested loaders. activeEntries marks the entries whose
 * converters are running further up the call chain, so a nested request skips them instead of
 * looping. Methods are synchronized on the registry, and the lock is reentrant, so a nested call
 * on the same thread goes through. Any failure clears the marks.
 */
package app.shop;

import com.bumptech.glide.Registry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A class that contains all registered {@link Converter}s for transforming
 * arbitrary model objects into specific data types that can be used to load resource
 * data.
 *
 */
public final class ModelLoaderRegistry {

    private static final Placeholder placeholder = new Placeholder();
    /**
     * One shared loader that handles nothing, returned when the only matches were skipped because
     * they were still being built.
     */
    private static final ModelLoader<Object, Object> emptyLoader = new EmptyLoader();
    private final List<Entry<?, ?>> entries = new ArrayList<>();
    /**
     * Entry does not override equals or hashCode, so membership here goes by instance identity.
     */
    private final Set<Entry<?, ?>> activeEntries = new HashSet<>();
    private final Pool<List<Throwable>> listPool;

    private final Placeholder placeholderFactory;

    public ModelLoaderRegistry(Pool<List<Throwable>> listPool) {
        this(listPool, placeholder);
    }

    private ModelLoaderRegistry(Pool<List<Throwable>> listPool, Placeholder placeholderFactory) {
        this.listPool = listPool;
        this.placeholderFactory = placeholderFactory;
    }

    synchronized <Model, Data> void append(Class<Model> modelClass, Class<Data> dataClass,
                                           Converter<? extends Model, ? extends Data> converter) {
        Entry<Model, Data> entry = new Entry<>(modelClass, dataClass, converter);
        // Inserting at size appends to the end, so scans visit entries in the order they were
        // registered. That also sets the order of the returned lists and of the loaders in a
        // MultiModelLoader.
        entries.add(entries.size(), entry);
    }

    @SuppressWarnings("unchecked")
    synchronized <Model> List<ModelLoader<Model, ?>> getModelLoaders(Class<Model> modelClass) {
        try {
            List<ModelLoader<Model, ?>> loaders = new ArrayList<>();
            for (Entry<?, ?> entry : entries) {
                // Skip entries that are still being built further up the call stack.
                if (activeEntries.contains(entry)) {
                    continue;
                }

                // A match goes by assignability, so an entry registered for a supertype serves its
                // subclasses. An entry for Object matches a request for Uri, but an entry for Uri
                // does not match a request for Object.
                if (entry.modelClass.isAssignableFrom(modelClass)) {
                    // The entry is marked before convert and unmarked after. If its converter asks
                    // this registry for the same model, the nested scan skips it.
                    activeEntries.add(entry);
                    ModelLoader<?, ?> loader = entry.factory.convert(this);
                    if (loader == null) {
                        throw new NullPointerException("Argument must not be null");
                    }
                    loaders.add((ModelLoader<Model, ?>) loader);
                    activeEntries.remove(entry);
                }
            }
            return loaders;
        } catch (Throwable t) {
            // An exception skips the remove after convert and would leave entries marked for good.
            // Clearing the whole set also drops marks set by outer frames.
            activeEntries.clear();
            throw t;
        }
    }

    /**
     * Collects the distinct data classes of entries matching the model, in registration order,
     * without calling any converter.
     */
    synchronized List<Class<?>> getDataClasses(Class<?> modelClass) {
        List<Class<?>> result = new ArrayList<>();
        for (Entry<?, ?> entry : entries) {
            if (!result.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(modelClass)) {
                result.add(entry.dataClass);
            }
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    public synchronized <Model, Data> ModelLoader<Model, Data> buildModelLoader(
            Class<Model> modelClass, Class<Data> dataClass) {
        try {
            List<ModelLoader<Model, Data>> loaders = new ArrayList<>();
            boolean ignoredAnyEntries = false;
            for (Entry<?, ?> entry : entries) {
                // Skip entries that are still being built further up the call stack.
                if (activeEntries.contains(entry)) {
                    // This is set for any active entry, even one that would not match this
                    // request, because the check comes before the match test.
                    ignoredAnyEntries = true;
                    continue;
                }
                // Both classes must fit. For a request for (Uri, InputStream), an entry for (Uri,
                // Object) matches, but an entry for (Uri, ParcelFileDescriptor) does not.
                if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
                    activeEntries.add(entry);
                    ModelLoader<?, ?> loader = entry.factory.convert(this);
                    if (loader == null) {
                        throw new NullPointerException("Argument must not be null");
                    }
                    loaders.add((ModelLoader<Model, Data>) loader);
                    activeEntries.remove(entry);
                }
            }
            // Several matches are merged into one MultiModelLoader using listPool, a single match
            // is returned as it is, and no match either gives emptyLoader or throws, as below.
            if (loaders.size() > 1) {
                return new MultiModelLoader<>(loaders, listPool);
            } else if (loaders.size() == 1) {
                return loaders.get(0);
            } else {
                // Entries were skipped while building, so hand out a loader that handles nothing.
                if (ignoredAnyEntries) {
                    // For example, if the converter for (Uri, InputStream) asks for (Uri,
                    // InputStream) while it runs, its own entry is skipped. The inner call gets
                    // emptyLoader instead of recursing or throwing.
                    return (ModelLoader<Model, Data>) emptyLoader;
                } else {
                    throw new Registry.NoModelLoaderAvailableException(modelClass, dataClass);
                }
            }
        } catch (Throwable t) {
            activeEntries.clear();
            throw t;
        }
    }

    /**
     * handles returns false for every model, and buildLoadData returns null.
     */
    static final class EmptyLoader implements ModelLoader<Object, Object> {

        @Override
        public LoadData<Object> buildLoadData(Object o, int width, int height, Options options) {
            return null;
        }

        @Override
        public boolean handles(Object o) {
            return false;
        }
    }

    static final class Placeholder {
    }

    /**
     * Holds a fixed triple set at construction. The converter is kept in the field named factory.
     */
    static final class Entry<Model, Data> {

        final Class<Model> modelClass;

        final Class<Data> dataClass;

        final Converter<? extends Model, ? extends Data> factory;

        public Entry(Class<Model> modelClass, Class<Data> dataClass, Converter<?
                extends Model, ? extends Data> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }
    }
}
