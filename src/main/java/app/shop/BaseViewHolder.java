package app.shop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Views and drawables shown over a group: overlay is a layer added above the group's children that
 * holds them, with a drawable set as the layer's foreground. create gives the holder for a group.
 */
public abstract class BaseViewHolder implements DrawableCallback {
    protected final FrameLayout overlay;

    BaseViewHolder(Context context, ViewGroup parent, View itemView) {
        overlay = new FrameLayout(context);
        parent.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static BaseViewHolder create(ViewGroup parent) {
        return new ActionViewHolder(parent.getContext(), parent, parent);
    }

    @Override
    public void onPlaceholderSet(Drawable placeholder) {
        overlay.setForeground(placeholder);
    }

    /**
     * Takes the drawable off the layer if it is the one shown there.
     */
    @Override
    public void onResourceReady(Drawable resource) {
        if (overlay.getForeground() == resource) {
            overlay.setForeground(null);
        }
    }
}
