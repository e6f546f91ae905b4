/*
 * Binds each comment in a list to a recycled row showing product name and photo, rating, time,
 * text, replies and moderation status. getView fills a cached ViewHolder and attaches helper
 * listeners that share the adapter's per-position SparseBooleanArrays for text and reply
 * expansion, so that state survives scrolling and rebinding. bindImage matches the comment to
 * productInfos by sku code and records the photo path in imagePaths, which the edit listener later
 * reads. The state is keyed by list position, not by comment, so reordering or removing comments
 * moves it to other items.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vmalldata.bean.Reply;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.product.view.RatingBar;
import com.dorbebex.global.reviews.entities.Comment;
import com.dorbebex.global.reviews.entities.ProductBaseInfo;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.image.ImageOptions;

/**
 * Lists the user's own reviews with their replies and moderation state.
 */
public final class ReviewAdapter extends BaseAdapter {

    /**
     * Photo path per comment id, written by bindImage and read by ReviewEditClickListener; a
     * comment with no matching product has no entry.
     */
    Map<String, String> imagePaths = new HashMap<>();

    /**
     * Set to false by ContentPreDrawListener for positions whose text fits in two lines.
     */
    SparseBooleanArray textOverflow = new SparseBooleanArray();

    /**
     * Read with default true; true means the text is collapsed to two lines, false means it is
     * fully shown.
     */
    SparseBooleanArray contentExpanded = new SparseBooleanArray();

    /**
     * Read with default true; true means only the first reply is visible, false means all replies
     * are.
     */
    SparseBooleanArray repliesExpanded = new SparseBooleanArray();

    /**
     * Used for inflating, resources and starting activities; ReviewEditClickListener casts it to
     * Activity, so it must be one.
     */
    Context context;

    /**
     * Shows the default comment image while loading and when loading fails.
     */
    private ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setLoadingDrawableId(com.dorbebex.global.R.drawable.comment_default_img)
            .setFailureDrawableId(com.dorbebex.global.R.drawable.comment_default_img)
            .setAnimation(ImageUtils.getAnimation())
            .build();

    /**
     * Held by reference, not copied; it must be non-null, since getCount reads its size.
     */
    private List<Comment> comments;

    /**
     * May be null or empty, in which case every row keeps the default photo.
     */
    private List<ProductBaseInfo> productInfos;

    public ReviewAdapter(Context context, List<Comment> comments, List<ProductBaseInfo> productInfos) {
        this.context = context;
        this.comments = comments;
        this.productInfos = productInfos;
    }

    /**
     * One row per comment, including null entries, which getView leaves unbound.
     */
    @Override
    public int getCount() {
        return comments.size();
    }

    /**
     * Returns null instead of throwing when the position check fails.
     */
    @Override
    public Object getItem(int position) {
        return BaseUtils.checkListPositionExistence(comments, position) ? comments
                .get(position) : null;
    }

