/*
 * Wraps a Drawable and reports a memory estimate through getCode: intrinsic width × height × 4,
 * never below 1.
 */
package app.shop;

import android.graphics.drawable.Drawable;

final class DrawableSizer extends DrawableHolder<Drawable> {

    DrawableSizer(Drawable drawable) {
        super(drawable);
    }

    @Override
    public Class<Drawable> getValueClass() {
        return (Class<Drawable>) drawable.getClass();
    }

    /**
     * For example, 10×20 gives 800, while a width of -1 with a height of 20 gives -80, which is
     * raised to 1.
     */
    @Override
    public int getCode() {
        // 4 bytes per pixel
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void clear() {
    }
}
