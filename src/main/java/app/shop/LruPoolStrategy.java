package app.shop;

import android.graphics.Bitmap;

/**
 * How a bitmap pool keeps its bitmaps: put and get by size and config, removeLast to evict, and
 * the descriptions and byte size used in its logs.
 */
interface LruPoolStrategy {
    void put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap removeLast();

    String describe(int width, int height, Bitmap.Config config);

    String describeBitmap(Bitmap bitmap);

    int getSize(Bitmap bitmap);
}
