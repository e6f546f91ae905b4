/*
 * Applies a bitmap Transformation to an animated GIF: the wrapped transformation runs on the GIF's
 * first frame, and then the GifDrawable is given both the transformation and the transformed first
 * frame. Equality, hash code and disk cache key all come from the wrapped transformation, so two
 * instances wrapping equal transformations count as the same for Glide's caches.
 */
package app.shop;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import java.security.MessageDigest;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class GifDrawableTransformation implements Transformation<GifDrawable> {
    private final Transformation<Bitmap> wrapped;

    public GifDrawableTransformation(Transformation<Bitmap> transformer) {
        // A null transformation is rejected here, at construction, not on first use.
        if (transformer == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.wrapped = transformer;
    }

    @Override
    public final Resource<GifDrawable> transform(Context context, Resource<GifDrawable> resource, int i, int i2) {
        GifDrawable gifDrawable = resource.get();
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap firstFrame = gifDrawable.getFirstFrame();
        Resource<Bitmap> bitmapResource = new BitmapResource(firstFrame, bitmapPool);
        Resource<Bitmap> transformed = this.wrapped.transform(context, bitmapResource, i, i2);
        // The temporary first-frame resource is recycled only when the wrapped transformation
        // returned a different resource; if it returned the same one, that bitmap is still in use.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }
        Bitmap transformedFrame = transformed.get();
        Transformation<Bitmap> transformer = this.wrapped;
        gifDrawable.setFrameTransformation(transformer, transformedFrame);
        // The original resource is returned, changed in place.
        return resource;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof GifDrawableTransformation) {
            return this.wrapped.equals(((GifDrawableTransformation) obj).wrapped);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.wrapped.updateDiskCacheKey(messageDigest);
    }
}
