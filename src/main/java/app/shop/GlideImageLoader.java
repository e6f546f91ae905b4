package app.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Tangram image adapter backed by Glide. It holds only the application context, so it does not
 * keep an activity alive.
 */
public final class GlideImageLoader implements ImageLoaderSupport.Adapter {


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
  public final void loadDrawable(String url, final ImageTarget callback, int targetWidth, int targetHeight) {
    // An empty URL returns without calling callback, so the target keeps whatever it already had.
    if (TextUtils.isEmpty(url)) {
      return;
    }

    RequestOptions options = new RequestOptions();
    // Decodes at the given target size in pixels instead of the full image size.
    options.override(targetWidth, targetHeight);

    Glide.with(this.appContext)
            .load(url)
            .apply(options)
            .into(new SimpleTarget<Drawable>() {
              @Override
              public final void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                // Called only on success. A failed load never reaches callback.
                callback.onDrawable(drawable);
                }
            });
  }

  @Override
  @SuppressLint("CheckResult")
  public final void preload(String url, int width, int height, ImageLoaderSupport.Callback callback) {
    // An empty URL is skipped. Otherwise the image is only loaded through Glide and the result is
    // discarded.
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
