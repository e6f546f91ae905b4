/*
 * Carries a father code and two display flags as a plain mutable holder with no logic of its own.
 */
package com.dorbebex.global.product.entities;

public class ClickCartEvent
{
    private String fatherCode ;
    private boolean isDismissAddCart;
    private boolean isShowSkuInfoView;

    public boolean isShowSkuInfoView() {
        return isShowSkuInfoView;
    }

    /**
     * Setter names drop the is prefix while the fields keep it. Callers use setShowSkuInfoView and
     * setDismissAddCart to change those fields.
     */
    public void setShowSkuInfoView(boolean showSkuInfoView) {
        isShowSkuInfoView = showSkuInfoView;
    }

    public String getFatherCode() {
        return fatherCode;
    }

    public void setFatherCode(String fatherCode) {
        this.fatherCode = fatherCode;
    }

    public boolean isDismissAddCart() {
        return isDismissAddCart;
    }

    public void setDismissAddCart(boolean dismissAddCart) {
        isDismissAddCart = dismissAddCart;
    }
}
