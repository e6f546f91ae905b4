/*
 * Backs a rounded card host with a RoundRectDrawable and keeps the host's minimum size and padding
 * in step with it. initializeStatics installs the shared draw callback on RoundRectDrawable, and
 * initialize attaches a new drawable as the host background. Every other method reaches that
 * drawable by casting the host background, so initialize must run before them. Radius and
 * shadow-size changes are followed by updatePadding, which derives the minimum size from the
 * drawable's fields.
 */
package app.shop;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class RoundRectDelegate implements RoundedCardDelegate {
    /**
     * Scratch rectangle for each corner arc; the static callback refers to this instance, so the
     * last delegate to call initializeStatics supplies it.
     */
    final RectF bounds = new RectF();

    @Override
    public void initializeStatics() {
        RoundRectDrawable.callback = new RoundRectDrawable.DrawCallback() {
            @Override
            public void draw(Canvas canvas, RectF bounds, float radius, Paint paint) {
                float twoRadius = radius * 2;
                // One pixel less than the span between corner centres. For example, bounds of 100
                // by 50 with radius 4 give 91 and 41, which are the distances the origin travels
                // from one corner centre to the next.
                final float contentWidth = bounds.width() - twoRadius - 1;
                final float contentHeight = bounds.height() - twoRadius - 1;
                if (radius >= 1f) {
                    // corner radius grown by half a pixel
                    final float roundedCornerRadius = radius + 0.5f;
                    // draw top left corner
                    RoundRectDelegate.this.bounds.set(-roundedCornerRadius, -roundedCornerRadius, roundedCornerRadius, roundedCornerRadius);
                    int saved = canvas.save();
                    canvas.translate(bounds.left + roundedCornerRadius, bounds.top + roundedCornerRadius);
                    canvas.drawArc(RoundRectDelegate.this.bounds, 180, 90, true, paint);
                    // draw top right corner
                    canvas.translate(contentWidth, 0);
                    // Each 90 degree turn rotates the x axis clockwise. The next translate
                    // therefore runs down the right edge, then back along the bottom, and the same
                    // 180 to 270 degree arc lands on each corner in turn.
                    canvas.rotate(90);
                    canvas.drawArc(RoundRectDelegate.this.bounds, 180, 90, true, paint);
                    // draw bottom right corner
                    canvas.translate(contentHeight, 0);
                    canvas.rotate(90);
                    canvas.drawArc(RoundRectDelegate.this.bounds, 180, 90, true, paint);
                    // draw bottom left corner
                    canvas.translate(contentWidth, 0);
                    canvas.rotate(90);
                    canvas.drawArc(RoundRectDelegate.this.bounds, 180, 90, true, paint);
                    // draw top and bottom edges
                    canvas.restoreToCount(saved);
                    // The top and bottom strips span between the corner centres, widened by one
                    // pixel on each side so they overlap the arcs.
                    canvas.drawRect(bounds.left + roundedCornerRadius - 1f, bounds.top, bounds.right - roundedCornerRadius + 1f, bounds.top + roundedCornerRadius, paint);
                    canvas.drawRect(bounds.left + roundedCornerRadius - 1f, bounds.bottom - roundedCornerRadius, bounds.right - roundedCornerRadius + 1f, bounds.bottom, paint);
                }
                // The middle band is always drawn. Below a 1 pixel radius the corners and strips
                // are skipped, and this band alone fills the bounds less the radius at top and
                // bottom.
                canvas.drawRect(bounds.left, bounds.top + radius, bounds.right, bounds.bottom - radius, paint);
            }
        };
    }

    @Override
    public void initialize(ViewDrawableHost host, Context context, ColorStateList stateList, float radius, float elevation, float maxElevation) {
        RoundRectDrawable drawable = createDrawable(context, stateList, radius, elevation, maxElevation);
        drawable.selected = host.isSelected();
        drawable.invalidateSelf();
        // The drawable must be the host background before updatePadding runs, because
        // updatePadding reads it back through asDrawable.
        host.setBackgroundDrawable(drawable);
        updatePadding(host);
    }

    private RoundRectDrawable createDrawable(Context context, ColorStateList stateList, float radius, float elevation, float maxElevation) {
        return new RoundRectDrawable(context.getResources(), stateList, radius, elevation, maxElevation);
    }

    @Override
    public void updatePadding(ViewDrawableHost view) {
        Rect shadowPadding = new Rect();
        asDrawable(view).getPadding(shadowPadding);
        // The minimum size comes from the two formulas below, rounded up. For example,
        // maxElevation 4, radius 8 and shadowSize 2 give 36 by 42.
        int minWidth = (int) Math.ceil(getMaxElevation(view));
        int minHeight = (int) Math.ceil(getRadius(view));
        view.setSize(minWidth, minHeight);
        view.setPadding(shadowPadding.left, shadowPadding.top, shadowPadding.right, shadowPadding.bottom);
    }

    @Override
    public void setPreventOverlap(ViewDrawableHost view) {
        RoundRectDrawable drawable = asDrawable(view);
        drawable.selected = view.isSelected();
        drawable.invalidateSelf();
        updatePadding(view);
    }

    @Override
    public void refreshPadding(ViewDrawableHost view) {

    }

    @Override
    public void setBackgroundColor(ViewDrawableHost view, ColorStateList color) {
        RoundRectDrawable drawable = asDrawable(view);
        drawable.setColor(color);
        drawable.invalidateSelf();
    }

    @Override
    public ColorStateList getBackgroundColor(ViewDrawableHost view) {
        return asDrawable(view).backgroundColor;
    }

    @Override

    public void setRadius(ViewDrawableHost view, float radius) {
        RoundRectDrawable drawable = asDrawable(view);
        if (radius < 0) {
            throw new IllegalArgumentException("Invalid radius " + radius + ". Must be >= 0");
        }
        // Rounds to the nearest whole pixel, so 3.4 becomes 3 and 3.6 becomes 4. The drawable is
        // marked dirty and redrawn only when that value changes, but padding is refreshed every
        // time.
        final float f = (int) (radius + .5f);
        if (drawable.radius != f) {
            drawable.radius = f;
            drawable.dirty = true;
            drawable.invalidateSelf();
        }
        updatePadding(view);
    }

    @Override
    public float getShadowSize(ViewDrawableHost view) {
        return asDrawable(view).radius;
    }

    @Override
    public void setElevation(ViewDrawableHost view, float elevation) {
        RoundRectDrawable drawable = asDrawable(view);
        drawable.updateShadow(elevation, drawable.maxElevation);
    }

    @Override
    public float getElevation(ViewDrawableHost view) {
        return asDrawable(view).elevation;
    }

    @Override
    public void setShadowSize(ViewDrawableHost view, float shadowSize) {
        RoundRectDrawable drawable = asDrawable(view);
        // Keeps the current elevation, passes the new size as updateShadow's second argument, then
        // refreshes size and padding.
        drawable.updateShadow(drawable.elevation, shadowSize);
        updatePadding(view);
    }

    @Override
    public float getMinHeight(ViewDrawableHost view) {
        return asDrawable(view).maxElevation;
    }

    @Override
    public float getMaxElevation(ViewDrawableHost view) {
        RoundRectDrawable drawable = asDrawable(view);
        // Worked with maxElevation 4, radius 8 and shadowSize 2: max(4, 8 + 2 + 2) * 2 + (4 + 2) *
        // 2 = 24 + 12 = 36.
        return Math.max(drawable.maxElevation, drawable.radius + drawable.shadowSize + drawable.maxElevation / 2) * 2
                + (drawable.maxElevation + drawable.shadowSize) * 2;
    }

    @Override
    public float getRadius(ViewDrawableHost view) {
        RoundRectDrawable drawable = asDrawable(view);
        // Same shape with maxElevation scaled by 1.5. With the same values: max(4, 8 + 2 + 3) * 2
        // + (6 + 2) * 2 = 26 + 16 = 42.
        return Math.max(drawable.maxElevation, drawable.radius + drawable.shadowSize + drawable.maxElevation * 1.5f / 2) * 2
                + (drawable.maxElevation * 1.5f + drawable.shadowSize) * 2;
    }

    private RoundRectDrawable asDrawable(ViewDrawableHost view) {
        return (RoundRectDrawable) view.getBackgroundDrawable();
    }
}
