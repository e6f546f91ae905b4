package com.dorbebex.global.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The product page's two panels: the front (the product) and, below it, the details (the
 * overview), which expand in place of the front and collapse back. The listener hears each change.
 */
public class SlideDetailsLayout extends LinearLayout {
    public enum Status {
        OPEN, CLOSE
    }

    public interface OnSlideDetailsListener {
        void onStatusChanged(Status status);
    }

    private Status status = Status.CLOSE;
    private OnSlideDetailsListener listener;
    /** Height kept free at the bottom (px) for the page's bottom bar. */
    private int diffHeight;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDiffHeight(int diffHeight) {
        this.diffHeight = diffHeight;
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), diffHeight);
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    public Status getStatus() {
        return status;
    }

    /** Shows the details panel in place of the front. */
    public void expand(boolean smooth) {
        show(Status.OPEN);
    }

    /** Shows the front again. */
    public void collapse() {
        show(Status.CLOSE);
    }

    private void show(Status next) {
        if (getChildCount() > 1) {
            getChildAt(0).setVisibility(next == Status.OPEN ? View.GONE : View.VISIBLE);
            getChildAt(1).setVisibility(next == Status.OPEN ? View.VISIBLE : View.GONE);
        }
        if (next != status) {
            status = next;
            if (listener != null) {
                listener.onStatusChanged(status);
            }
        }
    }
}
