package app.shop;

import androidx.core.content.ContextCompat;

/**
 * Drawables and colours of the app's resources on every API level: androidx's ContextCompat
 * (getDrawable, getColor) under the name the views call it by.
 */
public final class DrawableFallback extends ContextCompat {
    private DrawableFallback() {
    }
}
