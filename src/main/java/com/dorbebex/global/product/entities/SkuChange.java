package com.dorbebex.global.product.entities;

/**
 * fCode stays null until setfCode is called. The accessors keep the lowercase f.
 */
public class SkuChange {

    private String fCode;

    public String getfCode() {
        return fCode;
    }

    public void setfCode(String fCode) {
        this.fCode = fCode;
    }
}
