package app.shop;

import java.io.IOException;
import com.bumptech.glide.load.Options;

/**
 * A simple interface that allows the developer to decide whether or not to decode an object of the
 * given type and return a corresponding resource holder.
 *
 * @param <T> The type of the data that will be decoded.
 * @param <Z> The type of the decoded resource.
 */
public interface ResourceDecoder<T, Z> {
    /**
     * Returns true if the data can be decoded.
     *
     * @param source  The data that will potentially be decoded.
     * @param options The options to apply when determining whether or not we can decode the data.
     * @return False to ignore this resource when determining the first request that can be
     * decoded, true if this request can be decoded.
     */
    boolean handles(T source, Options options) throws IOException;

    /**
     * Decodes the data and returns a {@link ValueHolder} or null if no data could be decoded.
     *
     * @param source  The data to decode.
     * @param width   The ideal width for this resource (may be ignored).
     * @param height  The ideal height for this resource (may be ignored).
     * @param options The options to apply when decoding the data.
     * @return A new resource representing the given resource or null.
     */
    ValueHolder<Z> decode(T source, int width, int height, Options options)
            throws IOException;
}
