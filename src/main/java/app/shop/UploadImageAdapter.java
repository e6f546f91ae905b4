/*
 * Lists image URLs for upload in a RecyclerView and, while deletable, adds a trailing add cell.
 * The one listener passed to the constructor handles both the add cell and every delete button.
 * Each delete button carries its image's URL as a tag, so the listener can tell which image to
 * remove.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vmalldata.utils.image.ImageUtils;
import com.dorbebex.global.R;

import java.util.List;

public final class UploadImageAdapter extends RecyclerView.Adapter {
    private boolean deletable;
    private Context context;
    private List<String> imageUrls;
    private View.OnClickListener clickListener;

    /**
     * 构造
     * @param context context
     * @param imageUrls image data
     * @param clickListener click event
     */
    public UploadImageAdapter(Context context, List<String> imageUrls,
                              View.OnClickListener clickListener) {

        this.context = context;

        // Set to true here, which enables delete buttons and the trailing add cell.
        deletable = true;
        this.imageUrls = imageUrls;
        this.clickListener = clickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_feedback_upload_item,
                parent, false);
        return new UploadViewHolder(view);

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UploadViewHolder uploadHolder = (UploadViewHolder) holder;
        // The position equal to the list size is the extra add cell from getItemCount. With two
        // URLs, positions 0 and 1 show images and position 2 shows the upload drawable without a
        // close button.
        if (position == imageUrls.size()) {
            uploadHolder.uploadImageView.setImageResource(R.drawable.upload);
            uploadHolder.uploadImageView.setOnClickListener(clickListener);
            uploadHolder.closeImageView.setVisibility(View.GONE);
            return;
        } else {
            if (deletable) {
                uploadHolder.closeImageView.setVisibility(View.VISIBLE);
                // Tagging the button with the URL lets the shared listener find the image to
                // remove.
                uploadHolder.closeImageView.setTag(imageUrls.get(position));
                uploadHolder.closeImageView.setOnClickListener(clickListener);
                uploadHolder.uploadImageView.setOnClickListener(null);
            } else {
                uploadHolder.closeImageView.setVisibility(View.GONE);
            }
        }

        String url = imageUrls.get(position);
        // Null or empty URLs load no image.
        if (!TextUtils.isEmpty(url)) {
            ImageUtils.bindRadiusImage(uploadHolder.uploadImageView,
                    url,
                    true);
        }
        // Holders are recycled, and one may have been the add cell, whose image view had the
        // listener. Clearing it stops an image cell from acting as the add button.
        uploadHolder.uploadImageView.setOnClickListener(null);

    }

    @Override
    public final int getItemCount() {

        // While deletable, one add slot follows the images until there are exactly 4. For example,
        // 3 URLs give 4 items (3 images plus the add cell), and 4 URLs give 4 items with no add
        // cell.
        int num = imageUrls.size();
        if (deletable) {
            if (num == 4) {
                return 4;
            } else {
                return num + 1;
            }
        }
        return num;

    }

    /**
     * Holds the upload image view and the close button from activity_feedback_upload_item.
     */
    public final class UploadViewHolder extends RecyclerView.ViewHolder {
        private ImageView uploadImageView;
        private ImageView closeImageView;

        public UploadViewHolder(View itemView) {
            super(itemView);
            uploadImageView = itemView.findViewById(R.id.upload_iv);
            closeImageView = itemView.findViewById(R.id.close_iv);
        }
    }
}
