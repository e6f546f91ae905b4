package com.dorbebex.global.common.view;

import android.content.Intent;
import android.view.View;

import com.dorbebex.global.reviews.entities.ImagesEntity;

import java.util.List;

import app.shop.GalleryActivity;

public final class ImageClickListener implements View.OnClickListener {
    final ExpandableReviewLayout layout;
    final int index;
    final List images;

    public ImageClickListener(ExpandableReviewLayout layout, int i, List list) {
        this.layout = layout;
        index = i;
        images = list;
    }

    /**
     * Opens the gallery at the tapped image. Every entry in the list must be an ImagesEntity, or
     * the cast throws.
     */
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(layout.getContext(), GalleryActivity.class);
        // index should fall within the list so the gallery starts on a real entry.
        intent.putExtra("index", index);

        String[] mImgsData = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            mImgsData[i] = ((ImagesEntity) images.get(i)).getLarge();
        }
        intent.putExtra("imageUrls", mImgsData);
        layout.getContext().startActivity(intent);
    }
}
