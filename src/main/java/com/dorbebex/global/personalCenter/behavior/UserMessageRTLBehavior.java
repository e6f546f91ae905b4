/*
 * CoordinatorLayout behavior that pins a RelativeLayout child at a fixed left offset just below a
 * target view whose id comes from the layout attributes. While either offset is 0, each dependency
 * change finds the target and swaps in a fresh UserMessageLayoutListener on the child's observer.
 * After layout, that listener writes the offsets through updatePosition. Every call places the
 * child at the stored offsets, so before the first layout pass the child sits at 0, 0.
 */
package com.dorbebex.global.personalCenter.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dorbebex.global.R;

import kotlin.Pair;

import app.shop.NullChecks;
import app.shop.ViewPairResolver;

import org.xutils.common.util.DensityUtil;

public final class UserMessageRTLBehavior extends CoordinatorLayout.Behavior implements ViewPairResolver {
    private final Context context;
    /**
     * Child x and y in pixels; 0 means not yet computed.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Resource id read from the attributes; -1 when the attribute is absent.
     */
    private int targetResId;
    private int anchorResId;
    /**
     * Listener currently registered on the child's observer, kept so a later call can remove it
     * before adding another.
     */
    private UserMessageLayoutListener layoutListener;

    public UserMessageRTLBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.targetResId = -1;
        this.anchorResId = -1;
        Context appContext = this.context;
        TypedArray a = appContext.obtainStyledAttributes(attrs, R.styleable.CoordinatorDependency);
        NullChecks.checkNotNullExpressionValue(a, "a");
        int index = 0;
        // Visits only attributes set in XML; any other index is ignored and the ids keep their -1
        // default.
        for (int n = a.getIndexCount(); index < n; ++index) {
            int attr = a.getIndex(index);
            if (attr == 3) {
                this.targetResId = a.getResourceId(attr, -1);
            } else if (attr == 0) {
                this.anchorResId = a.getResourceId(attr, -1);
            }
        }

        // The TypedArray is recycled only after every needed value has been copied into a field.
        a.recycle();
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View childView, View dependency) {
        RelativeLayout child = (RelativeLayout) childView;
        NullChecks.checkNotNullParameter(parent, "parent");
        NullChecks.checkNotNullParameter(child, "child");
        NullChecks.checkNotNullParameter(dependency, "dependency");

        // The offsets are computed once the target view has been laid out
        if (offsetX == 0.0f || offsetY == 0.0f) {
            NullChecks.checkNotNullParameter(context, "context");
            View targetView = ViewPairResolver.ViewUtils.findOrCreateView(targetResId, context, parent);
            // Removing the previous listener first means repeated calls leave at most one listener
            // from this behavior on the child's observer.
            if (layoutListener != null) {
                child.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
            layoutListener = new UserMessageLayoutListener(this, parent, child, targetView);
            child.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        // Applied on every call; until the listener has run, both values are 0 and the child sits
        // at the parent's top-left.
        child.setX(offsetX);
        child.setY(offsetY);
        return true;
    }

    @Override
    public final Pair<View, Boolean> resolveViewPair(View view) {
        NullChecks.checkNotNullParameter(view, "view");
        // The Boolean is always FALSE; only the wrapped view varies.
        return new Pair<>(view, Boolean.FALSE);
    }

    public static final void updatePosition(UserMessageRTLBehavior behavior, View targetView) {
        // X is a constant 22dp in pixels, and Y is the target's bottom edge plus 14dp. Example: a
        // target at y 100 with height 60 on a density-2 screen gives 100 + 60 + 28 = 188.
        behavior.offsetX = DensityUtil.dip2px(22.0f);
        behavior.offsetY = targetView.getY() + (float) targetView.getHeight() + DensityUtil.dip2px(14.0f);
    }

}
