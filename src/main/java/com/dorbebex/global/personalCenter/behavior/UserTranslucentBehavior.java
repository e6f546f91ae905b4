/*
 * Behavior that links a child view to the scroll view with id rl_scroll. On each change of that
 * view it grows the child once by the header's height, picks a day or night background, and shows
 * or hides the child by position. headerLayoutId comes from the layout attributes, and
 * layoutApplied carries over between callbacks.
 */
package com.dorbebex.global.personalCenter.behavior;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dorbebex.global.R;

import kotlin.Pair;

import app.shop.ViewPairResolver;

import org.xutils.common.util.DensityUtil;

public final class UserTranslucentBehavior extends CoordinatorLayout.Behavior<View> implements ViewPairResolver {
    private final Context context;

    /**
     * Header layout resource id taken from the attributes, or -1 when none is given.
     */
    private int headerLayoutId;

    /**
     * Set after the first height change so that later callbacks don't add the header height again.
     */
    private boolean layoutApplied;


    public UserTranslucentBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.headerLayoutId = -1;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoordinatorDependency);
        final int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            final int attr = a.getIndex(i);
            // Only the attribute at styleable index 3 is read; any other index is ignored.
            if (attr == 3) {
                headerLayoutId = a.getResourceId(attr, -1);
            }
        }
        a.recycle();
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, View child, View dependency) {
        return dependency.getId() == R.id.rl_scroll;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, View child, View dependency) {
        final View headerView = ViewPairResolver.ViewUtils.findOrCreateView(headerLayoutId, context, parent);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // The heights read on the first callback that has layout params are the ones kept; e.g. a
        // child of 200px plus a 120px header gives 320px, and it stays at that.
        if (params != null && !layoutApplied) {
            params.height = child.getHeight() + headerView.getHeight();
            child.setLayoutParams(params);
            layoutApplied = true;
        }

        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        boolean isNightModel = (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        if (isNightModel) {
            child.setBackgroundResource(R.drawable.personal_center_top_bg_dark);
        } else {
            child.setBackgroundResource(R.drawable.personal_center_top_bg);
        }

        float alpha;
        // Alpha is 0 while the dependency's height, minus its Y and 16dp, lies past the child's
        // bottom, and 1 otherwise; e.g. with height 700, Y 0 and 48px for 16dp at density 3, 652 >
        // bottom 600, so the child is hidden, while Y 100 gives 552, so it is shown.
        if (dependency.getHeight() - dependency.getY()- DensityUtil.dip2px(16) > child.getY() + child.getHeight()) {
            alpha = 0;
        } else {
            alpha = 1;
        }

        child.setAlpha(alpha);
        return true;
    }

    @Override
    public Pair<View, Boolean> resolveViewPair(@NonNull View view) {
        return new Pair<>(view, false);

    }


}
