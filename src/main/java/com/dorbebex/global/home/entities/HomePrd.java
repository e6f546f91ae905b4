/*
 * Carries one home-region product for display: identifiers, name, picture location, two prices and
 * a tag picture. The class has only getters, so each field keeps its default (null or 0.0) until
 * something outside this class fills it.
 */
package com.dorbebex.global.home.entities;

/**
 * A product of a home region (HomeRegionPrdView): name, picture, prices and tag picture.
 */
public class HomePrd {

    private String prdId;

    private String skuCode;

    private String prdName;

    /**
     * "1" when the product shows its own custom picture.
     */
    private String isCustomImage;

    /**
     * The picture's location is split into this path and the separate file name in
     * displayPhotoName, and each is read on its own.
     */
    private String displayPhotoPath;

    private String displayPhotoName;

    private double prdCurrentPrice;

    private double prdUnitPrice;

    private TagPhoto tagPhoto;

    public String getPrdId() {
        return prdId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getPrdName() {
        return prdName;
    }

    public String getIsCustomImage() {
        return isCustomImage;
    }

    public String getDisplayPhotoPath() {
        return displayPhotoPath;
    }

    public String getDisplayPhotoName() {
        return displayPhotoName;
    }

    public double getPrdCurrentPrice() {
        return prdCurrentPrice;
    }

    public double getPrdUnitPrice() {
        return prdUnitPrice;
    }

    public TagPhoto getTagPhoto() {
        return tagPhoto;
    }
}
