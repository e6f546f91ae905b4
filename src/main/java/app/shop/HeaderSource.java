package app.shop;

import java.util.Collections;
import java.util.Map;
import com.bumptech.glide.load.model.LazyHeaders;

/**
 * A source of headers.
 *
 */
public interface HeaderSource {
    /**
     * 获取http头中的相关字段到一个Map中
     *
     * @return Map 包含字段和对应值
     */
    Map<String, String> getHeaders();

    /**
     * A headers source that always provides an empty header map.
     */
    @Deprecated
    HeaderSource EMPTY = new HeaderSource() {
        @Override
        public final Map<String, String> getHeaders() {
            // Collections.emptyMap is immutable, so callers cannot add headers to it.
            return Collections.emptyMap();
        }
    };
    /**
     * The default headers source, built from a new {@link LazyHeaders.Builder}.
     */
    HeaderSource DEFAULT = createDefault();

    /**
     * Runs once when the interface is initialised.
     */
    static HeaderSource createDefault() {
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        // build() marks the builder copy-on-modify before the headers are taken from it.
        return builder.build()::getHeaders;
    }
}
