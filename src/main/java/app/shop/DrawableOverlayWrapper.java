/*
 * Shows a drawable on top of a view through its ViewOverlay when a placeholder is set, and removes
 * it when the resource is ready.
 */
package app.shop;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

class DrawableOverlayWrapper implements DrawableCallback {
    private final ViewOverlay overlay;

    DrawableOverlayWrapper(View view) {
        this.overlay = view.getOverlay();
    }

    @Override
    public void onResourceReady(Drawable drawable) {
        this.overlay.remove(drawable);
    }

    @Override
    public void onPlaceholderSet(Drawable drawable) {
        this.overlay.add(drawable);
    }
}
