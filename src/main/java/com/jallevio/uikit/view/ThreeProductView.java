/*
 * Three-column variant of BaseProductView that overrides its inflateLayout and measureContent
 * hooks. The view supplies its own layout and sizes the image, scene and sold-out areas and the
 * product image from the measured product width.
 */
package com.jallevio.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jallevio.uikit.R;

/**
 * ThreeProductView  三个商品的样式
 */
public class ThreeProductView extends BaseProductView {
    public ThreeProductView(Context context) {
        super(context);
    }

    public ThreeProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void inflateLayout() {
        // Inflates into this view itself.
        this.inflate(this.getContext(), R.layout.item_three_product_vertical_view, this);
    }

    @Override
    protected final void measureContent(int widthMeasureSpec, int heightMeasureSpec) {
        // productLayout is measured first because its measured width drives every size set below.
        productLayout.measure(widthMeasureSpec, heightMeasureSpec);
        int finalWidth = productLayout.getMeasuredWidth();
        // The image, scene and sold-out containers all share this height. For example, a width of
        // 300 gives (int)(254.6…) = 254.
        int finalImageLayoutHeight = (int) (finalWidth * 0.8486842105263158);
        ViewGroup.LayoutParams imageLL = imageContainer.getLayoutParams();
        imageLL.width = finalWidth;
        imageLL.height = finalImageLayoutHeight;
        imageContainer.setLayoutParams(imageLL);
        ViewGroup.LayoutParams brandImageLL = sceneImageView.getLayoutParams();
        brandImageLL.width = finalWidth;
        brandImageLL.height = finalImageLayoutHeight;
        sceneImageView.setLayoutParams(brandImageLL);
        ViewGroup.LayoutParams soldOutTextLL = soldOutContainer.getLayoutParams();
        soldOutTextLL.width = finalWidth;
        soldOutTextLL.height = finalImageLayoutHeight;
        soldOutContainer.setLayoutParams(soldOutTextLL);

        //产品图片的宽是三栏的2/3
        int finaProductImageWidth = (int) (finalWidth * 0.6666666666666666);
        ViewGroup.LayoutParams productImageViewLL = productImageView.getLayoutParams();
        productImageViewLL.width = finaProductImageWidth;
        productImageViewLL.height = finaProductImageWidth;
        productImageView.setLayoutParams(productImageViewLL);
    }
}
