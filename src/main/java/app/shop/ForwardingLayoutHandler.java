/*
 * Layout child that passes its scroll events to a LayoutHandler attached to it in the constructor
 * and ignores layout-bounds updates.
 */
package app.shop;

public class ForwardingLayoutHandler extends LayoutChild {
    protected LayoutChild.LayoutHandler handler = new LayoutChild.LayoutHandler();

    public ForwardingLayoutHandler(PoolContext pool, Measurer measurer) {
        super(pool, measurer);
        this.handler.attach(this);
    }

    @Override
    public final void onScrollX(int px, int py) {
        this.handler.onScrollX(px, py);
    }

    @Override
    public final void onScrollY(int px, int py) {
        this.handler.onScrollY(px, py);
    }

    @Override
    public final void onLayoutBounds(boolean dirty, int left, int top, int right, int bottom) {
    }
}
