/*
 * Extends Tangram's BannerView with a page indicator: a container holding one dot that slides
 * along it as pages change. onMeasure and onLayout size the container and place it centred at the
 * bottom, above any footer views. onPageSelected turns the pager's next item into a zero-based
 * page and moves the dot by a fixed step, using scrollType (set in onInterceptTouchEvent from the
 * swipe direction) to handle swipes back. When the cell turns auto-scroll off, the indicator is
 * hidden, the timer is stopped again after each attach or visibility change, and move events are
 * dropped. Two private BannerView members are reached by reflection.
 */
package com.jallevio.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.tmall.wireless.tangram.core.adapter.BinderViewHolder;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.cell.BannerCell;
import com.tmall.wireless.tangram.view.BannerView;
import com.jallevio.uikit.R;

import app.shop.AppLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class CustomBannerView extends BannerView {

    /**
     * Inflated without a parent and added directly as a child, so this view measures and lays it
     * out itself in onMeasure and onLayout.
     */
    private View indicatorContainer;
    private View indicatorDot;
    private boolean isWidePage;
    private boolean autoScrollDisabled;

    /**
     * Number of banner pages from cellInited, kept at least 1; the indicator step divides by
     * pageCount - 1.
     */
    private int pageCount = 1;
    private int currentPage = 0;
    /**
     * Page the dot last moved to; a repeated selection of the same page leaves the dot where it
     * is.
     */
    private int lastPage = 0;

    /**
     * 1 while the user swipes back (towards the previous page), else 0; onPageSelected reads it
     * and resets it.
     */
    private int scrollType;

    /**
     * Raw X of the last ACTION_DOWN, compared with move events to tell the swipe direction.
     */
    private float touchDownX;

    public CustomBannerView(Context context) {
        super(context);
        initIndicator();
    }

    public CustomBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIndicator();
    }

    public CustomBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIndicator();
    }

    /**
     * Every constructor calls this, so the indicator exists before the first measure or layout.
     */
    private void initIndicator() {
        indicatorContainer = inflate(getContext(), R.layout.banner_indicator, null);
        addView(indicatorContainer);
        indicatorDot = findViewById(R.id.v_indicator);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // getNextItem is taken as one-based, with 0 standing for the last page. For 4 pages,
        // nextItem 0 gives currentItem 4 and page 3; nextItem 2 gives page 1.
        int nextItem = getNextItem();
        int currentItem = nextItem == 0 ? pageCount : nextItem;
        currentPage = currentItem - 1;
        // This return also keeps the step below from dividing by zero, since pageCount - 1 is at
        // least 1 past this point.
        if (pageCount <= 1 || autoScrollDisabled) {
            indicatorContainer.setVisibility(GONE);
            return;
        }
        if (lastPage == currentPage) {
            return;
        } else {
            lastPage = currentPage;
        }
        indicatorContainer.setVisibility(VISIBLE);
        // The step is the free track length split into pageCount - 1 gaps; with a 60px container,
        // a 12px dot and 4 pages, w = 48 / 3 = 16px per page.
        int w = indicatorContainer.getMeasuredWidth() - indicatorDot.getMeasuredWidth();
        w /= pageCount - 1;
        if (currentPage > 0) {
            // A forward move keeps w positive. On a swipe back, landing on the last page means
            // wrapping from page 0, so the dot jumps the whole track (16 * 3 = 48px); any other
            // page moves one step left (-16px).
            if (scrollType == 1) {
                if (currentPage == pageCount - 1) {
                    w *= currentPage;
                } else {
                    w = -w;
                }
            }
            // The dot is moved to its final place at once; the animation then draws it from -w
            // back to 0 offset, so it appears to slide from the old place to the new one.
            float x = indicatorDot.getX() + w;
            indicatorDot.setX(x);
            Animation animation = new TranslateAnimation(-w, 0, 0, 0);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    AppLog.Companion.debug("CustomBannerView", "onAnimationEnd x = " + x);
                    // scrollType is cleared only when the slide finishes, so a back swipe is not
                    // counted again for the next selection.
                    CustomBannerView.this.scrollType = 0;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            indicatorDot.startAnimation(animation);
        } else {
            // Page 0 always puts the dot at the start of the track, whatever the swipe direction.
            indicatorDot.setX(0);
            scrollType = 0;
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Footer views sit at the bottom of the banner, so their heights and margins are added up
        // to raise the indicator above them.
        List<BinderViewHolder> mFooterViewHolders = footerViewHolders();
        // Centres the indicator horizontally; in a 1080px-wide banner with a 60px indicator, l1 =
        // 540 - 30 = 510 and r1 = 570.
        int l1 = (r - l) / 2 - indicatorContainer.getMeasuredWidth() / 2;
        int r1 = l1 + indicatorContainer.getMeasuredWidth();
        int footHeight = 0;
        if (mFooterViewHolders != null && !mFooterViewHolders.isEmpty()) {
            final int count = mFooterViewHolders.size();
            for (int i = 0; i < count; i++) {
                View iv = mFooterViewHolders.get(i).itemView;
                LayoutParams lp = (LayoutParams) iv.getLayoutParams();
                footHeight += lp.topMargin + lp.bottomMargin + iv.getMeasuredHeight();
            }
        }
        // Bottom edge of the banner minus the indicator height and the total footer height, in
        // coordinates relative to this view.
        int t1 = b - t - indicatorContainer.getMeasuredHeight() - footHeight;
        int b1 = t1 + indicatorContainer.getMeasuredHeight();
        indicatorContainer.layout(l1, t1, r1, b1);
        // The indicator is placed before BannerView lays out its own children.
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED lets the indicator take its own wrap size; onLayout and onPageSelected read
        // that measured width and height.
        int indicatorWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int indicatorHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        indicatorContainer.measure(indicatorWidthMeasureSpec, indicatorHeightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void cellInited(BaseCell cell) {
        super.cellInited(cell);
        if (cell instanceof BannerCell) {
            final BannerCell bannerCell = (BannerCell) cell;
            // One indicator step per child cell of the banner.
            pageCount = bannerCell.mCells.size();
            isWidePage = (int) bannerCell.pageWidth > 0.5;
            autoScrollDisabled = !bannerCell.optBoolParam("setAutoScroll");
        }
        // A banner with no child cells, or a cell that is not a BannerCell, still gets pageCount
        // 1, which hides the indicator.
        if (pageCount <= 0) {
            pageCount = 1;
        }
    }

    @Override
    public void postBindView(BaseCell cell) {
        super.postBindView(cell);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Runs after the superclass so the timer is stopped again whatever the superclass did on a
        // visibility change.
        if (autoScrollDisabled) {
            stopTimer();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same re-stop is done on attach, so a banner without auto-scroll does not start
        // turning after it returns to the window.
        if (autoScrollDisabled) {
            stopTimer();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only move events are dropped, so a banner without auto-scroll cannot be dragged, while
        // down and up events still pass and taps keep working.
        if (autoScrollDisabled && ev.getAction() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = ev.getRawX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A finger moving right of its down point is a swipe back to the previous page; any
            // other move sets 0. The event is still passed on unchanged.
            scrollType = ev.getRawX() > touchDownX ? 1 : 0;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * BannerView's footer holders, which Tangram 3.3.6 keeps private.
     */
    @SuppressWarnings("unchecked")
    private List<BinderViewHolder> footerViewHolders() {
        // Looked up on every call from onLayout; any reflection failure is rethrown unchecked.
        try {
            Field field = BannerView.class.getDeclaredField("mFooterViewHolders");
            field.setAccessible(true);
            return (List<BinderViewHolder>) field.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * BannerView's stopTimer, which Tangram 3.3.6 keeps private.
     */
    private void stopTimer() {
        try {
            // Any failure to find or invoke the method is rethrown as IllegalStateException rather
            // than ignored.
            Method method = BannerView.class.getDeclaredMethod("stopTimer");
            method.setAccessible(true);
            method.invoke(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
