/*
 * Exposes an ImageView's measure and layout steps through the Measurable and LayoutBox interfaces,
 * so a LayoutChild can drive it. applyMeasure and onLayoutView call the protected onMeasure and
 * onLayout hooks directly. measureView and layoutView go through the public measure and layout.
 * setVirtualView stores the child, attaches this view to it and creates a TouchScaleHandler for
 * this view.
 */
package app.shop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public final class VirtualImageView extends ImageView implements Measurable, LayoutBox {

    protected LayoutChild virtualView;

    public VirtualImageView(Context ctx) {
        super(ctx);
    }

    @Override
    public final void applyMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onLayoutView(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final int measuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public final int measuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public final void measureView(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void layoutView(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public final void setVirtualView(LayoutChild view) {
        virtualView = view;
        // The child is attached after the field is set, so getVirtualView already returns it
        // during attach.
        view.attach(this);
        // The handler instance is not kept in any field here.
        new TouchScaleHandler(this);
    }

    @Override
    public final LayoutChild getVirtualView() {
        return virtualView;
    }

    /**
     * Clearing does nothing, so virtualView keeps its value until setVirtualView replaces it.
     */
    @Override
    public final void clearVirtualView() {

    }

    @Override
    public final View asView() {
        return this;
    }

    @Override
    public final void onDetachVirtual() {

    }

    @Override
    public final int getViewType() {
        // The view type is -1 for every instance.
        return -1;
    }
}