    /**
     * The position doubles as the id, so ids are not stable across list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a new row only when no recycled view is given; otherwise it reuses the ViewHolder
     * stored in the view's tag, so a convertView must come from this adapter.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View currentView;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            currentView = View.inflate(context, R.layout.item_manage_review, null);
            viewHolder.productPhoto = currentView.findViewById(R.id.prd_photo_iv);
            viewHolder.reviewTime = currentView.findViewById(R.id.review_time_tv);
            viewHolder.ratingBar = currentView.findViewById(R.id.review_rating_bar);
            viewHolder.productInfo = currentView.findViewById(R.id.prd_info_tv);
            viewHolder.content = currentView.findViewById(R.id.review_content_tv);
            viewHolder.showMoreLayout = currentView
                    .findViewById(R.id.show_more_layout);
            viewHolder.showMoreIcon = currentView
                    .findViewById(R.id.show_more_icon);
            viewHolder.showMoreText = currentView
                    .findViewById(R.id.show_more_tv);
            viewHolder.replyLayout = currentView.findViewById(R.id.reply_layout);
            viewHolder.showMoreReplyLayout = currentView
                    .findViewById(R.id.show_more_reply_layout);
            viewHolder.showMoreReplyIcon = currentView
                    .findViewById(R.id.show_more_reply_icon);
            viewHolder.showMoreReplyText = currentView
                    .findViewById(R.id.show_more_reply_tv);
            viewHolder.approveStatusIcon = currentView
                    .findViewById(R.id.approve_status_iv);
            viewHolder.approveStatusText = currentView
                    .findViewById(R.id.approve_status_tv);
            viewHolder.allReplyLayout = currentView.findViewById(R.id.all_reply_layout);
            viewHolder.modifyReviewIcon = currentView
                    .findViewById(R.id.modify_review_iv);
            viewHolder.orderCodeText = currentView
                    .findViewById(R.id.order_code_tv);
            viewHolder.orderCode = currentView
                    .findViewById(R.id.order_code);

            currentView.setTag(viewHolder);
        } else {
            currentView = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Out-of-range positions return the view unchanged.
        if (position >= 0 && position < comments.size()) {
            Comment comment = comments.get(position);
            // A null comment returns the view as is, so a recycled row keeps whatever it showed
            // before.
            if (comment == null) {
                return currentView;
            }

            // The order code appears only when the sku name is present and the type is 0; for
            // example, type 1 with a name shows the name but hides both order-code views.
            if (!TextUtils.isEmpty(comment.getSkuName())) {
                viewHolder.productInfo.setText(comment.getSkuName() + "");
                viewHolder.productInfo.setVisibility(View.VISIBLE);
                if (comment.getType() == 0) {
                    viewHolder.orderCodeText.setText(comment.getOrderCode());
                    viewHolder.orderCodeText.setVisibility(View.VISIBLE);
                    viewHolder.orderCode.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.orderCodeText.setVisibility(View.GONE);
                    viewHolder.orderCode.setVisibility(View.GONE);
                }
            } else {
                viewHolder.productInfo.setVisibility(View.GONE);
                viewHolder.orderCodeText.setVisibility(View.GONE);
                viewHolder.orderCode.setVisibility(View.GONE);
            }

            // Resets the photo, then loads the matching product's image and records its path for
            // editing.
            bindImage(viewHolder, position);

            // The edit icon is hidden only for status 1; status 2 and pending reviews keep it.
            if (comment.getAuditStatus() != 1) {
                viewHolder.modifyReviewIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.modifyReviewIcon.setVisibility(View.GONE);
            }
            // The listener captures this comment object, not the position.
            viewHolder.modifyReviewIcon.setOnClickListener(new ReviewEditClickListener(this, comment));
            viewHolder.reviewTime.setText(CommonUtils.getCustomizedTimeText(context, comments.get(position).getCreationTime()));
            viewHolder.ratingBar.setStar(comments.get(position).getScore());
            // Lines are unlimited before the text is set so ContentPreDrawListener counts the full
            // text; a recycled row still capped at two lines would report at most two and hide the
            // toggle.
            viewHolder.content.setMaxLines(Integer.MAX_VALUE);
            viewHolder.content.setText(comments.get(position).getContent());

            // Recycled rows still hold the previous comment's reply views, which must be cleared
            // before new ones are added.
            viewHolder.replyLayout.removeAllViews();
            viewHolder.replyLayout.setVisibility(View.GONE);
            if (!BaseUtils.isListEmpty(comment.getReplies())) {
                // The toggle is shown only for two or more replies; a single reply stays visible
                // anyway, as the first child is never hidden.
                if (comment.getReplies().size() <= 1) {
                    viewHolder.showMoreReplyLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.showMoreReplyLayout.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < comment.getReplies().size(); i++) {
                    Reply reply = comment.getReplies().get(i);
                    View replyView = LayoutInflater.from(context).inflate(R.layout.layout_reply_review, null);
                    ((TextView) replyView.findViewById(R.id.replier_name_tv)).setText(reply.getReplyerName());
                    ((TextView) replyView.findViewById(R.id.reply_content_tv)).setText(reply.getReplyContent());
                    // reply times are treated as UTC+8
                    ((TextView) replyView.findViewById(R.id.reply_time_tv))
                            .setText(CommonUtils.getCustomizedTimeText(context, reply.getReplyTime() + "+0800"));
                    viewHolder.replyLayout.addView(replyView);
                    // Called after each addition, so once the loop ends every reply view reflects
                    // the stored state; for example, three replies with the default state leave
                    // only the first visible.
                    setRepliesVisibility(viewHolder.replyLayout, position);
                }
                viewHolder.allReplyLayout.setVisibility(View.VISIBLE);
                viewHolder.replyLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.allReplyLayout.setVisibility(View.GONE);
                viewHolder.replyLayout.setVisibility(View.GONE);
            }

            // Status 1 shows as approved in green, 2 as not approved in red, and any other value,
            // including 0, as in moderation in yellow.
            if (comments.get(position).getAuditStatus() == 1) {
                viewHolder.approveStatusText.setText(context.getResources().
                        getString(com.jallevio.login.R.string.personal_center_manage_review_approved));
                viewHolder.approveStatusText.setTextColor(context.getResources().
                        getColor(com.jallevio.login.R.color.huawei_green));
                viewHolder.approveStatusIcon.setImageResource(R.drawable.review_approved);
            } else if (comments.get(position).getAuditStatus() == 2) {
                viewHolder.approveStatusText.setText(context.getResources().
                        getString(com.jallevio.login.R.string.personal_center_manage_review_not_approved));
                viewHolder.approveStatusText.setTextColor(context.getResources().
                        getColor(com.jallevio.login.R.color.huawei_red));
                viewHolder.approveStatusIcon.setImageResource(R.drawable.review_not_approved);
            } else {
                viewHolder.approveStatusText.setText(context.getResources().
                        getString(com.jallevio.login.R.string.product_detail_evaluation_in_moderation));
                viewHolder.approveStatusText.setTextColor(context.getResources().
                        getColor(com.jallevio.login.R.color.huawei_yellow));
                viewHolder.approveStatusIcon.setImageResource(R.drawable.in_moderation);
            }

            // The toggle offers the opposite of the stored state: collapsed, the default, shows
            // the plus icon and the show-more label.
            if (contentExpanded.get(position, true)) {
                viewHolder.showMoreIcon.setImageResource(R.drawable.pdp_review_plus);
                viewHolder.showMoreText.setText(context.getResources().getText(R.string.word_show_more));
            } else {
                viewHolder.showMoreIcon.setImageResource(R.drawable.pdp_review_minus);
                viewHolder.showMoreText.setText(context.getResources().getText(R.string.show_less));
            }

            // New listeners are attached on each bind so they refer to the current position and
            // holder.
            viewHolder.showMoreLayout.setOnClickListener(new ExpandToggleListener(this, position, viewHolder));

            // Registered after the text and line cap are set, so the line count it reads belongs
            // to this comment.
            viewHolder.content.getViewTreeObserver().addOnPreDrawListener(new ContentPreDrawListener(this, viewHolder, position));

            viewHolder.showMoreReplyLayout.setOnClickListener(new ReplyToggleListener(this, position, viewHolder));

            // Same labelling rule as the text toggle, applied to the replies.
            if (repliesExpanded.get(position, true)) {
                viewHolder.showMoreReplyIcon.setImageResource(R.drawable.pdp_review_plus);
                viewHolder.showMoreReplyText.setText(context.getResources().getText(R.string.word_show_more));
            } else {
                viewHolder.showMoreReplyIcon.setImageResource(R.drawable.pdp_review_minus);
                viewHolder.showMoreReplyText.setText(context.getResources().getText(R.string.show_less));
            }
        }
        return currentView;
    }

    /**
     * Uses the first product whose sbom code equals the comment's sku code. With no match or no
     * products, the photo shows the default image and imagePaths is left untouched.
     */
    private void bindImage(ViewHolder viewHolder, int position) {
        // Setting the default first keeps a recycled row from showing the previous comment's
        // product photo when nothing matches.
        viewHolder.productPhoto.setImageResource(R.drawable.comment_default_img);
        if (!BaseUtils.isListEmpty(productInfos)) {
            for (int i = 0; i < productInfos.size(); i++) {
                // TextUtils.equals treats two nulls as equal, so a product and a comment that both
                // lack codes also match.
                if (TextUtils.equals(productInfos.get(i).getSbomCode(), comments.get(position).getSkuCode())) {
                    imagePaths.put(String.valueOf(comments.get(position).getCommentId()), PathUtils
                            .getImageRealPath(productInfos.get(i).getPhotoPath(), productInfos.get(i).getPhotoName()));
                    ImageUtils.bindImage(viewHolder.productPhoto, PathUtils
                                    .getImageRealPath(productInfos.get(i).getPhotoPath(), productInfos.get(i).getPhotoName()),
                            imageOptions);
                    break;
                }
            }
        }
    }

