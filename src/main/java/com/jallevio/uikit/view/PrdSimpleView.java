/*
 * Simple product card that inflates its own layout and, on each measure, sizes the product image
 * as a square whose side follows the product layout's measured width; productLayout and
 * productImageView come from BaseProductView.
 */
package com.jallevio.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jallevio.uikit.R;

public class PrdSimpleView extends BaseProductView {

    public PrdSimpleView(final Context context) {
        super(context);
    }

    public PrdSimpleView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PrdSimpleView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void inflateLayout() {
        inflate(getContext(), R.layout.item_product_simple_view, this);
    }

    @Override
    protected final void measureContent(final int widthMeasureSpec, final int heightMeasureSpec) {
        productLayout.measure(widthMeasureSpec, heightMeasureSpec);
        int width = productLayout.getMeasuredWidth();
        // Both sides take the scaled width: a 396 px wide layout gives 396 × 0.6464… = 256 px, so
        // the image is 256 × 256.
        double ratio = 0.6464646464646465;
        int height = (int) (width * ratio);
        ViewGroup.LayoutParams p = productImageView.getLayoutParams();
        p.width = height;
        p.height = height;
        productImageView.setLayoutParams(p);
    }

}
