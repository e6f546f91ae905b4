/*
 * Backs a RecyclerView grid of review images: each image shows as a rounded, center-cropped
 * thumbnail with a close button, followed by one upload tile while fewer than four images exist.
 * The single click listener given to the constructor serves both the upload tile and every close
 * button. The adapter keeps the caller's list reference, not a copy, so item count and content
 * follow that list.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.reviews.entities.ImagesEntity;

import java.util.List;

import org.xutils.image.ImageOptions;

public final class ImageUploadAdapter extends RecyclerView.Adapter {
    private Context context;

    private List<ImagesEntity> images;

    private View.OnClickListener clickListener;

    public ImageUploadAdapter(Context context, List<ImagesEntity> images,
                       View.OnClickListener clickListener) {
        this.context = context;
        this.images = images;
        this.clickListener = clickListener;
    }

    @Override
    public final int getItemCount() {
        int size = images.size();
        // Adds one slot for the upload tile while under four images: 2 images give 3 items with
        // the upload tile at position 2, while 4 or more images give exactly 4 items and no upload
        // tile.
        return size >= 4 ? 4 : size + 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.write_review_upload_item,
                parent, false);
        return new ImageUploadAdapter.UploadViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageUploadAdapter.UploadViewHolder viewHolder = (ImageUploadAdapter.UploadViewHolder)
                holder;
        // The position just past the last image is the upload tile, which getItemCount only
        // exposes while there are fewer than four images.
        if (position == images.size()) {
            viewHolder.uploadView.setImageResource(R.drawable.upload);
            viewHolder.uploadView.setOnClickListener(clickListener);
            viewHolder.closeView.setVisibility(View.GONE);
        } else {
            viewHolder.closeView.setVisibility(View.VISIBLE);
            // The tag lets the shared click listener tell which image this close button removes.
            viewHolder.closeView.setTag(images.get(position));
            viewHolder.closeView.setOnClickListener(clickListener);
            String small = images.get(position).getSmall();
            if (!TextUtils.isEmpty(small)) {
                ImageUtils.bindImage(viewHolder.uploadView,
                        small,
                        new ImageOptions.Builder()
                                .setRadius(context.getResources()
                                        .getDimensionPixelOffset(com.jallevio.login.R.dimen.font2))
                                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                                .setCrop(true)
                                .setUseMemCache(true)
                                .setLoadingDrawable(
                                        context.getResources().getDrawable(com.jallevio.login.R.drawable.icon_no_pic))
                                .setFailureDrawable(
                                        context.getResources().getDrawable(com.jallevio.login.R.drawable.icon_no_pic))
                                .setParamsBuilder(new ImageParamsBuilder(context)));
            }
            // Clears any listener left from when this recycled holder served as the upload tile,
            // so tapping a thumbnail does nothing.
            viewHolder.uploadView.setOnClickListener(null);
        }

    }

    /**
     * Holds the view that shows either a thumbnail or the upload icon, plus the close button.
     */
    protected final class UploadViewHolder extends RecyclerView.ViewHolder {
        private ImageView uploadView;

        private ImageView closeView;

        public UploadViewHolder(View inflate) {
            super(inflate);
            uploadView = inflate.findViewById(R.id.upload_iv);
            closeView = inflate.findViewById(R.id.close_iv);

        }
    }

}
