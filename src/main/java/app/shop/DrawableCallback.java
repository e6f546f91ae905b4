/*
 * Receives a placeholder drawable and the loaded resource drawable.
 */
package app.shop;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
  void onPlaceholderSet(Drawable placeholder);

  void onResourceReady(Drawable resource);
}
