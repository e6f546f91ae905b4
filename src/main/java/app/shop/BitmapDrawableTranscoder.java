package app.shop;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s into {@link BitmapDrawable}s.
 */
public final class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
  private final Resources resources;

  public BitmapDrawableTranscoder(Resources resources) {
    // Fails at construction instead of when the first drawable is built.
    if (resources == null) {
      throw new NullPointerException("Argument must not be null");
    }
    this.resources = resources;
  }

  @Override
  public final Resource<BitmapDrawable> transcode(Resource<Bitmap> resource, DecodeOptions options) {
    // A null input gives a null result rather than an exception.
    if (resource == null) {
      return null;
    }
    return new BitmapDrawableResource(resources, resource);
  }
}
