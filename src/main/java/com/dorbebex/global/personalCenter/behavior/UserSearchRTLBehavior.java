/*
 * CoordinatorLayout behavior that places a RelativeLayout child 64dp from the parent's left and
 * 16dp below a target view. When either offset is 0, it sets both immediately from the target's
 * current position. It then registers a UserSearchRtlLayoutListener on the target's tree, which
 * refreshes the offsets through updatePosition after layout. Every call moves the child to the
 * stored offsets.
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

public final class UserSearchRTLBehavior extends CoordinatorLayout.Behavior implements ViewPairResolver {
    private final Context context;
    /**
     * Child x and y in pixels; 0 means not yet computed.
     */
    private float offsetX;
    private float offsetY;
    private int targetResId;
    private int searchResId;
    private int anchorResId;
    private int iconResId;

    public UserSearchRTLBehavior(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);

        this.context = context;
        this.targetResId = -1;
        this.searchResId = -1;
        this.anchorResId = -1;
        this.iconResId = -1;

        final Context appContext = this.context;
        final TypedArray a = appContext.obtainStyledAttributes(attributeSet, R.styleable.CoordinatorDependency);
        NullChecks.checkNotNullExpressionValue(a, "a");
        int index = 0;
        
        // Ids whose attributes are absent from XML keep their -1 default.
        for (int n = a.getIndexCount(); index < n; ++index) {
            final int attr = a.getIndex(index);
            if (attr == 3) {
                this.targetResId = a.getResourceId(attr, -1);
            } else if (attr == 4) {
                this.anchorResId = a.getResourceId(attr, -1);
            } else if (attr == 1) {
                this.iconResId = a.getResourceId(attr, -1);
            }
        }

        a.recycle();
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View childView, View dependency) {
        RelativeLayout child = (RelativeLayout) childView;
        NullChecks.checkNotNullParameter(parent, "parent");
        NullChecks.checkNotNullParameter(child, "child");
        NullChecks.checkNotNullParameter(dependency, "dependency");

        // Use the current target position now and refine it after the next layout pass
        if (offsetX == 0.0f || offsetY == 0.0f) {
            NullChecks.checkNotNullParameter(context, "context");
            View targetView = ViewPairResolver.ViewUtils.findOrCreateView(targetResId, context, parent);

            // Offsets are written before the listener is added so that this same call already
            // places the child, using whatever y and height the target reports at that moment.
            offsetX = DensityUtil.dip2px(64.0f);
            offsetY = targetView.getY() + (float) targetView.getHeight() + DensityUtil.dip2px(16.0f);
            // No reference to this listener is kept; only the listener itself removes it, once
            // areViewsVisible accepts its views.
            targetView.getViewTreeObserver().addOnGlobalLayoutListener(new UserSearchRtlLayoutListener(this, parent, child, targetView));
        }

        // Applied on every call, so the child follows any refresh the listener made since the last
        // call.
        child.setX(offsetX);
        child.setY(offsetY);
        return true;
    }

    @Override
    public final Pair<View, Boolean> resolveViewPair(View view) {
        NullChecks.checkNotNullParameter(view, "view");
        return new Pair<>(view, Boolean.FALSE);
    }

    public static final void updatePosition(UserSearchRTLBehavior behavior, View targetView) {
        // Same formula as the immediate pass in onDependentViewChanged. Example at density 2: a
        // target at y 40 with height 80 puts the child at x 128, y 40 + 80 + 32 = 152.
        behavior.offsetX = DensityUtil.dip2px(64.0f);
        behavior.offsetY = targetView.getY() + (float) targetView.getHeight() + DensityUtil.dip2px(16.0f);
    }

}
