/*
 * Turns a Drawable resource into bytes by choosing a delegate from the drawable's runtime type: a
 * BitmapDrawable's bitmap goes to the bitmap transcoder, a GifDrawable resource goes whole to the
 * GIF transcoder, and any other drawable gives null. The pool is used only to wrap the extracted
 * bitmap.
 */
package app.shop;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * Converts {@link Drawable}s into byte arrays by delegating to a wrapped
 * {@link ResourceTranscoder} for {@link Bitmap}s or for {@link GifDrawable}s.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  private final BitmapPool bitmapPool;
  private final ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder;
  private final ResourceTranscoder<GifDrawable, byte[]> gifBytesTranscoder;

  public DrawableBytesTranscoder(
      BitmapPool bitmapPool,
      ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder,
      ResourceTranscoder<GifDrawable, byte[]> gifBytesTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapBytesTranscoder = bitmapBytesTranscoder;
    this.gifBytesTranscoder = gifBytesTranscoder;
  }

  @Override
  public final Resource<byte[]> transcode(Resource<Drawable> resource, Options options) {
    Drawable drawable = resource.get();
    if (drawable instanceof BitmapDrawable) {
      ResourceTranscoder<Bitmap, byte[]> transcoder = bitmapBytesTranscoder;
      Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
      // The bitmap is rewrapped as a pool-backed BitmapResource; when the drawable holds no
      // bitmap, null is handed to the delegate instead.
      Resource<Bitmap> payload = (bitmap == null) ? null : new BitmapResource(bitmap, bitmapPool);
      return transcoder.transcode(payload, options);
    } else if (drawable instanceof GifDrawable) {
      // The unchecked cast holds because the value was just checked to be a GifDrawable.
      return gifBytesTranscoder.transcode((Resource<GifDrawable>) (Resource) resource, options);
    }
    // Reached for any drawable that is neither a BitmapDrawable nor a GifDrawable, such as a color
    // drawable.
    return null;
  }
}
