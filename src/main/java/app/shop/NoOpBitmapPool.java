/*
 * Bitmap pool that keeps nothing. Each create call allocates a new Bitmap, recycleBitmap frees the
 * given bitmap at once, and clear and trimToSize have nothing to drop.
 */
package app.shop;

import android.graphics.Bitmap;

public class NoOpBitmapPool implements BitmapPool {
    @Override
    public void recycleBitmap(Bitmap bitmap) {
        // The bitmap must not be null and must not be drawn after this call.
        bitmap.recycle();
    }

    @Override
    public final Bitmap createBitmap(int i, int i2, Bitmap.Config config) {
        return Bitmap.createBitmap(i, i2, config);
    }

    @Override
    public final Bitmap createFallbackBitmap(int i, int i2, Bitmap.Config config) {
        return Bitmap.createBitmap(i, i2, config);
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void trimToSize(int i) {
    }
}
