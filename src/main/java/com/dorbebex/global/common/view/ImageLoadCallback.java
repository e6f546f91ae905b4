/*
 * Sizes each review thumbnail once its image loads. The first successful load computes a square
 * side for four images per row and stores it in the layout's imageSize, and later loads reuse it.
 * Any image with a nonzero index gets a 10 dp left gap. Errors, cancels and finish do nothing.
 */
package com.dorbebex.global.common.view;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.vmalldata.utils.UIUtils;

import org.xutils.common.Callback;

public final class ImageLoadCallback implements Callback.CommonCallback<Drawable> {
    final ExpandableReviewLayout layout;
    final ImageView imageView;
    final int index;

    public ImageLoadCallback(ExpandableReviewLayout layout, ImageView imageView, int index) {
        this.layout = layout;
        this.imageView = imageView;
        this.index = index;
    }

    @Override
    public final void onSuccess(Drawable result) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView
                .getLayoutParams();

        // Four images per row: screen width minus side padding and three gaps.
        if (layout.imageSize == 0)
            layout.imageSize = (UIUtils.screenWidth(layout.context) - UIUtils.dpToPx(layout.context, 40.0F) - UIUtils
                    .dpToPx(layout.context, 10.0F) * 3) / 4;

        // If 40 dp and 10 dp come to 120 and 30 px on a 1080 px screen, the side is (1080 - 120 -
        // 90) / 4 = 217, with integer division dropping the remainder.
        layoutParams.width = layout.imageSize;
        layoutParams.height = layout.imageSize;
        if (index != 0) {
            layoutParams.leftMargin = UIUtils.dpToPx(layout.context, 10.0F);
        }
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public final void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public final void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public final void onFinished() {

    }
}
