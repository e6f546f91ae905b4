/*
 * Holds a card's display settings: colour, image proportion, icon size, separator interval and a
 * set of on/off flags. writeFields and readFields move every field to and from JSON through a new
 * Gson instance, using the field names as keys; the Gson, JsonWriteable and FieldIndexReader
 * arguments go unused. readFields builds a separate instance and then copies each declared field
 * across, so a read replaces this object's whole state rather than merging into it.
 */
package com.huawei.jallevio.data.bean.uikit;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

/**
 * A card's display settings, parsed from its configInfo: which parts of each item show, the image
 * proportion ("w:h"), the icon size and the separator rule.
 */
public class CardAttr {

    private String bgColor;

    private String imgProportion;

    /**
     * iconSize and separatorIntervalNum read 0 when absent, and Gson rejects a non-integer number
     * for them.
     */
    private int iconSize;

    private int separatorIntervalNum;

    /**
     * Each flag is false when its key is missing from the JSON, because readFields copies from a
     * freshly built instance.
     */
    private boolean commentCountShow;

    private boolean mutiTagTagShow;

    private boolean originPriceShow;

    private boolean outOfStockTagShow;

    private boolean prodTagShow;

    private boolean promotionShow;

    private boolean promotionTagShow;

    private boolean buyIconShow;

    private boolean contentShow;

    private boolean iconShow;

    private boolean publishTimeShow;

    private boolean separatorShow;

    private boolean shareIconShow;

    private boolean sourceShow;

    private boolean subTitleShow;

    private boolean viewAmountShow;

    private boolean voteIconShow;

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getImgProportion() {
        return imgProportion;
    }

    public void setImgProportion(String imgProportion) {
        this.imgProportion = imgProportion;
    }

    public int getIconSize() {
        return iconSize;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public int getSeparatorIntervalNum() {
        return separatorIntervalNum;
    }

    public void setSeparatorIntervalNum(int separatorIntervalNum) {
        this.separatorIntervalNum = separatorIntervalNum;
    }

    public boolean isCommentCountShow() {
        return commentCountShow;
    }

    public void setCommentCountShow(boolean commentCountShow) {
        this.commentCountShow = commentCountShow;
    }

    public boolean isMutiTagTagShow() {
        return mutiTagTagShow;
    }

    public void setMutiTagTagShow(boolean mutiTagTagShow) {
        this.mutiTagTagShow = mutiTagTagShow;
    }

    public boolean isOriginPriceShow() {
        return originPriceShow;
    }

    public void setOriginPriceShow(boolean originPriceShow) {
        this.originPriceShow = originPriceShow;
    }

    public boolean isOutOfStockTagShow() {
        return outOfStockTagShow;
    }

    public void setOutOfStockTagShow(boolean outOfStockTagShow) {
        this.outOfStockTagShow = outOfStockTagShow;
    }

    public boolean isProdTagShow() {
        return prodTagShow;
    }

    public void setProdTagShow(boolean prodTagShow) {
        this.prodTagShow = prodTagShow;
    }

    public boolean isPromotionShow() {
        return promotionShow;
    }

    public void setPromotionShow(boolean promotionShow) {
        this.promotionShow = promotionShow;
    }

    public boolean isPromotionTagShow() {
        return promotionTagShow;
    }

    public void setPromotionTagShow(boolean promotionTagShow) {
        this.promotionTagShow = promotionTagShow;
    }

    public boolean isBuyIconShow() {
        return buyIconShow;
    }

    public void setBuyIconShow(boolean buyIconShow) {
        this.buyIconShow = buyIconShow;
    }

    public boolean isContentShow() {
        return contentShow;
    }

    public void setContentShow(boolean contentShow) {
        this.contentShow = contentShow;
    }

    public boolean isIconShow() {
        return iconShow;
    }

    public void setIconShow(boolean iconShow) {
        this.iconShow = iconShow;
    }

    public boolean isPublishTimeShow() {
        return publishTimeShow;
    }

    public void setPublishTimeShow(boolean publishTimeShow) {
        this.publishTimeShow = publishTimeShow;
    }

    public boolean isSeparatorShow() {
        return separatorShow;
    }

    public void setSeparatorShow(boolean separatorShow) {
        this.separatorShow = separatorShow;
    }

    public boolean isShareIconShow() {
        return shareIconShow;
    }

    public void setShareIconShow(boolean shareIconShow) {
        this.shareIconShow = shareIconShow;
    }

    public boolean isSourceShow() {
        return sourceShow;
    }

    public void setSourceShow(boolean sourceShow) {
        this.sourceShow = sourceShow;
    }

    public boolean isSubTitleShow() {
        return subTitleShow;
    }

    public void setSubTitleShow(boolean subTitleShow) {
        this.subTitleShow = subTitleShow;
    }

    public boolean isViewAmountShow() {
        return viewAmountShow;
    }

    public void setViewAmountShow(boolean viewAmountShow) {
        this.viewAmountShow = viewAmountShow;
    }

    public boolean isVoteIconShow() {
        return voteIconShow;
    }

    public void setVoteIconShow(boolean voteIconShow) {
        this.voteIconShow = voteIconShow;
    }

    /**
     * Writes the fields under their own names.
     */
    public final void writeFields(JsonWriter writer, JsonWriteable writeable) throws IOException {
        // Ints and booleans are always written, while null strings are left out under Gson's
        // default settings: a card with only iconSize 24 set writes iconSize 24,
        // separatorIntervalNum 0 and every flag false, but no bgColor or imgProportion.
        new Gson().toJson(this, CardAttr.class, writer);
    }

    /**
     * Reads one JSON object by field name into this instance.
     */
    public final void readFields(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        // Reads exactly one value from the reader; unknown keys are ignored, and a missing key
        // leaves that field at its Java default in read.
        CardAttr read = new Gson().fromJson(reader, CardAttr.class);
        try {
            // getDeclaredFields lists this class's own fields in no guaranteed order; each copy is
            // independent, so order does not matter.
            for (Field field : CardAttr.class.getDeclaredFields()) {
                // Copying by reflection overwrites everything: reading {"iconSize":24} into an
                // object whose bgColor was set leaves bgColor null and all flags false. Private
                // fields are reachable here without setAccessible because the caller is CardAttr
                // itself.
                field.set(this, field.get(read));
            }
        } catch (IllegalAccessException e) {
            // Reflection failures surface as IOException, the same checked type the JSON read
            // throws.
            throw new IOException(e);
        }
    }
}
