/*
 * Holds the views of a product review section in a ProductDetailActivity, together with the
 * listeners attached to them. Tapping the review container posts a ProductTabSelectEventEntity on
 * EventBus, tagged with the activity's hash code when a context is set. Each loaded review
 * thumbnail becomes a square a quarter of the padded screen width. Tapping a thumbnail opens
 * GalleryActivity with every image's large URL and the tapped position. perform() removes the
 * container listener and all thumbnail views.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.product.entities.ProductTabSelectEventEntity;
import com.dorbebex.global.product.view.ProductDetailActivity;
import com.dorbebex.global.product.view.RatingBar;
import com.dorbebex.global.reviews.entities.ImagesEntity;

import java.util.List;

import org.xutils.common.Callback;

/**
 * The view holder for COMMENTS
 */
public final class ProductReviewViewHolder implements Performable {
    public View rootView;
    public ProductDetailActivity context;
    public TextView countText;
    public TextView contentText;
    public TextView verifiedBuyerText;
    public RatingBar ratingBar;
    public LinearLayout replyLayout;
    public TextView averageScoreText;
    public LinearLayout reviewLayout;
    public LinearLayout imagesLayout;
    public TextView replyContentText;
    public TextView authorText;
    public TextView replyerNameText;
    public TextView replyTimeText;
    private String eventName = "BasicReviewEvent";
    public SelectionListener reviewsListener;
    View divideView;
    ActivityClickListener reviewClickListener = new ActivityClickListener();
    QaHelper qaHelper;
    /**
     * Thumbnail side in pixels, shared by every ImageLoadCallback of this holder; 0 means not yet
     * computed, so the first success computes it and later ones reuse it.
     */
    private int cachedImageSize;

    /**
     * The given context must be a ProductDetailActivity, or the cast throws.
     */
    ProductReviewViewHolder(Context activity) {
        this.context = (ProductDetailActivity) activity;
    }

    @Override
    public final void perform() {
        // Detaches the container click and removes all image views. After this, reviewClickListener
        // is null.
        reviewLayout.setOnClickListener(null);
        reviewClickListener = null;
        imagesLayout.removeAllViews();
    }

    public interface SelectionListener {
        void onReviewsShown(boolean shown);
    }

    final class ActivityClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            ProductTabSelectEventEntity productTabSelectEventEntity = new ProductTabSelectEventEntity();
            productTabSelectEventEntity.setTargetTab(3);
            if (context != null) {
                productTabSelectEventEntity.setActivityHashcode(context.hashCode());
            }
            EventBus.getDefault().post(productTabSelectEventEntity);
        }
    }

    public final class ImageLoadCallback implements Callback.CommonCallback<Drawable> {
        private ImageView imageView;
        private int withLeftMargin;

        public ImageLoadCallback(ImageView imageView, int withLeftMargin) {
            this.imageView = imageView;
            this.withLeftMargin = withLeftMargin;
        }

        @Override
        public final void onSuccess(Drawable drawable) {
            // every image but the first gets a 10dp left margin; width and height share one size
            int size;
            // The image view's params must be MarginLayoutParams, or this cast throws.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            if (cachedImageSize == 0) {
                // Screen width minus the container's side padding and three 10dp gaps, split four
                // ways: on a 1080px screen with no padding and 10dp at 30px, (1080 - 0 - 90) / 4
                // gives 247 after integer division.
                size = ((UIUtils.screenWidth(context) - (reviewLayout.getPaddingLeft() + reviewLayout.getPaddingRight()))
                        - (UIUtils.dpToPx(context, 10F) * 3)) / 4;
            } else {
                size = cachedImageSize;
            }
            cachedImageSize = size;
            layoutParams.width = size;
            layoutParams.height = size;
            // Any non-zero flag adds the gap; 0 keeps the image's existing left margin.
            if (withLeftMargin != 0) {
                int margin = UIUtils.dpToPx(context, 10F);
                layoutParams.leftMargin = margin;
            }
            imageView.setLayoutParams(layoutParams);
        }

        /**
         * Cancellation, errors and completion need no handling; the image keeps its layout params
         * as they were.
         */
        @Override
        public final void onCancelled(Callback.CancelledException e) {
        }

        @Override
        public final void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public final void onFinished() {
        }
    }

    public final class ImageClickListener implements View.OnClickListener {
        private int position;
        private List<ImagesEntity> images;

        public ImageClickListener(int position, List<ImagesEntity> images) {
            this.position = position;
            this.images = images;
        }

        @Override
        public final void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(context, GalleryActivity.class);
            intent.putExtra("index", position);
            // URLs are collected in list order, so the index extra points at the tapped image
            // within imageUrls.
            String[] imageUrls = new String[images.size()];
            for (int i = 0; i < images.size(); i++) {
                imageUrls[i] = images.get(i).getLarge();
            }
            intent.putExtra("imageUrls", imageUrls);
            context.startActivity(intent);
        }
    }
}
