/*
 * Global-layout callback for UserSearchBehavior, registered on the target view's tree. Each pass
 * wraps the parent, child and target as pairs through the behavior and unregisters from the
 * target's observer once areViewsVisible accepts them. It then recomputes the behavior's offsets
 * from the parent and child widths and the target's bottom edge.
 */
package com.dorbebex.global.personalCenter.behavior;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import kotlin.Pair;

import app.shop.NullChecks;
import app.shop.ViewPairResolver;

final class UserSearchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final UserSearchBehavior behavior;
    final CoordinatorLayout parent;
    final RelativeLayout child;
    final View targetView;

    UserSearchLayoutListener(UserSearchBehavior behavior, CoordinatorLayout parent, RelativeLayout child, View targetView) {
    	this.behavior = behavior;
    	this.parent = parent;
    	this.child = child;
    	this.targetView = targetView;
    }

	@Override
	public void onGlobalLayout() {
		Pair[] viewPairs = { this.behavior.resolveViewPair(this.parent),
				this.behavior.resolveViewPair(this.child), this.behavior.resolveViewPair(this.targetView) };
		NullChecks.checkNotNullParameter(viewPairs, "viewPairs");

		if (ViewPairResolver.ViewUtils.areViewsVisible(viewPairs)) {
			// Must use the target's observer, because that is where the behavior added this
			// listener.
			this.targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}

		// Runs on every pass, including the one that removes the listener, so the offsets track
		// the last layout.
		UserSearchBehavior.updatePosition(this.behavior, this.parent, this.child, this.targetView);
	}

}
