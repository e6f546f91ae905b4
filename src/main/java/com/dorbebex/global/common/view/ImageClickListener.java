/*
 * Click handler that opens GalleryActivity at a given position and passes the large-image URL of
 * every image in the list. Each element must be an ImagesEntity, or the cast throws
 * ClassCastException.
 */
package com.dorbebex.global.common.view;

import android.content.Intent;
import android.view.View;

import com.dorbebex.global.reviews.entities.ImagesEntity;

import java.util.List;

import app.shop.GalleryActivity;

public final class ImageClickListener implements View.OnClickListener {
    final View layout;
    final int index;
    final List images;

    public ImageClickListener(View layout, int index, List images) {
        this.layout = layout;
        this.index = index;
        this.images = images;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(layout.getContext(), GalleryActivity.class);
        intent.putExtra("index", index);
        // The URL array is built on each click from the list's current contents. It keeps list
        // order, so "index" points at the same image.
        String[] imageUrls = new String[images.size()];
        for (int i=0;i<images.size();i++){
            imageUrls[i]= ((ImagesEntity)(images.get(i))).getLarge();
        }
        intent.putExtra("imageUrls", imageUrls);
        layout.getContext().startActivity(intent);
    }

}
