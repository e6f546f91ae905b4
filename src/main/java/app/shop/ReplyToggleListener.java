/*
 * Switches one review's replies between showing only the first reply and showing all of them,
 * recording the choice per position in the adapter's repliesExpanded.
 */
package app.shop;

import android.view.View;

final class ReplyToggleListener implements View.OnClickListener {
    final ReviewAdapter reviewAdapter;
    final int position;
    final ReviewAdapter.ViewHolder holder;

    ReplyToggleListener(ReviewAdapter reviewAdapter, int position, ReviewAdapter.ViewHolder holder) {
        this.reviewAdapter = reviewAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // True, the default, means only the first reply shows, so the first tap reveals all of
        // them.
        if (reviewAdapter.repliesExpanded.get(position, true)) {
            reviewAdapter.repliesExpanded.put(position, false);
            holder.showMoreReplyIcon.setImageResource(com.dorbebex.global.R.drawable.pdp_review_minus);
            holder.showMoreReplyText.setText(reviewAdapter.context.getResources().getText(com.dorbebex.global.R.string.show_less));
        } else {
            reviewAdapter.repliesExpanded.put(position, true);
            holder.showMoreReplyIcon.setImageResource(com.dorbebex.global.R.drawable.pdp_review_plus);
            holder.showMoreReplyText.setText(reviewAdapter.context.getResources().getText(com.dorbebex.global.R.string.word_show_more));
        }
        // The state must be stored before this call, since setRepliesVisibility reads it to hide
        // or show each reply view.
        reviewAdapter.setRepliesVisibility(holder.replyLayout, position);
    }
}
