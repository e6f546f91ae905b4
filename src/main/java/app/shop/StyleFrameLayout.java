/*
 * Stacks children on top of each other inside padding and a border, placing each one by its
 * gravity bits. onMeasure can derive one side from the other by an aspect ratio and measures every
 * visible child. When a side is not exact it sizes itself from the largest child, then remeasures
 * children sized -1 at exact wrapWidth and wrapHeight. onLayout places each visible child from its
 * measured size and gravity and passes its left edge through the right-to-left helper.
 */
package app.shop;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StyleFrameLayout extends FlexLayoutBase {
    /**
     * Children sized -1 along a non-exact axis; they are collected in the first measure pass and
     * remeasured once this layout's own size is set. The list is cleared at the start of every
     * onMeasure.
     */
    private List<LayoutChild> wrapChildren = new ArrayList<>();

    public static final class LayoutParams extends BaseLayoutParams {
        public int gravity;

        /**
         * Returns true when the base class or this class consumed the attribute key; this class
         * recognises only one key and stores its value as gravity.
         */
        @Override
        public final boolean readAttribute(int i, int gravity) {
            boolean zReadAttribute = super.readAttribute(i, gravity);
            if (!zReadAttribute) {
                zReadAttribute = true;
                // attribute key of the gravity value
                if (i != 516361156) {
                    zReadAttribute = false;
                } else {
                    this.gravity = gravity;
                }
            }
            return zReadAttribute;
        }
    }

    /**
     * Factory that creates a new StyleFrameLayout for each layout description it is given.
     */
    public static final class LayoutFactory implements LayoutChild.Factory {
        @Override
        public final LayoutChild create(PoolContext poolContext, LayoutInfo layoutInfo) {
            return new StyleFrameLayout(poolContext, layoutInfo);
        }
    }

    public StyleFrameLayout(PoolContext poolContext, LayoutInfo layoutInfo) {
        super(poolContext, layoutInfo);
    }

    @Override
    public void onMeasure(int i, int i2) {
        // Orientation 1 derives height from an exact width, and orientation 2 derives width from
        // an exact height. For example, an exact width of 300 with aspectWidth 4 and aspectHeight
        // 3 gives an exact height of 300 * 3 / 4 = 225.
        int i3 = this.orientation;
        if (i3 > 0) {
            if (i3 != 1) {
                if (i3 == 2 && View.MeasureSpec.EXACTLY == View.MeasureSpec.getMode(i2)) {
                    i = View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec.getSize(i2) * this.aspectWidth / this.aspectHeight), View.MeasureSpec.EXACTLY);
                }
            } else if (View.MeasureSpec.EXACTLY == View.MeasureSpec.getMode(i)) {
                i2 = View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec.getSize(i) * this.aspectHeight / this.aspectWidth), View.MeasureSpec.EXACTLY);
            }
        }
        int size = View.MeasureSpec.getSize(i);
        int size2 = View.MeasureSpec.getSize(i2);
        int mode = View.MeasureSpec.getMode(i);
        int mode2 = View.MeasureSpec.getMode(i2);
        this.wrapChildren.clear();
        int size3 = this.children.size();
        for (int i4 = 0; i4 < size3; i4++) {
            LayoutChild layoutChild = this.children.get(i4);
            if (!layoutChild.isGone()) {
                BaseLayoutParams layoutParams = layoutChild.getLayoutParams();
                // A child is deferred when it asks for -1 on an axis whose size is not yet exact,
                // because its final size depends on this layout's measured size.
                if ((View.MeasureSpec.EXACTLY != mode2 && -1 == layoutParams.height) || (View.MeasureSpec.EXACTLY != mode && -1 == layoutParams.width)) {
                    this.wrapChildren.add(layoutChild);
                }
                // Every visible child is still measured now, so its size can feed the
                // largest-child computation below.
                measureChild(layoutChild, i, i2);
            }
        }
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST: the width becomes the widest child plus
        // padding and two borders, capped at the offered size. For example, offered 500, widest
        // child 200, padding 10 per side and border 2 gives min(500, 224) = 224.
        if (Integer.MIN_VALUE == mode) {
            int size4 = this.children.size();
            int maxWidth = 0;
            for (int i5 = 0; i5 < size4; i5++) {
                LayoutChild layoutChild2 = this.children.get(i5);
                if (!layoutChild2.isGone()) {
                    int measuredWidth = layoutChild2.getMeasuredWidth();
                    if (measuredWidth > maxWidth) {
                        maxWidth = measuredWidth;
                    }
                }
            }
            size = Math.min(size, maxWidth + (this.paddingLeft + this.paddingRight + (this.borderWidth << 1)));
        } else if (View.MeasureSpec.EXACTLY != mode) {
            Log.e("FrameLayout_TMTEST", "getRealWidth error mode:" + mode);
        }
        if (Integer.MIN_VALUE == mode2) {
            int size5 = this.children.size();
            int maxHeight = 0;
            for (int i6 = 0; i6 < size5; i6++) {
                LayoutChild layoutChild3 = this.children.get(i6);
                if (!layoutChild3.isGone()) {
                    int measuredHeight = layoutChild3.getMeasuredHeight();
                    if (measuredHeight > maxHeight) {
                        maxHeight = measuredHeight;
                    }
                }
            }
            size2 = Math.min(size2, maxHeight + (this.paddingTop + this.paddingBottom + (this.borderWidth << 1)));
        } else if (View.MeasureSpec.EXACTLY != mode2) {
            int size6 = this.children.size();
            int maxHeight = 0;
            for (int i7 = 0; i7 < size6; i7++) {
                LayoutChild layoutChild4 = this.children.get(i7);
                if (!layoutChild4.isGone()) {
                    int measuredHeight = layoutChild4.getMeasuredHeight();
                    if (measuredHeight > maxHeight) {
                        maxHeight = measuredHeight;
                    }
                }
            }
            size2 = maxHeight + (this.paddingTop + this.paddingBottom + (this.borderWidth << 1));
        }
        setMeasuredDimension(size, size2);
        // Deferred children are remeasured with exact specs now that this layout's size is known.
        if (this.wrapChildren.size() > 0) {
            int size7 = this.wrapChildren.size();
            for (int i8 = 0; i8 < size7; i8++) {
                measureChild(this.wrapChildren.get(i8), View.MeasureSpec.makeMeasureSpec(this.wrapWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(this.wrapHeight, View.MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        int size = this.children.size();
        for (int i9 = 0; i9 < size; i9++) {
            LayoutChild layoutChild = this.children.get(i9);
            if (!layoutChild.isGone()) {
                int width = layoutChild.getWidth();
                int height = layoutChild.getHeight();
                LayoutParams layoutParams = (LayoutParams) layoutChild.getLayoutParams();
                int childLeft;
                // Gravity bit 4 centres between the left and right edges, ignoring padding and
                // margins. Bit 2 aligns to the right inside padding, margin and border, and
                // otherwise the child sits at the left. For example, left 0, right 300 and child
                // width 100 give (300 + 0 - 100) >> 1 = 100.
                if ((layoutParams.gravity & 4) != 0) {
                    childLeft = (i3 + i - width) >> 1;
                } else if ((layoutParams.gravity & 2) != 0) {
                    childLeft = i3 - this.paddingRight - layoutParams.rightMargin - width - this.borderWidth;
                } else {
                    childLeft = this.paddingLeft + i + layoutParams.leftMargin + this.borderWidth;
                }
                int childTop;
                // Vertical placement works the same way: bit 32 centres, bit 16 aligns to the
                // bottom, and otherwise the child sits at the top.
                if ((layoutParams.gravity & 32) != 0) {
                    childTop = (i4 + i2 - height) >> 1;
                } else if ((layoutParams.gravity & 16) != 0) {
                    childTop = i4 - height - this.paddingBottom - layoutParams.bottomMargin - this.borderWidth;
                } else {
                    int top = this.paddingTop + i2 + layoutParams.topMargin;
                    childTop = this.borderWidth + top;
                }
                // The computed left is passed through RtlUtils.getRtlLeft with the RTL flag and
                // container width, and its result sets both horizontal edges of the child.
                int iIsRtlLayout = RtlUtils.getRtlLeft(isRtlLayout(), i, getContainerWidth(), childLeft, width);
                layoutChild.layout(iIsRtlLayout, childTop, width + iIsRtlLayout, height + childTop);
            }
        }
    }

    /**
     * Gives children this class's LayoutParams, which onLayout casts to read gravity.
     */
    @Override
    public final BaseLayoutParams generateLayoutParams() {
        return new LayoutParams();
    }
}
