/*
 * CoordinatorLayout behavior that moves, shrinks and fades a LinearLayout child as the view with
 * id rl_scroll moves. On the first dependency change it registers a UserPreferenceLayoutListener,
 * which after layout sets the child's resting y below the primary view and a fixed collapse height
 * through initLayoutMetrics. Each change converts the dependency's y over its height into a
 * progress between 0 and 1. The child's y, height and alpha are then reduced by that progress.
 */
package com.dorbebex.global.personalCenter.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dorbebex.global.R;

import kotlin.Pair;

import app.shop.NullChecks;
import app.shop.ViewPairResolver;

import org.xutils.common.util.DensityUtil;

public final class UserPreferenceBehavior extends CoordinatorLayout.Behavior implements ViewPairResolver {
    private final Context context;
    private int primaryResId;
    private int secondaryResId;
    /**
     * Resting y of the child in pixels, set by initLayoutMetrics; 0 until the listener has run.
     */
    private int scrolledY;
    /**
     * Child height at progress 0, which is 70dp in pixels once set.
     */
    private int collapsedHeight;
    /**
     * Prevents a second listener from being registered while scrolledY is still 0.
     */
    private boolean layoutListenerAdded;

     
    public UserPreferenceBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        secondaryResId = -1;
        Context appContext = context;
        TypedArray a = appContext.obtainStyledAttributes(attrs, R.styleable.CoordinatorDependency);
        NullChecks.checkNotNullExpressionValue(a, "a");
        int index = 0;
        // Only attributes set in XML are visited. primaryResId keeps its field default of 0 when
        // its attribute is absent, while secondaryResId keeps -1.
        for (int n = a.getIndexCount(); index < n; ++index) {
            int attr = a.getIndex(index);
            if (attr == 3) {
                primaryResId = a.getResourceId(attr, -1);
            } else if (attr == 6) {
                secondaryResId = a.getResourceId(attr, -1);
            }
        }

        a.recycle();
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View childView, View dependency) {
        LinearLayout child = (LinearLayout) childView;
        NullChecks.checkNotNullParameter(parent, "parent");
        NullChecks.checkNotNullParameter(child, "child");
        NullChecks.checkNotNullParameter(dependency, "dependency");
        // Matching on id makes the view with id rl_scroll the only dependency that triggers
        // onDependentViewChanged.
        return dependency.getId() == R.id.rl_scroll;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View childView, View dependency) {
        LinearLayout child = (LinearLayout) childView;
        NullChecks.checkNotNullParameter(parent, "parent");
        NullChecks.checkNotNullParameter(child, "child");
        NullChecks.checkNotNullParameter(dependency, "dependency");
        // Registers at most once per instance, because the flag is never reset.
        if (scrolledY == 0 && !layoutListenerAdded) {
            layoutListenerAdded = true;
            NullChecks.checkNotNullParameter(context, "context");
            View primaryView = ViewPairResolver.ViewUtils.findOrCreateView(primaryResId, context, parent);
            // secondaryView is handed to the listener only for its visibility check; it does not
            // feed the metrics.
            View secondaryView = ViewPairResolver.ViewUtils.findOrCreateView(secondaryResId, context, parent);

            child.getViewTreeObserver()
            	    .addOnGlobalLayoutListener(new UserPreferenceLayoutListener(this, primaryView, child, secondaryView));
        }

        // Scroll progress of the dependency, clamped to [0, 1]
        float ratio = dependency.getY() / (float) dependency.getHeight();
        float progress = 0.0F;
        // Example: y 150 and height 300 give a ratio of 0.5 and a progress of 0.5. A negative y
        // leaves progress at 0, and a y of 400 clamps it to 1.
        if (ratio >= 1.0F) {
            progress = 1.0F;
        } else if (!(dependency.getY() / (float) dependency.getHeight() <= 0.0F)) {
            progress = dependency.getY() / (float) dependency.getHeight();
        }

        // With scrolledY 200 and progress 0.5 the child sits at 100, and at progress 1 it reaches
        // 0.
        child.setY((float) scrolledY - (float) scrolledY * progress);
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        if (layoutParams != null) {
            // Height shrinks linearly, for example 140 at progress 0.25 gives 105. This step is
            // skipped when the child has no layout params.
            layoutParams.height = (int) ((float) collapsedHeight - (float) collapsedHeight * progress);
            child.setLayoutParams(layoutParams);
        }

        // Alpha drops from 1 to 0 over the first tenth of progress and then stays at 0. For
        // example, progress 0.05 gives 0.5, and anything above 0.1 gives 0.
        child.setAlpha(1.0F - 10.0F * (progress > 0.1D ? 0.1F : progress));
        return true;
    }

    @Override
    public final Pair<View, Boolean> resolveViewPair(View view) {
        NullChecks.checkNotNullParameter(view, "view");
        return new Pair<>(view, Boolean.FALSE);
    }

    public static final void initLayoutMetrics(UserPreferenceBehavior behavior, View primaryView) {
        // The resting y is the primary view's bottom edge plus 5dp, with the primary's y truncated
        // to an int first.
        behavior.scrolledY = (int) primaryView.getY() + primaryView.getHeight() + DensityUtil.dip2px(5.0f);
        behavior.collapsedHeight = DensityUtil.dip2px(70.0f);
    }

}
