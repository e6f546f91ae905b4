/*
 * Adds a swipe switch to RtlViewPager: while noScroll is set, both touch handlers return false
 * without calling the superclass, so the pager neither intercepts nor drags. Otherwise it records
 * the X position of each down event, logs touch actions, and hands the event to the superclass.
 * Page changes made through setCurrentItem(int) jump without animation.
 */
package com.dorbebex.global.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

import app.shop.AppLog;

public class JallevioViewPager extends RtlViewPager {
  /**
   * X of the latest ACTION_DOWN seen by either touch handler.
   */
  private float lastDownX;

  private Scroller scroller;

  /**
   * Defaults to false, so a new pager swipes normally until setNoScroll(true) is called.
   */
  private boolean noScroll;

  private int pageState;

  public JallevioViewPager(Context context) {
    super(context);
    scroller = new Scroller(context);
    pageState = 0;
  }

  /**
   * 设置是否可滑动
   *
   * @param noScroll Boolean
   */
  public void setNoScroll(boolean noScroll) {
    this.noScroll = noScroll;
  }

  public JallevioViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    scroller = new Scroller(context);
    pageState = 0;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning false without calling super means the pager consumes no touch and starts no drag.
    if (noScroll) {
      return false;
    } else {
      // getAction is not masked, so a multi-touch pointer action carries its pointer index in the
      // high bits and falls through to the default branch.
      int action = event.getAction();
      float curX = event.getX();

      switch (action) {
        case MotionEvent.ACTION_DOWN:
          AppLog.logger.debug("JallevioViewPager", "[JallevioViewPager->]onTouchEvent ACTION_DOWN");
          lastDownX = curX;
          break;

        case MotionEvent.ACTION_MOVE:
          AppLog.logger.debug("JallevioViewPager", "[JallevioViewPager->]onTouchEvent ACTION_MOVE");
          break;

        case MotionEvent.ACTION_UP:
          AppLog.logger.debug("JallevioViewPager", "Item = " + this.getCurrentItem() + " count = " + this
                  .getChildCount());
          break;
        default:
          break;
      }
      AppLog.logger.debug("JallevioViewPager", "[JallevioViewPager->]onTouchEvent--end");
      return super.onTouchEvent(event);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Returning false here leaves the whole gesture to the child views, since the pager never
    // takes it over.
    if (noScroll) {
      return false;
    } else {
      int action = event.getAction();
      float curX = event.getX();
      if (action == MotionEvent.ACTION_DOWN) {
        lastDownX = curX;
      }
      return super.onInterceptTouchEvent(event);
    }
  }

  @Override
  public void setCurrentItem(int item) {
    super.setCurrentItem(item, false);
  }

}
