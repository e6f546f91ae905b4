/*
 * Extends ListView with a footer row and a scroll listener that asks its LoadMoreCallback for the
 * next page once scrolling stops with the last row in view. Two flags gate each request:
 * loadCompleted is false while a request is out, and allLoaded is true once no more pages exist.
 * loadMore clears the first and shows the loading footer, and the owner sets it again through
 * setLoadCompleted, setAllLoaded or setNoData.
 */
package com.dorbebex.global.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbebex.global.R;

import app.shop.LoadMoreCallback;

/**
 * A list that asks for its next page when it is scrolled to its end: its footer reads "loading"
 * while a page is on its way and "no more" once all are there. The owner reports each page with
 * setLoadCompleted, the last with setAllLoaded, an empty list with setNoData.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Starts true so that the first scroll to the end may request a page; loadMore sets it false
     * until the owner reports back.
     */
    public boolean loadCompleted = true;

    public boolean allLoaded;

    private LoadMoreCallback loadMoreListener;

    private final LinearLayout footView;

    private final View divideLine;

    private final TextView footText;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footView = new LinearLayout(context);
        footView.setOrientation(LinearLayout.VERTICAL);
        divideLine = new View(context);
        divideLine.setBackgroundColor(0xFFE0E0E0);
        // A full-width divider 1 pixel high above the footer text, shown or hidden by
        // setFootViewDivideLine.
        footView.addView(divideLine, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        footText = new TextView(context);
        footText.setGravity(android.view.Gravity.CENTER);
        footText.setTextColor(0xFF666666);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footText.setPadding(0, padding, 0, padding);
        footView.addView(footText);
        footView.setVisibility(View.GONE);
        // Added as not selectable and with no data, and hidden until a page is requested or all
        // pages are loaded.
        addFooterView(footView, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(LoadMoreCallback listener) {
        this.loadMoreListener = listener;
    }

    public void setFootViewDivideLine(boolean show) {
        divideLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setLoadCompleted() {
        loadCompleted = true;
        footView.setVisibility(View.GONE);
    }

    public void setAllLoaded() {
        loadCompleted = true;
        allLoaded = true;
        footText.setText(R.string.load_more_no_more);
        footView.setVisibility(View.VISIBLE);
    }

    public void setNoData() {
        loadCompleted = true;
        allLoaded = true;
        footView.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling settles with the last position in view. getCount includes the
        // footer, so with 10 rows the count is 11 and position 10, the footer itself, must be on
        // screen.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void loadMore() {
        if (!loadCompleted || allLoaded || loadMoreListener == null) {
            return;
        }
        loadCompleted = false;
        footText.setText(R.string.loading);
        footView.setVisibility(View.VISIBLE);
        loadMoreListener.onAction();
    }
}
