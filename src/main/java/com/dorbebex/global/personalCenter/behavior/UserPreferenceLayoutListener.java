/*
 * Global-layout callback for UserPreferenceBehavior. On each pass of the child's view tree, it
 * wraps the primary view, child and secondary view as pairs through the behavior and unregisters
 * itself once areViewsVisible accepts them. It then recomputes the behavior's resting y and
 * collapse height from the primary view.
 */
package com.dorbebex.global.personalCenter.behavior;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import kotlin.Pair;

import app.shop.NullChecks;
import app.shop.ViewPairResolver;

final class UserPreferenceLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final UserPreferenceBehavior behavior;
    final View primaryView;
    final LinearLayout child;
    final View secondaryView;


    UserPreferenceLayoutListener(UserPreferenceBehavior behavior, View primaryView, LinearLayout child, View secondaryView) {
    	this.behavior = behavior;
    	this.primaryView = primaryView;
    	this.child = child;
    	this.secondaryView = secondaryView;
    }

    @Override
    public void onGlobalLayout() {
        Pair[] viewPairs = {this.behavior.resolveViewPair(this.primaryView), this.behavior.resolveViewPair(this.child), this.behavior.resolveViewPair(this.secondaryView)};
        NullChecks.checkNotNullParameter(viewPairs, "viewPairs");

        // Until this check passes, the listener stays registered and the metrics are recomputed on
        // every layout pass.
        if (ViewPairResolver.ViewUtils.areViewsVisible(viewPairs)) {
            this.child.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        // Runs even on the pass that removes the listener, so the stored values match that final
        // layout.
        UserPreferenceBehavior.initLayoutMetrics(this.behavior, this.primaryView);
    }

}
