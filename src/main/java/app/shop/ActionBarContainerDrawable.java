/*
 * Draws an action bar container's background by delegating to the drawables held on that
 * container. The container's mIsSplit flag picks between the split background and the normal
 * background with its stacked one. draw and getOutline read the container's fields on every call,
 * so changes there take effect on the next draw without touching this object.
 */
package app.shop;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class ActionBarContainerDrawable extends Drawable {
    final ActionBarContainer container;

    public ActionBarContainerDrawable(ActionBarContainer container) {
        this.container = container;
    }

    public final void draw(Canvas canvas) {
        if (this.container.mIsSplit) {
            if (this.container.mSplitBackground != null) {
                this.container.mSplitBackground.draw(canvas);
            }
        } else {
            if (this.container.mBackground != null) {
                this.container.mBackground.draw(canvas);
            }

            // The stacked drawable is painted after the main one, so it lands on top. getOutline
            // ignores it and takes the shape from the main or split background only.
            if (this.container.mStackedBackground != null && this.container.mIsStacked) {
                this.container.mStackedBackground.draw(canvas);
            }
        }

    }

    public final void getOutline(Outline outline) {
        if (this.container.mIsSplit) {
            if (this.container.mSplitBackground != null) {
                this.container.mSplitBackground.getOutline(outline);
            }
        } else if (this.container.mBackground != null) {
            this.container.mBackground.getOutline(outline);
        }

    }

    /**
     * Returns 0, which Drawable treats as PixelFormat.UNKNOWN. Alpha and color filter calls below
     * are accepted and ignored.
     */
    public final int getOpacity() {
        return 0;
    }

    public final void setAlpha(int alpha) {
    }

    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
