/*
 * Wraps a Drawable source in a DrawableSizer, and returns null when the source is null. The
 * handles method accepts every source and options.
 */
package app.shop;

import android.graphics.drawable.Drawable;

import java.io.IOException;

import com.bumptech.glide.load.Options;

public final class DrawableDecoder implements ResourceDecoder {

    @Override
    public final ValueHolder decode(Object source, int width, int height, Options options) throws IOException {
        Drawable drawable = (Drawable) source;
        if (drawable != null) {
            return new DrawableSizer(drawable);
        }
        return null;
    }

    @Override
    public final boolean handles(Object obj, Options options) throws IOException {
        // Returning true means this decoder is offered every source, so decode relies on the cast
        // to Drawable succeeding.
        return true;
    }
}
