package com.android.vmalldata.bean;

/**
 * A recommended product on a RecommendCardView: name, photo, price and old price, the price mode
 * (2: no price yet) and the tag (tagShow 1 HOT, 2 NEW, 0 none; a tag photo replaces it).
 */
public class RecommendCardBean {
    private String name;
    private String photoPath;
    private String tagPhotoPath;
    private int tagShow;
    private int priceMode;
    private String price;
    private String oprice;

    public String getName() {
        return name;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getTagPhotoPath() {
        return tagPhotoPath;
    }

    public int getTagShow() {
        return tagShow;
    }

    public int getPriceMode() {
        return priceMode;
    }

    public String getPrice() {
        return price;
    }

    public String getOprice() {
        return oprice;
    }
}
