/*
 * ListView with a pull-to-refresh header driven by raw touch events and an integer state field.
 * initHeader adds a header view that is measured and pushed above the top by negative padding.
 * onScroll records the first visible item so a pull can only start at the top. onTouchEvent grows
 * the header and its spinner with the drag and moves the state, and updateHeaderState turns the
 * state into visibility changes or padding animations. Pulling is enabled only after
 * setonRefreshListener. Touch handling never leaves states 2 or 4, so a caller moves on from them
 * by setting state and calling updateHeaderState.
 */
package com.jallevio.message.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.vmalldata.utils.UIUtils;
import com.jallevio.message.R;

import app.shop.AppLog;

import org.xutils.x;

public class MessageCenterListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Touch y where the current pull began. The drag distance is the current y minus this value.
     */
    private int startY;
    private int headerHeight;
    private int headWidth;
    private int firstVisibleItem;
    /**
     * Receives the scroll events this view forwards, because the list keeps its own
     * OnScrollListener slot for itself.
     */
    public ScrollCallback scrollCallback;
    private boolean touching, pullStarted;
    /**
     * Header state: 0 means pulled past the threshold, 1 pulling below it, 2 refreshing, 3 hidden
     * (the initial state), 4 ignored by touch handling and by updateHeaderState.
     */
    public int state;
    /**
     * Last drag distance while the header was growing, used to freeze the header once it stops
     * growing.
     */
    private int offset;
    /*
     * 是否支持下拉刷新
     * */
    public boolean refreshable;
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout headView;
    private TextView headTips;
    private ProgressBar headProgress;

    private RotateAnimation reverseAnimation, flipAnimation;
    private RefreshListener refreshListener;

    /**
     * Previous move y, compared with the current one to tell a downward move from an upward one.
     */
    private int lastY;

    public MessageCenterListView(Context context) {
        super(context);
        initHeader(context);
        // The view registers itself on the superclass. Replacing this listener would stop
        // firstVisibleItem from updating, so callers use scrollCallback instead.
        super.setOnScrollListener(this);
    }

    public MessageCenterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor turns off overscroll.
        setOverScrollMode(OVER_SCROLL_NEVER);
        initHeader(context);
        super.setOnScrollListener(this);
    }

    public MessageCenterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeader(context);
        super.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollCallback != null) {
            scrollCallback.onScrollStateChanged(view, scrollState);
        }
    }

    @SuppressLint("ResourceAsColor")
    private void initHeader(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        headView = (LinearLayout) inflater.inflate(R.layout.refresh_head, null);
        headView.setBackgroundColor(context.getResources()
                .getColor(R.color.message_main_bg));  // 下拉刷新空间的背景颜色
        headTips = headView.findViewById(R.id.head_tipsTextView);
        headProgress = headView.findViewById(R.id.head_progressBar);
        x.view().inject(this, headView);
        // Measured before layout so its height is known. A top padding of minus that height keeps
        // the header out of sight.
        measureView(headView);
        headerHeight = headView.getMeasuredHeight();
        headWidth = headView.getMeasuredWidth();
        headView.setPadding(0, -1 * headerHeight, 0, 0);
        headView.invalidate();
        // Added as a non-selectable header, so it stays at position 0 above the adapter's rows.
        addHeaderView(headView, null, false);
        reverseAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setDuration(250);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setFillAfter(true);
        flipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(200);
        flipAnimation.setFillAfter(true);
        // Starts hidden, with pulling off until setonRefreshListener is called.
        state = 3;
        refreshable = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        if (scrollCallback != null) {
            scrollCallback.onScrollPosition(view, firstVisibleItem);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshable) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A pull only starts when the header row is the first visible item.
                if (firstVisibleItem == 0) {
                    if (!touching) {
                        touching = true;
                        startY = (int) event.getY();
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                int tempY = (int) event.getY();
                //第一个可见条目是0且尚未记录触摸时，记录起始y坐标
                if (!touching && firstVisibleItem == 0) {
                    AppLog.Companion.verbose("listview", "在move时候记录下位置");
                    touching = true;
                    startY = tempY;
                }
                //刷新
                if (state != 2 && touching && state != 4) {
                    if (state == 0) {
                        setSelection(0);
                    }
                    if (state == 1 || state == 0) {
                        setSelection(0);
                        // The threshold is 64dp of drag, which is 192px at density 3. A 200px drag
                        // enters state 0. A 150px drag drops to state 3 without animating, and the
                        // check below turns it back to 1.
                        if ((tempY - startY) >= UIUtils.dpToPx(context, 64)) {
                            state = 0;
                            updateHeaderState();
                            AppLog.Companion.verbose("listview", "由done或者下拉刷新状态转变到松开刷新");
                            //完成状态
                        } else if ((tempY - startY) < UIUtils.dpToPx(context, 64)) {
                            state = 3;
                        } else if ((tempY - startY) <= 0) {
                            state = 3;
                            updateHeaderState();
                            AppLog.Companion.verbose("listview", "由DOne或者下拉刷新状态转变到done状态");
                        }
                    }
                    // Any downward drag from the hidden state starts a pull. An upward drag after
                    // a pull has started hides the header again.
                    if (state == 3) {
                        if ((tempY - startY) > 0) {
                            state = 1;
                            pullStarted = true;
                            updateHeaderState();
                        } else if ((tempY - startY) < 0 && pullStarted) {
                            pullStarted = false;
                            state = 3;
                            updateHeaderState();
                        }
                    }
                    // 向下滑的时候..
                    if (state == 1 || state == 0) {
                        ViewGroup.LayoutParams headParams = headProgress.getLayoutParams();
                        if (headParams == null) {
                            headParams = new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        measureView(headView);
                        headerHeight = headView.getMeasuredHeight();
                        // Growth branch, taken while the measured header is under 128dp and the
                        // finger moves down or stays still.
                        if (headerHeight < UIUtils.dpToPx(context, 128) && tempY >= lastY) {
                            // The spinner grows to half the drag distance until it reaches 32dp.
                            // Once it is that size it is no longer resized here.
                            if (headParams.height < UIUtils.dpToPx(context, 32)) {
                                float newAlpha = 1;
                                int result = (int) ((tempY - startY) / 2f);
                                if (result > UIUtils.dpToPx(context, 32)) {
                                    headParams.height = UIUtils.dpToPx(context, 32);
                                } else {
                                    // Alpha uses the previous size, rounded down to tenths. At
                                    // density 3, a previous height of 40px gives 40/96 = 0.41, so
                                    // the alpha is 0.4.
                                    newAlpha =
                                            (int) ((float) headParams.height / UIUtils.dpToPx(context,
                                                    32f) * 10f) / 10f;
                                    headParams.height = result;
                                }
                                headParams.width = headParams.height;
                                headProgress.setLayoutParams(headParams);
                                headProgress.setAlpha(newAlpha);
                            }
                            // Top and bottom padding are each a quarter of the drag, so 80px of
                            // drag pads 20px on both sides.
                            headView.setPadding(0, (int) ((tempY - startY) / 4f), 0,
                                    (int) ((tempY - startY) / 4f));
                            offset = tempY - startY;
                            AppLog.Companion.debug("listview",
                                    (tempY - startY) + "向xia滑动" + headerHeight + "last Padding = "
                                            + (int) (offset / 4f));
                        } else if (tempY >= UIUtils.dpToPx(context, 128) && tempY >= lastY) {
                            AppLog.Companion.debug("refresh", "向xia滑bu动了" + headerHeight);
                            startY = tempY - offset;
                        } else if (tempY < lastY) {
                            AppLog.Companion.debug("refresh",
                                    (tempY - startY) + "向上滑动-h:" + headerHeight + "First Padding = "
                                            + (int) ((tempY - startY) / 4f));
                            headView.setPadding(0, (int) ((tempY - startY) / 4f), 0,
                                    (int) ((tempY - startY) / 4f));
                            int result = (int) ((tempY - startY) / 2f);
                            if (result < headParams.height) {
                                headParams.height = result;
                                headParams.width = headParams.height;
                                headProgress.setLayoutParams(headParams);
                            }
                        }
                    }
                    lastY = tempY;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // On release, a pull short of the threshold hides the header and a pull past it
                // enters refreshing. A cancel past the threshold hides the header instead.
                if (state != 2 && state != 4) {
                    if (state == 1 || (state == 0
                            && event.getAction() == MotionEvent.ACTION_CANCEL)) {
                        state = 3;
                        updateHeaderState();
                        AppLog.Companion.verbose("listview", "由下拉刷新状态，到done状态");
                    }
                    if (state == 0) {
                        state = 2;
                        updateHeaderState();
                        AppLog.Companion.verbose("listview", "由松开刷新状态，到done状态");
                    }
                }
                // Reset so the next gesture starts its own pull.
                this.touching = false;
                this.pullStarted = false;
                this.startY = 0;
                this.lastY = 0;
                this.offset = 0;
            }
        }
        // The event always reaches ListView as well, so normal scrolling goes on during a pull.
        return super.onTouchEvent(event);
    }

    public final void updateHeaderState() {
        switch (state) {
            case 0:
            case 1:
                headProgress.setVisibility(VISIBLE);    //显示转圈圈的progress
                headTips.setVisibility(GONE);
                AppLog.Companion.verbose("listview", "当前状态，下拉刷新");
                break;
            case 2:
                animateToRefreshing();
                break;
            case 3:
                animateHide();
            // Case 3 falls through to here, and state 4 changes nothing.
            case 4:
                break;
        }
    }

    /**
     * Runs after the hide animation. The negative padding uses the latest measured headerHeight,
     * and the tips text is reset.
     */
    private Animator.AnimatorListener animEndListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationEnd(Animator arg0) {
            headView.setPadding(0, -1 * headerHeight, 0, 0);
            headProgress.setVisibility(GONE);
            headTips.setText(getContext().getString(R.string.down_refresh));
            AppLog.Companion.verbose("listview", "当前状态，done");
        }

        @Override
        public void onAnimationCancel(Animator arg0) {
        }

        @Override
        public void onAnimationRepeat(Animator arg0) {
        }

        @Override
        public void onAnimationStart(Animator arg0) {
        }
    };

    //刷新状态：显示progress，隐藏tips
    private void animateToRefreshing() {
        // The header's padding shrinks from its pulled value to 16dp over 500ms, for example from
        // 60px to 48px at density 3. If the padding is already at or below 16dp, it stays as it
        // is.
        int startH = headView.getPaddingTop();
        int endH = UIUtils.dpToPx(context, 16);

        if (startH > endH)
        {
            ValueAnimator refreshAnimator = ValueAnimator.ofInt(startH, endH);
            refreshAnimator.setDuration(500);
            refreshAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int h = (Integer) animation.getAnimatedValue();
                    headView.setPadding(0, h, 0, h);
                    if (h == endH) {

                    }
                }
            });
            refreshAnimator.start();
        }
        headProgress.setVisibility(VISIBLE);   //显示转圈圈的progress
        headTips.setVisibility(GONE);
        AppLog.Companion.verbose("listview", "当前状态,正在刷新...");
    }

    private void animateHide() {
        // Two 500ms animators run together: one takes the spinner's size to 0 with width equal to
        // height, the other takes the header's padding to 0. Only the padding animator carries
        // animEndListener.
        final int startHead = headView.getPaddingTop();
        ViewGroup.LayoutParams params = headProgress.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        final ViewGroup.LayoutParams finalParams = params;

        ValueAnimator headWidthAnimator = ValueAnimator.ofInt(finalParams.height, 0);
        ValueAnimator headAnimator = ValueAnimator.ofInt(startHead, 0);

        headAnimator.setDuration(500);
        headWidthAnimator.setDuration(500);

        headWidthAnimator.addUpdateListener(animation -> {
            int height = (Integer) animation.getAnimatedValue();
            finalParams.height = height;
            finalParams.width = finalParams.height;
            headProgress.setLayoutParams(finalParams);
        });
        headAnimator.addUpdateListener(animation -> {
            int h = (Integer) animation.getAnimatedValue();
            headView.setPadding(0, h, 0, h);
        });
        headWidthAnimator.start();
        headAnimator.addListener(animEndListener);
        headAnimator.start();
    }


    public void setonRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        refreshable = true;
    }

    public interface RefreshListener {

    }

    public interface ScrollCallback {
        public void onScrollStateChanged(AbsListView view, int scrollState);

        public void onScrollPosition(AbsListView view, int topPosition);
    }


    /**
     * Measures a view that has no parent yet. Width comes from a zero, unspecified parent spec.
     * Height is exact when the params set a positive height and unspecified otherwise, so the view
     * reports its natural height.
     */
    private static void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
}
