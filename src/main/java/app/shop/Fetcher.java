/*
 * Loads a value with load and releases it with cleanup; a factory creates one fetcher per input
 * value.
 */
package app.shop;

import java.io.IOException;

public interface Fetcher<T> {
    void cleanup();

    T load() throws IOException;

    interface FetcherFactory<T> {
        Class<T> getDataClass();

        Fetcher<T> create(T t);
    }
}
