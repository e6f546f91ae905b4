/*
 * Holds a non-null Drawable as a ValueHolder that hands out fresh copies built from its constant
 * state and can prepare its bitmap pixels ahead of drawing.
 */
package app.shop;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public abstract class DrawableResource<T extends Drawable> implements ValueHolder, OnBackClickListener {
    protected final T drawable;

    public DrawableResource(T drawable) {
        if (drawable == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.drawable = drawable;
    }

    @Override
    public final Object getValue() {
        // newDrawable gives each caller its own instance that shares the underlying state. A
        // drawable without a constant state is returned as is, so every caller gets the same
        // object.
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        if (constantState == null) {
            return this.drawable;
        }
        return constantState.newDrawable();
    }

    @Override
    public void onBackClicked() {
        Drawable drawable = this.drawable;
        // Only BitmapDrawable and GifDrawable are prepared; a GIF uses its first frame's bitmap.
        // Other drawable types are left alone.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }
    }
}
