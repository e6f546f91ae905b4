/*
 * Backs an endlessly looping image gallery built from a list of image URLs. With two or more
 * images, getCount reports Integer.MAX_VALUE, and getItem and getView fold every position back
 * into the list with position % imageCount. Each row is an image view sized as a square on the
 * shorter screen side, and its holder is cached in the view's tag so recycled rows skip inflation.
 */
package app.shop;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.dorbebex.global.R;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

public final class ProductGalleryAdapter extends BaseAdapter {
    List<String> imageUrls;
    /**
     * Taken from the list size once, in the constructor, and used as the modulo divisor. It stays
     * 0 for a null or empty list, so getItem and getView rely on getCount returning 0 then,
     * because a modulo by 0 would throw.
     */
    int imageCount;
    private Activity activity;

    public ProductGalleryAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        this.imageUrls = list;
        if (this.imageUrls != null) {
            this.imageCount = this.imageUrls.size();
        }
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        if (this.imageUrls == null || this.imageUrls.size() == 0) {
            return 0;
        }
        if (this.imageUrls.size() == 1) {
            return 1;
        }
        // endless gallery: positions wrap around the image list
        return Integer.MAX_VALUE;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        // Wraps the position: with 3 images, position 7 maps to 7 % 3 = 1, the second URL.
        return this.imageUrls.get(position % this.imageCount);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        GalleryViewHolder galleryViewHolder;
        int position2 = position % this.imageCount;
        if (convertView == null) {
            galleryViewHolder = new GalleryViewHolder((byte) 0);
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.product_gallery_item, (ViewGroup) null);
            galleryViewHolder.imageView = convertView.findViewById(R.id.product_gallery_iv);
            // The shorter screen side is used for both width and height, so the image view is
            // square and no larger than the screen in either direction.
            int min = Math.min(UIUtils.screenWidth(this.activity), UIUtils.screenHeight(this.activity));
            galleryViewHolder.imageView.setLayoutParams(new LinearLayout.LayoutParams(min, min));
            convertView.setTag(galleryViewHolder);
        } else {
            galleryViewHolder = (GalleryViewHolder) convertView.getTag();
        }
        if (BaseUtils.checkListPositionExistence(this.imageUrls, position2)) {
            ImageUtils.bindImageForBanner(galleryViewHolder.imageView, this.imageUrls.get(position2), true, ImageView.ScaleType.FIT_CENTER);
        }
        return convertView;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are ignored instead of being passed to the base class.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    static final class GalleryViewHolder {
        ImageView imageView;

        private GalleryViewHolder() {
        }

        /**
         * Only forwards to the private constructor; the byte argument is not used.
         */
        GalleryViewHolder(byte b) {
            this();
        }
    }
}
