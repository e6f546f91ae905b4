/*
 * Checks that a source Uri uses the android.resource scheme, then turns the Drawable the resource
 * store loads into a result sized to the requested width and height with the bitmap pool's help.
 */
package app.shop;

import android.content.ContentResolver;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;

import com.bumptech.glide.load.Options;

/**
 * Decodes android.resource Uris by loading them as drawables.
 */
public final class UriResourceLoader implements ResourceDecoder {
    private final ResourceStore resourceManager;
    private final BitmapPool lastBitmapPool;

    @Override
    public boolean handles(Object source, Options options) throws IOException {
        // A source that is not a Uri throws ClassCastException; a Uri without a scheme returns
        // false.
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(((Uri) source).getScheme());
    }

    @Override
    public ValueHolder decode(Object uri, int width, int height, Options options) throws IOException {
        ValueHolder<Drawable> result = resourceManager.load((Uri) uri);
        // No loaded drawable means no result.
        if (result == null) {
            return null;
        }
        Drawable drawable = result.getValue();
        return DrawableBitmaps.fit(lastBitmapPool, drawable, width, height);
    }

    public UriResourceLoader(ResourceStore resourceManager, BitmapPool lastBitmapPool) {
        this.resourceManager = resourceManager;
        this.lastBitmapPool = lastBitmapPool;
    }
}
