package com.dorbebex.global.product.entities;

/**
 * Posted when the flash-sale countdown of a SKU ends.
 */
public class FlashSaleCountTimerEndEvent {
    private String skuCode;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