    /**
     * Applies repliesExpanded for a position to every child of the layout: by default only the
     * child at index 0 is visible, otherwise all are; an empty layout is left as is.
     */
    final void setRepliesVisibility(LinearLayout replyLayout, int position) {
        if (repliesExpanded.get(position, true)) {
            for (int i = 0; i < replyLayout.getChildCount(); i++) {
                if (i == 0) {
                    replyLayout.getChildAt(i).setVisibility(View.VISIBLE);
                } else {
                    replyLayout.getChildAt(i).setVisibility(View.GONE);
                }
            }
        } else {
            for (int i = 0; i < replyLayout.getChildCount(); i++) {
                replyLayout.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Caches the row's child views once per inflated row, so rebinding avoids repeated
     * findViewById calls.
     */
    static final class ViewHolder {
        ImageView productPhoto;
        TextView reviewTime;
        RatingBar ratingBar;
        TextView productInfo;
        TextView content;
        RelativeLayout showMoreLayout;
        ImageView modifyReviewIcon;
        ImageView showMoreIcon;
        TextView showMoreText;
        LinearLayout replyLayout;
        RelativeLayout showMoreReplyLayout;
        ImageView showMoreReplyIcon;
        TextView showMoreReplyText;
        ImageView approveStatusIcon;
        TextView approveStatusText;
        LinearLayout allReplyLayout;
        TextView orderCodeText;
        TextView orderCode;
    }
}
