/*
 * CoordinatorLayout behavior that places a RelativeLayout child with its right edge 64dp in from
 * the parent's right edge and its top 16dp below a target view. While either offset is 0, each
 * dependency change finds the target and swaps in a new UserSearchLayoutListener on the target's
 * view tree. After layout, that listener writes the offsets through updatePosition. The child is
 * moved to the stored offsets on every call.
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

public final class UserSearchBehavior extends CoordinatorLayout.Behavior implements ViewPairResolver {
    private final Context context;
    private int targetResId;
    /**
     * Child x and y in pixels; 0 means not yet computed.
     */
    private float offsetX;
    private float offsetY;
    private int dependencyResId;
    private int searchResId;
    private int iconResId;
    /**
     * Listener currently registered; it is removed before a replacement is added.
     */
    private UserSearchLayoutListener layoutListener;
    /**
     * Needed because the listener is added to the target's observer, not the child's, and removal
     * must go through that same view.
     */
    private View listenerView;

    public UserSearchBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.context = context;
        this.targetResId = -1;
        this.dependencyResId = -1;
        this.searchResId = -1;
        this.iconResId = -1;
        Context appContext = this.context;
        TypedArray a = appContext.obtainStyledAttributes(attrs, R.styleable.CoordinatorDependency);
        NullChecks.checkNotNullExpressionValue(a, "a");
        int index = 0;
        // Ids whose attributes are absent from XML keep their -1 default.
        for (int n = a.getIndexCount(); index < n; ++index) {
            int attr = a.getIndex(index);
            if (attr == 3) {
                this.targetResId = a.getResourceId(attr, -1);
            } else if (attr == 4) {
                this.searchResId = a.getResourceId(attr, -1);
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

        // The offsets are computed once the target view has been laid out
        if (offsetX == 0.0f || offsetY == 0.0f) {
            NullChecks.checkNotNullParameter(context, "context");
            View targetView = ViewPairResolver.ViewUtils.findOrCreateView(targetResId, context, parent);

            if (layoutListener != null) {
                // Uses listenerView, the view the previous listener was added to, which may differ
                // from the target just found.
                listenerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
            layoutListener = new UserSearchLayoutListener(this, parent, child, targetView);
            listenerView = targetView;
            targetView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        // Before the listener has run, both offsets are 0 and the child sits at the parent's
        // top-left.
        child.setX(offsetX);
        child.setY(offsetY);
        return true;
    }

    @Override
    public final Pair<View, Boolean> resolveViewPair(View view) {
        NullChecks.checkNotNullParameter(view, "view");
        return new Pair<>(view, Boolean.FALSE);
    }

    public static final void updatePosition(UserSearchBehavior behavior, CoordinatorLayout parent, RelativeLayout child, View targetView) {
        // Example at density 3 with a parent 1080 wide and a child 300 wide: x is 1080 - (300 +
        // 192) = 588. A target at y 50 with height 100 gives y 50 + 100 + 48 = 198.
        behavior.offsetX = (float) parent.getWidth() - ((float) child.getWidth() + DensityUtil.dip2px(64.0f));
        behavior.offsetY = targetView.getY() + (float) targetView.getHeight() + DensityUtil.dip2px(16.0f);
    }

}
