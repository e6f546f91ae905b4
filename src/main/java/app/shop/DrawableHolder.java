package app.shop;

import android.graphics.drawable.Drawable;

/**
 * A decoded drawable as a ValueHolder; subclasses give its class, size and clearing.
 */
abstract class DrawableHolder<T extends Drawable> implements ValueHolder<T> {
    protected final T drawable;

    DrawableHolder(T drawable) {
        this.drawable = drawable;
    }

    @Override
    public final T getValue() {
        return drawable;
    }
}
