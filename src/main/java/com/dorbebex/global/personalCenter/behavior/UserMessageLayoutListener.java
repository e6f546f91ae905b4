/*
 * Global-layout callback for UserMessageRTLBehavior. On each layout pass of the child's view tree,
 * it wraps the parent, child and target views as pairs through the behavior. Once areViewsVisible
 * accepts those pairs, it unregisters itself from the child's observer. It then writes new offsets
 * onto the behavior from the target's position, and the behavior applies them on its next
 * onDependentViewChanged call.
 */
package com.dorbebex.global.personalCenter.behavior;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import kotlin.Pair;

import app.shop.NullChecks;
import app.shop.ViewPairResolver;

final class UserMessageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final UserMessageRTLBehavior behavior;
    final CoordinatorLayout parent;
    final RelativeLayout child;
    final View targetView;


    UserMessageLayoutListener(UserMessageRTLBehavior behavior, CoordinatorLayout parent, RelativeLayout child, View targetView) {
    	this.behavior = behavior;
    	this.parent = parent;
    	this.child = child;
    	this.targetView = targetView;
    }

    @Override
    public void onGlobalLayout() {
        Pair[] viewPairs = {this.behavior.resolveViewPair(this.parent), this.behavior.resolveViewPair(this.child), this.behavior.resolveViewPair(this.targetView)};
        NullChecks.checkNotNullParameter(viewPairs, "viewPairs");

        // The listener is removed only when this check passes, so it keeps firing on later layout
        // passes until then.
        if (ViewPairResolver.ViewUtils.areViewsVisible(viewPairs)) {
            this.child.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        // Runs on every pass, including the pass that unregisters the listener, so the final
        // offsets come from the last measured target.
        UserMessageRTLBehavior.updatePosition(this.behavior, this.targetView);
    }

}
