package app.shop;

import android.graphics.Bitmap;

/**
 * Bitmaps to reuse: returned ones go in, new ones are taken out, and the pool can be emptied or
 * trimmed to a size.
 */
public interface BitmapPool {
    void recycleBitmap(Bitmap bitmap);

    Bitmap createBitmap(int width, int height, Bitmap.Config config);

    Bitmap createFallbackBitmap(int width, int height, Bitmap.Config config);

    void clear();

    void trimToSize(int size);
}
