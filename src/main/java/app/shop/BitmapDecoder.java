/*
 * Wraps an already-decoded Bitmap in a ValueHolder so it can pass through the decoder pipeline
 * without being decoded again. handles accepts every input, and decode only wraps the given object
 * in a BitmapResource.
 */
package app.shop;

import android.graphics.Bitmap;

import java.io.IOException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.Util;

public final class BitmapDecoder implements ResourceDecoder {

    static final class BitmapResource implements ValueHolder {
        private final Bitmap bitmap;

        BitmapResource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public final Class<Bitmap> getValueClass() {
            return Bitmap.class;
        }

        @Override
        public final Object getValue() {
            return bitmap;
        }

        @Override
        public final int getCode() {
            // Reports the bitmap's size in bytes, as computed by Glide's Util.
            return Util.getBitmapByteSize(bitmap);
        }

        @Override
        public final void clear() {
        }
    }

    @Override
    public final boolean handles(Object bitmap, Options options) throws IOException {
        return true;
    }

    @Override
    public final ValueHolder decode(Object bitmap, int i, int i2, Options options) throws IOException {
        Bitmap bitmap2 = (Bitmap) bitmap;
        return new BitmapResource(bitmap2);
    }
}
