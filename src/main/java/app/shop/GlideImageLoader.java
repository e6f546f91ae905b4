/*
 * Image loader adapter that lets Tangram virtual views fetch images through Glide. Both methods
 * skip empty URLs and request the image resized to the given pixel size. bindImage hands the
 * loaded drawable to the waiting ImageBase.
 */
package app.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tmall.wireless.vaf.virtualview.Helper.ImageLoader;
import com.tmall.wireless.vaf.virtualview.view.image.ImageBase;

public final class GlideImageLoader implements ImageLoader.IImageLoaderAdapter {


  /**
   * Holds the application context rather than the passed one, so requests are not bound to a
   * single activity's lifecycle.
   */
  Context appContext;

  public GlideImageLoader(Context context) {
    this.appContext = context.getApplicationContext();
  }

  /**
   * @param targetWidth  is the expected width of target in px
   * @param targetHeight is the expected height of target in px
   */
  @Override
  @SuppressLint("CheckResult")
  public final void bindImage(String url, final ImageBase callback, int targetWidth, int targetHeight) {
    // An empty or null URL returns without touching the view, so it keeps whatever image it
    // already shows.
    if (TextUtils.isEmpty(url)) {
      return;
    }

    RequestOptions options = new RequestOptions();
    // Glide decodes to exactly this size, for example 200 by 100 px, instead of the source image's
    // full size.
    options.override(targetWidth, targetHeight);

    Glide.with(this.appContext)
            .load(url)
            .apply(options)
            .into(new SimpleTarget<Drawable>() {
              @Override
              public final void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                callback.setImageDrawable(drawable, true);
                }
            });
  }

  @Override
  @SuppressLint("CheckResult")
  public final void getBitmap(String url, int width, int height, ImageLoader.Listener callback) {
    // Uses the same empty-URL guard and sized Glide request as bindImage.
    if (TextUtils.isEmpty(url)) {
        return;
    }
    RequestOptions options = new RequestOptions();
    options.override(width, height);

    Glide.with(this.appContext)
            .load(url)
            .apply(options)
            .into(new SimpleTarget<Drawable>() {
                @Override
                public final void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {}
            });
  }

}
