/*
 * Glide load callback that takes a ready resource with its DataSource, or a GlideException when
 * loading fails.
 */
package app.shop;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public interface ResourceCallback {
    void onResourceReady(ValueHolder<?> resource, DataSource dataSource);

    void onLoadFailed(GlideException friendlyGlideException);
}
