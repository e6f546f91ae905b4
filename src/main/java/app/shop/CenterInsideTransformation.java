package app.shop;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class CenterInsideTransformation extends BaseBitmapTransform {
    /**
     * Same string as hashCode. Changing it changes every cache key for this transformation.
     */
    private static final byte[] ID_BYTES =
            "com.bumptech.glide.load.resource.bitmap.CenterInside".getBytes(CHARSET);

    @Override
    protected Bitmap transform(BitmapPoolCore pool, Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapTransformUtils.centerInside(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Instances hold no state, so any two are equal, which matches the constant hashCode.
        return o instanceof CenterInsideTransformation;
    }

    @Override
    public int hashCode() {
        return "com.bumptech.glide.load.resource.bitmap.CenterInside".hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
