package app.shop;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Converts {@link Drawable}s into byte arrays by delegating to a wrapped
 * {@link ResourceTranscoder} for {@link Bitmap}s or for {@link GifDrawable2}s.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  private final BitmapPool2 bitmapPool;
  private final ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder;
  private final ResourceTranscoder<GifDrawable2, byte[]> gifBytesTranscoder;

  public DrawableBytesTranscoder(
      BitmapPool2 bitmapPool,
      ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder,
      ResourceTranscoder<GifDrawable2, byte[]> gifBytesTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapBytesTranscoder = bitmapBytesTranscoder;
    this.gifBytesTranscoder = gifBytesTranscoder;
  }

  @Override
  public final Resource<byte[]> transcode(Resource<Drawable> resource, DecodeOptions options) {
    // resource must not be null; its value is read without a check.
    Drawable drawable = resource.getValue();
    if (drawable instanceof BitmapDrawable) {
      ResourceTranscoder<Bitmap, byte[]> transcoder = bitmapBytesTranscoder;
      Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
      // A BitmapDrawable that has no bitmap sends null to the bitmap transcoder. Otherwise the
      // bitmap is wrapped with the shared pool.
      Resource<Bitmap> payload = (bitmap == null) ? null : new BitmapResource(bitmap, bitmapPool);
      return transcoder.transcode(payload, options);
    } else if (drawable instanceof GifDrawable2) {
      // The unchecked cast holds because the value was just checked to be a GifDrawable2.
      return gifBytesTranscoder.transcode((Resource<GifDrawable2>) (Resource) resource, options);
    }
    // Any other drawable type gives null.
    return null;
  }
}
