/*
 * Slides and shrinks a header image as the rl_scroll view moves. It starts centred below a top
 * view and ends in a small spot near the parent's right edge. A global layout listener measures
 * the base position, size and offsets from the parent, child, top and dependency views,
 * reinstalled on each change until those values are nonzero. Once they are, the dependency's Y
 * becomes a progress from 0 to 1 that drives a sine-eased move and a cube-root shrink.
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

public final class UserHeaderRTLBehavior extends CoordinatorLayout.Behavior<ImageView> implements ViewPairResolver {
  private final Context context;
  private int anchorResId;
  private int dependencyResId;
  private int baseX;
  private int baseY;
  private int offsetX;
  private int offsetY;
  private int sizeDelta;
  private int topResId;
  private int baseSize;
  private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

  @Override
  public boolean layoutDependsOn(CoordinatorLayout parent, ImageView child, View dependency) {
    return dependency.getId() == R.id.rl_scroll;
  }

  @Override
  public boolean onDependentViewChanged(final CoordinatorLayout parent,final ImageView child,final View dependency) {

    // Any zero base value counts as unmeasured, and so does a sizeDelta of -30 dp, which a child
    // of width 0 yields. While unmeasured, the child is left where it is.
    if (baseX == 0 || baseY == 0 || sizeDelta == -DensityUtil.dip2px(30) || baseSize == 0) {
      View topView = ViewPairResolver.ViewUtils.findOrCreateView(topResId,context,parent);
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
              resolveViewPair(topView),
              new Pair(dependencyView,true)
          };
          if (ViewPairResolver.ViewUtils.areViewsVisible(viewPairs)) {
            child.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          }

          // Measurement repeats on every layout pass while the listener is attached, including the
          // one that removes it.
          updateHeaderRtlLayout(parent, child, topView, dependencyView);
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
        // Progress is scaled by 4/3, so y/h 0.3 gives 0.4, and just under 0.675 it reaches about
        // 0.9 before stepping to 1.
        progress = scrollY * 4 / (dependency.getHeight() * 3);
      }
       // At progress 1, sin(πp/2) is 1, so X becomes baseX - offsetX = offsetRtlX and Y becomes
       // the measured dependency Y minus 1 dp.
       dx = baseX - offsetX * Math.sin(Math.PI * progress / 2);
       rx = baseY - offsetY * Math.sin(Math.PI * progress / 2);
      child.setX((float)dx);
      child.setY((float) rx );

      // LayoutParams are fetched fresh on every change instead of being cached.
      ViewGroup.LayoutParams lp = child.getLayoutParams();
      if (lp != null) {
        // The cube root removes half of sizeDelta by progress 0.125 and leaves a 30 dp header at
        // progress 1.
        lp.width = (int) (baseSize - sizeDelta * Math.pow(progress, 1.0 / 3));
        lp.height = (int) (baseSize - sizeDelta * Math.pow(progress, 1.0 / 3));
        child.setLayoutParams(lp);
      }
    }
    return true;
  }

  private void updateHeaderRtlLayout(CoordinatorLayout parent, ImageView child, View topView, View dependencyView) {
    baseX = parent.getWidth() / 2 - child.getWidth() / 2;
    baseY = (int) (DensityUtil.dip2px(48) + topView.getY() + topView.getHeight());
    // baseSize and sizeDelta must be set before offsetRtlX, which uses their difference of 30 dp.
    baseSize = child.getWidth();
    sizeDelta = child.getWidth() - DensityUtil.dip2px(30);

    // This gives the parent width minus 54 dp, so the 30 dp collapsed header's right edge sits 24
    // dp from the parent's right edge.
    int offsetRtlX = parent.getWidth() - (DensityUtil.dip2px(24f)  +(baseSize - sizeDelta));
    offsetX = baseX - offsetRtlX;
    offsetY = baseY - (int)(dependencyView.getY()-DensityUtil.dip2px(1f));
  }


  public UserHeaderRTLBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    this.topResId = -1;
    this.anchorResId = -1;
    this.dependencyResId = -1;
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoordinatorDependency);
    int count = a.getIndexCount();
    for (int i = 0; i < count; i++) {
      // Styleable index 0 sets the anchor id, 3 sets the top id and 1 sets the dependency id; any
      // other attribute is ignored.
      int index = a.getIndex(i);
      if (index == 0) {
        this.anchorResId = a.getResourceId(index, -1);
      }else if (index == 3) {
        this.topResId = a.getResourceId(index, -1);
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
