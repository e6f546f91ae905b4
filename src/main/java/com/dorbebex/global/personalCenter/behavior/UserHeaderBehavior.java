/*
 * Slides and shrinks a header image as the rl_scroll view moves, easing it from a centred spot
 * below an anchor view towards a small corner position. Until its base metrics are measured, each
 * change installs a global layout listener that computes them from the parent, child, anchor and
 * dependency views. After that, the dependency's Y is mapped to a progress from 0 to 1, which
 * drives a sine-eased position and a cube-root size.
 */
package com.dorbebex.global.personalCenter.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dorbebex.global.R;

import kotlin.Pair;

import app.shop.ViewPairResolver;

import org.xutils.common.util.DensityUtil;

public final class UserHeaderBehavior extends CoordinatorLayout.Behavior<ImageView> implements ViewPairResolver {
  private final Context context;
  private int anchorResId;
  private int dependencyResId;
  private ViewGroup.LayoutParams lp;
  private int baseX;
  private int baseY;
  private int offsetX;
  private int offsetY;
  /**
   * This is the child's width minus 30 dp, which is how much the header shrinks at full collapse.
   */
  private int sizeDelta;
  private int baseSize;
  private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

  @Override
  public boolean layoutDependsOn(CoordinatorLayout parent, ImageView child, View dependency) {
    return dependency.getId() == R.id.rl_scroll;
  }

  @Override
  public boolean onDependentViewChanged(final CoordinatorLayout parent, final ImageView child, final View dependency) {
    // Any zero base value counts as unmeasured, and so does a sizeDelta of -30 dp, which is what a
    // child of width 0 yields. In this branch the child is not moved or resized.
    if (baseX == 0 || baseY == 0 || sizeDelta == -DensityUtil.dip2px(30) || baseSize == 0) {
      View anchorView = ViewPairResolver.ViewUtils.findOrCreateView(anchorResId,context,parent);
      View dependencyView = ViewPairResolver.ViewUtils.findOrCreateView(dependencyResId,context,parent);
      if (layoutListener != null) {
        child.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
      }
      layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          Pair[] viewPairs = {
                  resolveViewPair(parent),
                  resolveViewPair(child),
                  resolveViewPair(anchorView),
                  new Pair(dependencyView,true)
          };
          if (ViewPairResolver.ViewUtils.areViewsVisible(viewPairs)) {
            child.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          }
          // Metrics are recomputed on every layout pass while the listener is attached, including
          // the pass that detaches it.
          updateHeaderLayout(parent, child, anchorView, dependencyView);
        }
      };
      child.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    } else {
      float scrollY = dependency.getY();
      float progress = dependency.getY() / dependency.getHeight();
      double dx = 0;
      double rx = 0;
      // Fully collapsed once the dependency has moved 67.5% of its height
      if (progress >= 0.675f) {
        progress =  1;
      }else {
        // This scales progress by 4/3, so y/h 0.3 gives 0.4. Just under the threshold it reaches
        // about 0.9, and it steps to 1 at the threshold.
        progress = scrollY * 4 / (dependency.getHeight() * 3);
      }
       // sin(πp/2) eases from 0 to 1. At progress 1 the child reaches X = 24 dp and Y = the
       // dependency view's Y at measurement minus 1 dp.
       dx = baseX - offsetX * Math.sin(Math.PI * progress / 2);
       rx = baseY - offsetY * Math.sin(Math.PI * progress / 2);

      child.setX((float)dx);
      child.setY((float) rx );
      if (lp != null) {
        // The cube root front-loads shrinking: progress 0.125 already removes half of sizeDelta,
        // and progress 1 leaves 30 dp.
        lp.width = (int) (baseSize - sizeDelta * Math.pow(progress, 1.0 / 3));
        lp.height = (int) (baseSize - sizeDelta * Math.pow(progress, 1.0 / 3));
        child.setLayoutParams(lp);
      }
    }
    return true;
  }

  private void updateHeaderLayout(CoordinatorLayout parent, ImageView child, View anchorView, View dependencyView) {
    // The child's LayoutParams are captured once and reused by every later resize.
    lp = lp==null?child.getLayoutParams():lp;
    baseX = parent.getWidth() / 2 - child.getWidth() / 2;
    baseY = (int) (DensityUtil.dip2px(48) + anchorView.getY() + anchorView.getHeight());
    offsetX = baseX - DensityUtil.dip2px(24f);
    offsetY = baseY - (int) (dependencyView.getY() - DensityUtil.dip2px(1f));
    sizeDelta = child.getWidth() - DensityUtil.dip2px(30f);
    baseSize = child.getWidth();
  }

  public UserHeaderBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    this.anchorResId = -1;
    this.dependencyResId = -1;
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoordinatorDependency);
    int count = a.getIndexCount();
    for (int i = 0; i < count; i++) {
      // Styleable index 3 sets the anchor id and 1 sets the dependency id; any other attribute is
      // ignored.
      int index = a.getIndex(i);
      if (index == 3) {
        this.anchorResId = a.getResourceId(index, -1);
      }else if (index == 1) {
        this.dependencyResId = a.getResourceId(index, -1);
      }
    }
    a.recycle();
  }

  @Override
  public Pair<View, Boolean> resolveViewPair(View view) {
    return new Pair(view,false);
  }
}
