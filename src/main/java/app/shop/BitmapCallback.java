package app.shop;

import android.graphics.Bitmap;

/**
 * Receives a downloaded bitmap (null when the load failed or was cancelled) from BitmapLoadCallback.
 */
public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);

    void release();
}
