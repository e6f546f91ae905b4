/*
 * Fills a list with customer reviews, one row per CommentsEntity. Each row shows the author and
 * time, SKU name, star score, text and replies, a verified-buyer label and image thumbnails for
 * type 0, and a like icon with a count. Rows reuse a ViewHolder kept in the view tag, so every
 * field set for one review must be set again for the next. Like taps and taps on an error view go
 * to a ReviewActionListener, null-checked before each call; a like tap first checks connectivity
 * and shows a toast when offline.
 */
package app.shop;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.CustomerReviewExpandableLayout;
import com.dorbebex.global.common.view.ImageClickListener;
import com.dorbebex.global.product.entities.CommentsEntity;
import com.dorbebex.global.product.view.RatingBar;
import com.dorbebex.global.reviews.entities.ImagesEntity;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

public final class ReviewListAdapter extends BaseAdapter implements View.OnClickListener {

    private List<CommentsEntity> comments = new ArrayList<>();

    SparseBooleanArray expandedStates = new SparseBooleanArray();

    Context context;

    /**
     * Receives like and retry events; it may stay null, and then those taps do nothing.
     */
    ReviewActionListener listener;

    public interface ReviewActionListener {
        void onLikeClick(String commentId, String skuCode, String type);

        void onRetryClick();
    }

    /**
     * Keeps the given list reference itself, replacing the empty default list.
     */
    public ReviewListAdapter(Context context, List<CommentsEntity> comments) {
        this.context = context;
        this.comments = comments;
    }

    public int getCount() {
        if (!BaseUtils.isListEmpty(this.comments)) {
            return this.comments.size();
        } else {
            return 0;
        }
    }

