/*
 * Image view target that shows each loaded resource by setting it as the view's bitmap.
 */
package app.shop;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public final class BitmapTarget extends ImageViewTarget
{
  public BitmapTarget(ImageView paramImageView)
  {
    super(paramImageView);
  }

  /**
   * The resource must be a Bitmap; any other type fails the cast with a ClassCastException.
   */
  @Override
  protected final void setResource(Object paramObject)
  {
      ((ImageView)this.view).setImageBitmap((Bitmap)paramObject);
  }
}
