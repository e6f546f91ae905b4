package app.shop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A drawable as a bitmap: a bitmap drawable gives its own bitmap; any other is drawn into a bitmap
 * from the pool, at the requested size or, for a size below 1, at its own.
 */
final class DrawableBitmaps {
    private DrawableBitmaps() {
    }

    static ValueHolder fit(BitmapPool pool, Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable) {
            return new BitmapDecoder.BitmapResource(((BitmapDrawable) drawable).getBitmap());
        }
        int bitmapWidth = width > 0 ? width : drawable.getIntrinsicWidth();
        int bitmapHeight = height > 0 ? height : drawable.getIntrinsicHeight();
        // A drawable with no size of its own, such as a colour, cannot be drawn at its own size.
        if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            return null;
        }
        Bitmap bitmap = pool.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
        drawable.draw(canvas);
        canvas.setBitmap(null);
        return new BitmapDecoder.BitmapResource(bitmap);
    }
}
