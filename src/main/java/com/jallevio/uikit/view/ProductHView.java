/*
 * Horizontal product card in which the product layout's measured height drives every other size.
 * The image container, scene image and sold-out panel all take the full height and a width
 * proportional to it. The product image is a square scaled from that width.
 */
package com.jallevio.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jallevio.uikit.R;

/**
 * 横向商品自定义控件
 */
public class ProductHView extends BaseProductView {


    public ProductHView(final Context context) {
        super(context);
    }

    public ProductHView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductHView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void inflateLayout() {
        inflate(getContext(), R.layout.item_product_horizontal_view, this);
    }

    @Override
    protected final void init(final Context context) {
        super.init(context);
    }

    @Override
    protected final void measureContent(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Measured with the parent's specs before any child size is set, so the height used below
        // comes from this pass.
        productLayout.measure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = productLayout.getMeasuredHeight();
        //容器
        int width = (int) (measuredHeight * 1.0977443609022557);
        ViewGroup.LayoutParams p = imageContainer.getLayoutParams();
        p.width = width;
        p.height = measuredHeight;
        imageContainer.setLayoutParams(p);
        //场景图
        ViewGroup.LayoutParams p1 = sceneImageView.getLayoutParams();
        p1.width = width;
        p1.height = measuredHeight;
        sceneImageView.setLayoutParams(p1);
        //商品图
        int productImageWidth = (int) (width * 0.6164383561643836);
        ViewGroup.LayoutParams p2 = productImageView.getLayoutParams();
        p2.width = productImageWidth;
        p2.height = productImageWidth;
        productImageView.setLayoutParams(p2);
        //售罄面板
        ViewGroup.LayoutParams p3 = soldOutContainer.getLayoutParams();
        p3.width = width;
        p3.height = measuredHeight;
        soldOutContainer.setLayoutParams(p3);
        ViewGroup.LayoutParams p4 = productLayout.getLayoutParams();
        productLayout.setLayoutParams(p4);
    }
}
