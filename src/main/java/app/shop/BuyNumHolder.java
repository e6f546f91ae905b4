/*
 * Holds a label set at construction plus the buy-quantity layout and its container, both public
 * fields that start null.
 */
package app.shop;

import android.widget.LinearLayout;

import com.dorbebex.global.product.view.ProductBuyNumLayout;

/**
 * 购买数量布局控制器
 */
public final class BuyNumHolder {
    String label;
    public ProductBuyNumLayout buyNumLayout;

    BuyNumHolder(String label) {
        this.label = label;
    }

    public LinearLayout container;

}
