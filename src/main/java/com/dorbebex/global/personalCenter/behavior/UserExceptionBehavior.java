/*
 * Moves and resizes a child view as the view with id rl_scroll shifts, keeping the child just
 * below a secondary view and filling the rest of the parent's height. The bottom edges of a
 * secondary and a primary view, found by resource ids read from the layout attributes, are
 * measured by a global layout listener. Each dependency change then sets the child's Y and height
 * from those measurements.
 */
package com.dorbebex.global.personalCenter.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dorbebex.global.R;

import kotlin.Pair;

import app.shop.ViewPairResolver;

public final class UserExceptionBehavior extends CoordinatorLayout.Behavior implements ViewPairResolver {
  private final Context context;
  /**
   * Both ids stay -1 unless the constructor finds the matching attribute.
   */
  private int primaryResId;
  private int secondaryResId;
  private float anchorBottom;
  /**
   * The added 0.5 makes this nonzero after any measurement, even for a view at Y 0 with height 0.
   */
  private float dependencyBottom;
  private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
  @Override
  public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
    // Only the rl_scroll view triggers onDependentViewChanged for this child.
    return dependency.getId() == R.id.rl_scroll;
  }

  @Override
  public boolean onDependentViewChanged(CoordinatorLayout parent, final View child, final View dependency) {
    View secondaryView = ViewPairResolver.ViewUtils.findOrCreateView(secondaryResId,context,parent);
    View primaryView = ViewPairResolver.ViewUtils.findOrCreateView(primaryResId,context,parent);

    // A zero bottom means not yet measured. While that holds, each call replaces the layout
    // listener that remeasures until both views count as visible.
    if (anchorBottom == 0f || dependencyBottom == 0f) {
      if (layoutListener != null) {
        child.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
      }
      layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          Pair[] viewPairs = {
              new Pair(secondaryView, false),
              new Pair(primaryView, false)
          };
          // Once both views count as visible, the listener detaches itself, but it still measures
          // on this pass.
          if (ViewPairResolver.ViewUtils.areViewsVisible(viewPairs)) {
            child.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          }
          measureAnchors(secondaryView, primaryView);
        }
      };
      child.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    // The child moves against the dependency: with anchorBottom 300 and dependency Y 100, it sits
    // at Y 200.
    child.setY(anchorBottom - dependency.getY());
    ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
    // The height is recomputed on every change. For example, a 1920 px parent and a 300 px
    // secondary view give 1620.
    layoutParams.height = parent.getHeight() - secondaryView.getHeight();
    child.setLayoutParams(layoutParams);
    return true;
  }


  private void measureAnchors(View secondaryView, View primaryView) {
    anchorBottom = secondaryView.getY() + secondaryView.getHeight();
    dependencyBottom = primaryView.getY() + primaryView.getHeight() + 0.5f;
  }

  public UserExceptionBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    this.secondaryResId = -1;
    this.primaryResId = -1;
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoordinatorDependency);
    int count = a.getIndexCount();
    for (int i = 0; i < count; i++) {
      // getIndex gives the styleable index: 0 sets the primary id, 3 sets the secondary id, and
      // any other attribute is ignored.
      int index = a.getIndex(i);
      if (index == 0) {
        this.primaryResId = a.getResourceId(index, -1);
      }else if (index == 3) {
        this.secondaryResId = a.getResourceId(index, -1);
      }
    }
    // The TypedArray must be recycled once reading is done and must not be used afterwards.
    a.recycle();
  }

  @Override
  public Pair<View, Boolean> resolveViewPair(View view) {
    // Always pairs the view with false.
    return new Pair(view,false);
  }
}
