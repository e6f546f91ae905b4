/*
 * Scrolling-view behavior that positions a child under the dependency and sizes it to the parent's
 * height minus the primary view's height. Each dependency change looks up the primary and
 * secondary views by their attribute ids and decides whether the cached anchorBottom and
 * limitBottom still hold. If they do not, it registers an anonymous global-layout listener that
 * refreshes them through updateBounds after layout. The child's y follows the dependency until the
 * dependency's remaining span drops below limitBottom, and then stays at limitBottom.
 */
package com.dorbebex.global.personalCenter.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.dorbebex.global.R;

import kotlin.Pair;

import app.shop.NullChecks;
import app.shop.ViewPairResolver;

public final class UserScrollBehavior extends AppBarLayout.ScrollingViewBehavior implements ViewPairResolver {
    private final Context context;
    private int primaryResId;
    /**
     * Secondary view's bottom edge in pixels; 0 means unmeasured.
     */
    private float anchorBottom;
    /**
     * Secondary view height seen at the last bounds check, used to detect a resize.
     */
    private int lastHeight;
    /**
     * Primary view's bottom edge plus half a pixel; the y the child is held at once the
     * dependency's remaining span falls below it.
     */
    private float limitBottom;
    private int secondaryResId;
    /**
     * Only the newest listener is tracked, and the field is cleared when that listener unregisters
     * itself.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    
    public UserScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        secondaryResId = -1;
        primaryResId = -1;
        Context appContext = context;
        TypedArray a = appContext.obtainStyledAttributes(attrs, R.styleable.CoordinatorDependency);
        NullChecks.checkNotNullExpressionValue(a, "a");
        int index = 0;
        // Ids whose attributes are absent from XML keep their -1 default.
        for (int n = a.getIndexCount(); index < n; ++index) {
            int attr = a.getIndex(index);
            if (attr == 0) {
            	primaryResId = a.getResourceId(attr, -1);
            } else if (attr == 3) {
            	secondaryResId = a.getResourceId(attr, -1);
            }

        }

        a.recycle();
    }

    @Override
    public final Pair<View, Boolean> resolveViewPair(View view) {
        NullChecks.checkNotNullParameter(view, "view");
        return new Pair<>(view, Boolean.FALSE);
    }

   
    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, final View child, View dependency) {
        NullChecks.checkNotNullParameter(parent, "parent");
        NullChecks.checkNotNullParameter(child, "child");
        NullChecks.checkNotNullParameter(dependency, "dependency");
        NullChecks.checkNotNullParameter(context, "context");
        final View secondaryView = ViewPairResolver.ViewUtils.findOrCreateView(secondaryResId, context, parent);
        final View primaryView = ViewPairResolver.ViewUtils.findOrCreateView(primaryResId, context, parent);

        // The bounds only need measuring again when the secondary view's height has changed
        boolean boundsKnown = false;
        // Both bounds must be non-zero before the cache is trusted, so the first call always
        // registers a listener.
        if (anchorBottom != 0.0f && limitBottom != 0.0f) {
            // The cache holds when the secondary view's height is unchanged and anchorBottom is
            // not smaller than that height; otherwise lastHeight is refreshed. Example: lastHeight
            // 120, current height 120 and anchorBottom 200 keep the cache.
            if (lastHeight == secondaryView.getHeight() && !(anchorBottom < (float) secondaryView.getHeight())) {
                boundsKnown = true;
            } else {
                lastHeight = secondaryView.getHeight();
            }
        }

        if (!boundsKnown) {
            // The listener is anonymous so it can read the final locals. It stays registered until
            // areViewsVisible returns true or a newer listener replaces it.
            if (layoutListener != null) {
                // Removing the previous listener first leaves only one listener from this behavior
                // on the child's observer.
                child.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Pair[] viewPairs = {resolveViewPair(secondaryView), resolveViewPair(primaryView)};
                            NullChecks.checkNotNullParameter(viewPairs, "viewPairs");

                            if (ViewPairResolver.ViewUtils.areViewsVisible(viewPairs)) {
                                child.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                // Clears the field only when no newer listener has replaced this
                                // one, so the replacement is not lost.
                                if (layoutListener == this) {
                                    layoutListener = null;
                                }
                            }

                            // Runs on every pass, including the one that unregisters the listener,
                            // so the bounds reflect the latest layout.
                            updateBounds(UserScrollBehavior.this, secondaryView, primaryView);
                        }

            };
            child.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        // Example with anchorBottom 400, limitBottom 150.5 and dependency height 500. At
        // dependency y 100 the span is 400, which is at least 150.5, so the child y is 300. At
        // dependency y 360 the span of 140 is smaller, so the child stays at 150.5.
        child.setY(dependency.getHeight() - dependency.getY() >= limitBottom ? anchorBottom - dependency.getY() : limitBottom);
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        // Recomputed on every call from the current parent and primary view heights.
        layoutParams.height = parent.getHeight() - primaryView.getHeight();
        child.setLayoutParams(layoutParams);
        return true;
    }

 
    public static final void updateBounds(UserScrollBehavior behavior, View secondaryView, View primaryView) {
        // Both bounds are read after layout; limitBottom adds 0.5 to the primary view's bottom
        // edge.
        behavior.anchorBottom = secondaryView.getY() + (float) secondaryView.getHeight();
        behavior.limitBottom = primaryView.getY() + (float) primaryView.getHeight() + 0.5f;
    }

}
