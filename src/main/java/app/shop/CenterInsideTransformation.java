/*
 * Glide bitmap transformation that scales an image to fit within the target size using
 * TransformationUtils.centerInside, with every instance treated as the same transformation for
 * caching.
 */
package app.shop;

import android.graphics.Bitmap;

import java.security.MessageDigest;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public final class CenterInsideTransformation extends BitmapTransformation {
    /**
     * Encoded once with Glide's key charset and fed into the disk cache key, so every instance
     * yields an identical key.
     */
    private static final byte[] ID_BYTES =
            "com.bumptech.glide.load.resource.bitmap.CenterInside".getBytes(CHARSET);

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerInside(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterInsideTransformation;
    }

    @Override
    public int hashCode() {
        // Hashes the same id string that ID_BYTES encodes, so all instances share one hash code,
        // matching equals.
        return "com.bumptech.glide.load.resource.bitmap.CenterInside".hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
