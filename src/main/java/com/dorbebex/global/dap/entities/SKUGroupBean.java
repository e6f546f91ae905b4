package com.dorbebex.global.dap.entities;

/**
 * One SKU group of an analytics report; Gson writes the fields under their own names.
 */
public class SKUGroupBean {

    private String SKUCode;

    private String packageCode;

    private String packageSKUCode;

    private String colSKU;

    private String giftSKUCode;

    public void setSKUCode(String SKUCode) {
        this.SKUCode = SKUCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public void setPackageSKUCode(String packageSKUCode) {
        this.packageSKUCode = packageSKUCode;
    }

    public void setColSKU(String colSKU) {
        this.colSKU = colSKU;
    }

    public void setGiftSKUCode(String giftSKUCode) {
        this.giftSKUCode = giftSKUCode;
    }
}
