/*
 * NestedScrollView that reports its vertical scroll offset to an OnScrollTouchListener while the
 * user touches it, and keeps reporting after the finger lifts while the content is still moving.
 * Every touch event reports getScrollY() at once; ACTION_UP schedules a handler message 40 ms
 * later, and each message reports again and schedules the next one only while the offset differs
 * from the value recorded at the previous poll. Each of the three constructors builds an identical
 * handler callback, so the behaviour does not depend on which constructor inflation uses.
 */
package com.dorbebex.global.common.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import app.shop.MessageHandler;

/**
 * 可检测滚动动作的ScrollView
 *
 */
public class SlideMonitorScrollView extends NestedScrollView {
    private OnScrollListener scrollListener;

    private OnScrollTouchListener scrollTouchListener;

    /**
     * Offset recorded at the previous poll; a poll that finds the same value ends the chain of
     * delayed messages.
     */
    private int lastScrollY;

    /**
     * Its callback holds the polling loop; onTouchEvent starts that loop on ACTION_UP.
     */
    private MessageHandler scrollHandler;

    public SlideMonitorScrollView(final Context context) {
        super(context);
        scrollHandler = new MessageHandler(context, new MessageHandler.MessageCallback() {
            @Override
            public void onMessage(Message msg) {
                int scrollY = getScrollY();
                if (scrollTouchListener != null) {
                    scrollTouchListener.onScrolled(scrollY);
                }
                // Example: polls reading 500, 620, 700 and 700 report four times and stop after
                // the fourth, because 700 then equals lastScrollY.
                if (lastScrollY != scrollY) {
                    lastScrollY = scrollY;
                    scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 40);
                }
            }
        });
    }

    public SlideMonitorScrollView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same polling callback as the single-argument constructor.
        scrollHandler = new MessageHandler(context, new MessageHandler.MessageCallback() {
            @Override
            public void onMessage(Message msg) {
                int scrollY = getScrollY();
                if (scrollTouchListener != null) {
                    scrollTouchListener.onScrolled(scrollY);
                }

                if (lastScrollY != scrollY) {
                    lastScrollY = scrollY;
                    scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 40);
                }
            }
        });
    }

    public SlideMonitorScrollView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Same polling callback as the single-argument constructor.
        scrollHandler = new MessageHandler(context, new MessageHandler.MessageCallback() {
            @Override
            public void onMessage(Message msg) {
                int scrollY = getScrollY();
                if (scrollTouchListener != null) {
                    scrollTouchListener.onScrolled(scrollY);
                }

                if (lastScrollY != scrollY) {
                    lastScrollY = scrollY;
                    scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 40);
                }
            }
        });

    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollTouchListener != null) {
            int scrollY = getScrollY();
            scrollTouchListener.onScrolled(scrollY);
        }

        // Only ACTION_UP starts polling, and ACTION_CANCEL does not; each further ACTION_UP starts
        // another chain of delayed messages.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 40);
        }

        return super.onTouchEvent(ev);
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Passing null stops reports, though polls already scheduled keep running until the offset
     * settles.
     */
    public void setOnScrollTouchListener(OnScrollTouchListener scrollTouchListener) {
        this.scrollTouchListener = scrollTouchListener;
    }

    public interface OnScrollListener {
    }

    /**
     * Receives the view's vertical scroll offset in pixels, from touch events and from the polls
     * after release.
     */
    public interface OnScrollTouchListener {
        void onScrolled(int scrollY);
    }
}
