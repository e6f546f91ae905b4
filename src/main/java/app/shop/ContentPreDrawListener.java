/*
 * Runs once just before a review's text is drawn, after layout has counted its lines, and sets the
 * show-more toggle and line cap from that count and the adapter's contentExpanded state.
 */
package app.shop;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Shows the "show more" toggle only when the review text needs more than two lines.
 */
final class ContentPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ReviewAdapter reviewAdapter;
    final ReviewAdapter.ViewHolder holder;
    final int position;

    ContentPreDrawListener(ReviewAdapter reviewAdapter, ReviewAdapter.ViewHolder holder, int position) {
        this.reviewAdapter = reviewAdapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onPreDraw() {
        if (holder.content.getLineCount() <= 2) {
            reviewAdapter.textOverflow.put(position, false);
            holder.showMoreLayout.setVisibility(View.GONE);
        } else {
            holder.showMoreLayout.setVisibility(View.VISIBLE);
            holder.content.setMaxLines(2);
            // contentExpanded reads as true when missing, meaning collapsed; only an explicit
            // false lifts the two-line cap.
            if (!reviewAdapter.contentExpanded.get(position, true)) {
                holder.content.setMaxLines(Integer.MAX_VALUE);
            }
        }
        // Removing itself limits it to one run per binding; returning false cancels this frame so
        // the view redraws with the new line cap.
        holder.content.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }
}
