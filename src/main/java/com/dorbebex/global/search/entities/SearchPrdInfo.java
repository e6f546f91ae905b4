/*
 * Holds one search hit's product data: ids, name, picture, the two prices, a tag picture, a
 * promotion text and a price mode. The class has only getters, so no code here sets a field; each
 * keeps whatever a reader fills in.
 */
package com.dorbebex.global.search.entities;

import java.math.BigDecimal;

/**
 * One product of a search result, turned into a ProductModelInfo.
 */
public class SearchPrdInfo {
    private String prdId;
    private String skuCode;
    private String name;
    private String picUrl;
    /**
     * BigDecimal keeps amounts exact, so price and promPrice can be compared without rounding.
     */
    private BigDecimal price;
    private BigDecimal promPrice;
    private String tagPhotoUrl;
    private String promotionWord;
    private int priceMode;

    public String getPrdId() {
        return prdId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getPromPrice() {
        return promPrice;
    }

    public String getTagPhotoUrl() {
        return tagPhotoUrl;
    }

    public String getPromotionWord() {
        return promotionWord;
    }

    public int getPriceMode() {
        return priceMode;
    }
}
