/*
 * Turns a list of photo paths into grid cells, one per path, plus an optional upload cell at the
 * end. getItemCount decides whether that extra cell exists, and onBindViewHolder recognises it
 * because its position equals the list size. The adapter keeps the caller's list object, so
 * changes the owner makes appear only after the adapter is notified.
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

/**
 * The photos of an RMA request. Editable, each photo has a close button (its tag is the photo's
 * path) and a trailing upload cell follows while fewer than 4 photos are there; read-only, just the
 * photos. Both report to the one click listener.
 */
public final class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageHolder> {
    /**
     * Photo cap: once there are 4 photos the upload cell is dropped, so the grid offers no more
     * additions.
     */
    private static final int MAX_IMAGES = 4;

    private final Context context;
    private final boolean editable;
    private final List<String> imagePaths;
    private final View.OnClickListener clickListener;

    public ImageGridAdapter(Context context, boolean editable, List<String> imagePaths,
                            View.OnClickListener clickListener) {
        this.context = context;
        this.editable = editable;
        this.imagePaths = imagePaths;
        this.clickListener = clickListener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.rma_upload_img_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // This position exists only when getItemCount added the upload cell, so it is always one
        // past the last photo; its image view, not a close button, carries the listener.
        if (position == imagePaths.size()) {
            holder.imageView.setImageResource(R.drawable.rma_upload_add);
            holder.imageView.setOnClickListener(clickListener);
            holder.closeView.setVisibility(View.GONE);
            return;
        }
        // Holders are reused, so a photo cell clears any click that a former upload cell left on
        // its image.
        holder.imageView.setOnClickListener(null);
        String path = imagePaths.get(position);
        if (editable) {
            holder.closeView.setVisibility(View.VISIBLE);
            holder.closeView.setTag(path);
            holder.closeView.setOnClickListener(clickListener);
        } else {
            holder.closeView.setVisibility(View.GONE);
        }
        // An empty path loads no image into the cell.
        if (!TextUtils.isEmpty(path)) {
            ImageUtils.bindRadiusImage(holder.imageView, path, true);
        }
    }

    @Override
    public int getItemCount() {
        int count = imagePaths.size();
        // Example: editable with 2 photos gives 3 cells, the third being the upload cell; editable
        // with 4 gives 4; read-only always gives the list size.
        return editable && count < MAX_IMAGES ? count + 1 : count;
    }

    static final class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final ImageView closeView;

        ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.upload_iv);
            closeView = itemView.findViewById(R.id.close_iv);
        }
    }
}
