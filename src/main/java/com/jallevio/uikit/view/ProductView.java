/*
 * Vertical product card: on each measure the product layout's width sets the image area. The
 * container, scene image and sold-out panel share one height derived from that width, and the
 * product image is a square two thirds of the width.
 */
package com.jallevio.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jallevio.uikit.R;

/**
 * Product自定义ProductView
 */
public class ProductView extends BaseProductView {

    public ProductView(final Context context) {
        super(context);
    }

    public ProductView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void inflateLayout() {
        inflate(getContext(), R.layout.item_product_vertical_view, this);
    }


    @Override
    protected final void measureContent(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Measured with the incoming specs first, because its width is the base for every size
        // below.
        productLayout.measure(widthMeasureSpec, heightMeasureSpec);
        int width = productLayout.getMeasuredWidth();
        // Truncated product: a 300 px width gives 254.6, so 254 px.
        int height = (int) (width * 0.8486842105263158);
        //容器
        ViewGroup.LayoutParams p = imageContainer.getLayoutParams();
        p.width = width;
        p.height = height;
        imageContainer.setLayoutParams(p);

        //场景图
        ViewGroup.LayoutParams p1 = sceneImageView.getLayoutParams();
        p1.width = width;
        p1.height = height;
        sceneImageView.setLayoutParams(p1);

        //售罄面板
        ViewGroup.LayoutParams p3 = soldOutContainer.getLayoutParams();
        p3.width = width;
        p3.height = height;
        soldOutContainer.setLayoutParams(p3);

        // Also truncated: a 301 px width gives 200.67, so a 200 px square.
        int productImageWidth = (int) (width * 0.6666666666666666);
        ViewGroup.LayoutParams p2 = productImageView.getLayoutParams();
        p2.width = productImageWidth;
        p2.height = productImageWidth;
        productImageView.setLayoutParams(p2);
    }
}
