/*
 * Toggles one review's text between the two-line preview and full length when its show-more row is
 * tapped, storing the choice in the adapter so a later rebind keeps it.
 */
package app.shop;

import android.view.View;

final class ExpandToggleListener implements View.OnClickListener {
    final ReviewAdapter reviewAdapter;
    final int position;
    final ReviewAdapter.ViewHolder holder;

    ExpandToggleListener(ReviewAdapter reviewAdapter, int position, ReviewAdapter.ViewHolder holder) {
        this.reviewAdapter = reviewAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A missing entry reads as true, the collapsed state, so the first tap expands; the icon
        // and label then offer the opposite action.
        if (reviewAdapter.contentExpanded.get(position, true)) {
            reviewAdapter.contentExpanded.put(position, false);
            holder.content.setMaxLines(Integer.MAX_VALUE);
            holder.showMoreIcon.setImageResource(com.dorbebex.global.R.drawable.pdp_review_minus);
            holder.showMoreText.setText(reviewAdapter.context.getResources().getText(com.dorbebex.global.R.string.show_less));
        } else {
            reviewAdapter.contentExpanded.put(position, true);
            holder.content.setMaxLines(2);
            holder.showMoreIcon.setImageResource(com.dorbebex.global.R.drawable.pdp_review_plus);
            holder.showMoreText.setText(reviewAdapter.context.getResources().getText(com.dorbebex.global.R.string.word_show_more));
        }
    }
}