    /**
     * Always null; getView looks rows up by position in comments instead.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view;
        // A fresh row inflates the layout and caches its child views in a ViewHolder; a recycled
        // row reads the holder back from its tag.
        if (convertView == null) {
            view = View.inflate(this.context, R.layout.remark_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ll_contain = view.findViewById(R.id.ll_contain);
            viewHolder.custom_photo = view.findViewById(R.id.custom_photo);
            viewHolder.remark_ratingbar = view.findViewById(R.id.remark_ratingbar);
            viewHolder.custom_info_tv = view.findViewById(R.id.custom_info_tv);
            viewHolder.verifiedBuyer_tv = view.findViewById(R.id.verified_buyer_tv);

            viewHolder.like_iv = view.findViewById(R.id.like_iv);
            viewHolder.like_count_tv = view.findViewById(R.id.like_count_tv);
            viewHolder.review_content_layout = view.findViewById(R.id.review_content_layout);
            viewHolder.devide_line = view.findViewById(R.id.devide_line);
            viewHolder.prd_skuname = view.findViewById(R.id.prd_skuname);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Guards against positions past the end of the list; the view is then returned without
        // rebinding.
        if (!BaseUtils.isListEmpty(this.comments) && position < this.comments.size()) {
            final CommentsEntity currDetail = this.comments.get(position);
            if (currDetail != null) {
                // The author line fills the format string with the user name and a time text built
                // from the creation time.
                String userName = String.format(context.getResources().getString(com.jallevio.login.R.string.product_detail_reviews_author_new), currDetail.getUserName(), CommonUtils.getCustomizedTimeText(context, currDetail.getCreationTime()));
                viewHolder.custom_info_tv.setText(userName);
                viewHolder.prd_skuname.setText(currDetail.getSkuName());

                viewHolder.review_content_layout.setData(currDetail, position);
                viewHolder.remark_ratingbar.setStar(currDetail.getScore());

                // Type 0 shows the verified-buyer label and, further down, is the only type that
                // gets images.
                if (currDetail.getType() == 0) {
                    viewHolder.verifiedBuyer_tv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.verifiedBuyer_tv.setVisibility(View.GONE);
                }

                viewHolder.review_content_layout.setReplies(currDetail.getReplies());

                if (!BaseUtils.isListEmpty(currDetail.getImages()) && currDetail.getType() == 0) {
                    // Usable image width is the screen width less the container's left and right
                    // padding, e.g. 1080 - 32 - 32 = 1016 px, stored on the layout.
                    int width = UIUtils.screenWidth(context) - viewHolder.ll_contain.getPaddingLeft() - viewHolder.ll_contain.getPaddingRight();
                    CustomerReviewExpandableLayout layout = viewHolder.review_content_layout;
                    List<ImagesEntity> images = currDetail.getImages();
                    layout.layoutWidth = width;
                    // A recycled row still holds the previous review's thumbnails, so they are
                    // cleared before this review's are added.
                    layout.imageLayout.removeAllViews();
                    for (int index = 0; index < images.size(); index++) {
                        ViewGroup imageLayout = layout.imageLayout;
                        String small = images.get(index).getSmall();
                        View imageItem = LayoutInflater.from(layout.getContext())
                                .inflate(R.layout.layout_evaluation_four_images, null);
                        ImageOptions options = new ImageOptions.Builder()
                                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                                .setLoadingDrawableId(com.jallevio.login.R.drawable.icon_no_pic)
                                .setFailureDrawableId(com.jallevio.login.R.drawable.icon_no_pic)
                                .setAnimation(ImageUtils.getAnimation())
                                .setParamsBuilder(new ImageParamsBuilder(layout.context))
                                .build();
                        ImageView imageView = imageItem.findViewById(R.id.comment_image_iv);
                        // Each thumbnail loads the small image URL, showing the no-picture
                        // drawable while loading and on failure; its load callback gets the index,
                        // and its click listener gets the index and the whole image list.
                        ImageUtils.bindImage(imageView, small, options, layout.new ImageLoadCallback(layout.context, imageView, index));
                        imageView.setOnClickListener(new ImageClickListener(layout, index, images));
                        imageLayout.addView(imageItem);
                    }
                    layout.imageLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.review_content_layout.imageLayout.setVisibility(View.GONE);
                }

                // A liked review shows one more than getLikes(), e.g. 4 becomes 5, in the
                // highlight color, and its icon is made unclickable.
                if (currDetail.isHasClickLike()) {
                    viewHolder.like_iv.setImageResource(R.drawable.like_focus);
                    viewHolder.like_count_tv.setText(String.valueOf(currDetail.getLikes() + 1));
                    viewHolder.like_count_tv.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.huawei_red));
                    viewHolder.like_iv.setClickable(false);
                } else {
                    viewHolder.like_iv.setImageResource(R.drawable.like);
                    viewHolder.like_count_tv.setText(String.valueOf(currDetail.getLikes()));
                    viewHolder.like_count_tv.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.font_color_5C5A5B));
                    viewHolder.like_iv.setClickable(true);
                }

                // The last row's divider is INVISIBLE rather than GONE, so the row keeps the same
                // height.
                if (position == comments.size() - 1) {
                    viewHolder.devide_line.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.devide_line.setVisibility(View.VISIBLE);
                }

                // A new listener per bind captures this row's review, so a recycled row never
                // reports an older comment id.
                viewHolder.like_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.like_iv) {
                            // Offline taps show a toast and stop before the listener is called.
                            if (!BaseUtils.isConnectionAvailable(context)) {
                                ToastUtils.getInstance().showImageToastSingle(context, context.getResources().getString(R.string.net_error_toast), null, 0);
                                return;
                            }
                            if (listener != null) {
                                // Only the comment id is sent; the SKU code is empty and the type
                                // is "0".
                                listener.onLikeClick(currDetail.getCommentId(), "", "0");
                            }
                        }
                    }
                });
                // setOnClickListener makes the view clickable again, so the liked state is
                // reapplied after it.
                viewHolder.like_iv.setClickable(!currDetail.isHasClickLike());
            }
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Handles taps on the error_layout view by asking the listener to retry.
        if (R.id.error_layout == v.getId()) {
            if (listener != null) {
                listener.onRetryClick();
            }
        }
    }

    /**
     * Rows are never enabled, so the list reports no item clicks; only child views such as the
     * like icon react.
     */
    public boolean isEnabled(int position) {
        return false;
    }


    final static class ViewHolder {
        ViewGroup ll_contain;
        /**
         * 评论者头像
         */
        ImageView custom_photo;
        /**
         * 评级星
         */
        RatingBar remark_ratingbar;
        /**
         * 评论人和日期
         */
        TextView custom_info_tv;
        /**
         * 验证买家
         */
        TextView verifiedBuyer_tv;
        /**
         * 点赞
         */
        ImageView like_iv;
        /**
         * 点赞数
         */
        TextView like_count_tv;
        /**
         * 商品型号
         */
        TextView prd_skuname;
        /**
         * 文本详情
         */
        CustomerReviewExpandableLayout review_content_layout;
        /**
         * 分割线
         */
        View devide_line;
    }
}
