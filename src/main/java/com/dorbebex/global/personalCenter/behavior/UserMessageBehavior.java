/*
 * Pins a RelativeLayout near the parent's right edge, just below an anchor view found by a
 * resource id read from the layout attributes. A global layout listener measures the two offsets
 * from the parent, child and anchor. Every dependency change applies whatever offsets were last
 * measured.
 */
package com.dorbebex.global.personalCenter.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dorbebex.global.R;

import kotlin.Pair;

import app.shop.ViewPairResolver;

import org.xutils.common.util.DensityUtil;

public final class UserMessageBehavior extends CoordinatorLayout.Behavior<RelativeLayout> implements ViewPairResolver {
  private final Context context;
  private int anchorResId;
  private int dependencyResId;
  /**
   * Both offsets are zero until measured, so until then the child is placed at 0,0.
   */
  private float offsetX;
  private float offsetY;
  private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

  @Override
  public boolean onDependentViewChanged(final CoordinatorLayout parent, final RelativeLayout child, final View dependency) {
    // Zero offsets mean not yet measured. Each call in that state replaces the layout listener
    // that stays until parent, child and anchor count as visible.
    if (offsetX == 0f || offsetY == 0f) {
      final View anchorView = ViewPairResolver.ViewUtils.findOrCreateView(anchorResId,context,parent);
      if (layoutListener != null) {
        child.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
      }
      layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          Pair[] viewPairs = {
              resolveViewPair(parent),
              resolveViewPair(child),
              resolveViewPair(anchorView)
          };
          if (ViewPairResolver.ViewUtils.areViewsVisible(viewPairs)) {
            child.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          }

          updateMessagePosition(parent, child, anchorView);

        }
      };
      child.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
    // These are applied on every call, so a value measured by the listener only takes effect at
    // the next dependency change.
    child.setX(offsetX);
    child.setY(offsetY);
    return true;
  }

  private void updateMessagePosition(CoordinatorLayout parent, RelativeLayout child, View anchorView) {
    // Right-aligns the child 22 dp inside the parent's edge. For example, a 1080 px parent, a 200
    // px child and 22 dp at 66 px give X = 814.
    offsetX = parent.getWidth() - ((float) child.getWidth() + DensityUtil.dip2px(22));
    // The child's top goes 14 dp below the anchor's bottom edge.
    offsetY = anchorView.getY() + anchorView.getHeight() + DensityUtil.dip2px(14);

  }

  public UserMessageBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    this.anchorResId = -1;
    this.dependencyResId = -1;
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoordinatorDependency);
    int count = a.getIndexCount();
    for (int i = 0; i < count; i++) {
      int index = a.getIndex(i);
      // Styleable index 3 sets the anchor id and 0 sets the dependency id; any other attribute is
      // ignored.
      if (index == 3) {
        this.anchorResId = a.getResourceId(index, -1);
      }else if (index == 0) {
        this.dependencyResId = a.getResourceId(index, -1);
      }
    }
    a.recycle();
  }

  @Override
  public Pair<View, Boolean> resolveViewPair(View view) {
    // Always pairs the view with false, the flag used for all three views checked here.
    return new Pair(view,false);
  }
}
