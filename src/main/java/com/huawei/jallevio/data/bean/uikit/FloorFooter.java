/*
 * A plain mutable holder for the settings of a floor's footer: ten fields, each with a getter and
 * setter that store and return the value as is, with no validation and no JSON code of its own.
 * Unset strings are null and unset ints are 0, so a reader cannot tell an unset page number or
 * location from an explicit 0.
 */
package com.huawei.jallevio.data.bean.uikit;

public class FloorFooter {

    private String type;
    private String loadMoreMethodFlag;
    /**
     * Stored exactly as given; no check here keeps it positive or in any range.
     */
    private int loadMorePageNo;
    private String loadMoreRoute;
    private String cardId;
    private String cardType;
    /**
     * relatedPageId is an int while its companion relatedPageType is a String; when unset they are
     * 0 and null respectively.
     */
    private int relatedPageId;
    private String relatedPageType;
    private String layoutType;
    private int cardLocation;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLoadMoreMethodFlag() {
        return loadMoreMethodFlag;
    }

    public void setLoadMoreMethodFlag(String loadMoreMethodFlag) {
        this.loadMoreMethodFlag = loadMoreMethodFlag;
    }

    public int getLoadMorePageNo() {
        return loadMorePageNo;
    }

    public void setLoadMorePageNo(int loadMorePageNo) {
        this.loadMorePageNo = loadMorePageNo;
    }

    public String getLoadMoreRoute() {
        return loadMoreRoute;
    }

    public void setLoadMoreRoute(String loadMoreRoute) {
        this.loadMoreRoute = loadMoreRoute;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public int getRelatedPageId() {
        return relatedPageId;
    }

    public void setRelatedPageId(int relatedPageId) {
        this.relatedPageId = relatedPageId;
    }

    public String getRelatedPageType() {
        return relatedPageType;
    }

    public void setRelatedPageType(String relatedPageType) {
        this.relatedPageType = relatedPageType;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public int getCardLocation() {
        return cardLocation;
    }

    public void setCardLocation(int cardLocation) {
        this.cardLocation = cardLocation;
    }
}
