package app.shop;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The resource must be a Bitmap; any other type fails the cast in setResource.
 */
public final class BitmapTarget extends BaseTarget
{
  public BitmapTarget(ImageView paramImageView)
  {
    super(paramImageView);
  }

  @Override
  protected final void setResource(Object paramObject)
  {
      ((ImageView)this.view).setImageBitmap((Bitmap)paramObject);
  }
}
