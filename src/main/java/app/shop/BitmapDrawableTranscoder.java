/*
 * Wraps a decoded Bitmap resource in a lazily created BitmapDrawable bound to the given Resources,
 * as Glide's transcode step from Bitmap to BitmapDrawable.
 */
package app.shop;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s into {@link BitmapDrawable}s.
 */
public final class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
  /**
   * Passed to every drawable this transcoder creates; the constructor rejects null, so transcode
   * never sees it missing.
   */
  private final Resources resources;

  public BitmapDrawableTranscoder(Resources resources) {
    if (resources == null) {
      throw new NullPointerException("Argument must not be null");
    }
    this.resources = resources;
  }

  @Override
  public final Resource<BitmapDrawable> transcode(Resource<Bitmap> resource, Options options) {
    // A null input yields null rather than a wrapper.
    if (resource == null) {
      return null;
    }
    return LazyBitmapDrawableResource.obtain(resources, resource);
  }
}
