/*
 * Holds the display data of one product card: images, colors, names and promotion text, prices and
 * review count as BigDecimal, identifiers, and boolean flags and integer modes that choose what
 * the card shows. writeJson emits every field under a number from the JsonWriteable, writes
 * BigDecimal values through a Gson type adapter, and finishes with writeBaseFields. readJson
 * accepts properties in any order, maps each number from the FieldIndexReader to a field, and
 * sends unknown numbers to readBaseField. Both methods need a Gson instance for the BigDecimal and
 * Boolean adapters. Write numbers and read numbers are separate tables: 1168 heads reviewCount on
 * write but selects prdName on read.
 */
package com.huawei.jallevio.data.bean.uikit;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class ProductData extends BaseUIData {

    /**
     * There is no getter or setter for this field, so only readJson sets it and only writeJson
     * reads it.
     */
    private String backgroundImgUrl;
    private String bgColor;
    private String prdImgUrl;
    private String photoPath;
    private String photoName;
    private String prdName;
    private String prdPromotion;
    /**
     * Both prices are held as BigDecimal rather than double and are read and written through Gson
     * adapters, not through plain JsonWriter.value calls.
     */
    private BigDecimal currentPrice;
    private BigDecimal originPrice;
    /**
     * The review count is a BigDecimal, while goodReviewRate below is kept as whatever string it
     * arrived as.
     */
    private BigDecimal reviewCount;
    private String goodReviewRate;
    private String topRightTag;
    private String scenesImgUrl;
    /**
     * Starts true, and a JSON null on read leaves it alone, so review info stays on unless the
     * JSON gives false.
     */
    private boolean isShowReviewInfo = true;
    private String prdId;
    private String skuCode;
    /**
     * The boolean flags default to false and, like the int modes, are left unchanged by a JSON
     * null on read.
     */
    private boolean showCartIcon;
    private boolean showSoldOutTag;
    private boolean showMoreTag;
    /**
     * buttonMode and priceMode are plain ints that this class only stores; they default to 0 and
     * are read with nextInt.
     */
    private int buttonMode;
    private int priceMode;
    private boolean customImage;
    /**
     * Like backgroundImgUrl, this field is reachable only through the JSON methods, and it is the
     * last own field written, right before the base fields.
     */
    private String sbomName;
    private boolean showPromotion;

    public String getBgColor() {
        return this.bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getPrdImgUrl() {
        return prdImgUrl;
    }

    public void setPrdImgUrl(String prdImgUrl) {
        this.prdImgUrl = prdImgUrl;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPrdName() {
        return prdName;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    public String getPrdPromotion() {
        return prdPromotion;
    }

    public void setPrdPromotion(String prdPromotion) {
        this.prdPromotion = prdPromotion;
    }

    public BigDecimal getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(BigDecimal currentPrice) {
        this.currentPrice = currentPrice;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        this.originPrice = originPrice;
    }

    public BigDecimal getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(BigDecimal reviewCount) {
        this.reviewCount = reviewCount;
    }

    public String getGoodReviewRate() {
        return goodReviewRate;
    }

    public void setGoodReviewRate(String goodReviewRate) {
        this.goodReviewRate = goodReviewRate;
    }

    public String getScenesImgUrl() {
        return scenesImgUrl;
    }

    public void setScenesImgUrl(String scenesImgUrl) {
        this.scenesImgUrl = scenesImgUrl;
    }

    public String getTopRightTag() {
        return topRightTag;
    }

    public void setTopRightTag(String topRightTag) {
        this.topRightTag = topRightTag;
    }

    public boolean isShowReviewInfo() {
        return isShowReviewInfo;
    }

    public void setShowReviewInfo(boolean showReviewInfo) {
        isShowReviewInfo = showReviewInfo;
    }

    public String getPrdId() {
        return prdId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public boolean isShowCartIcon() {
        return showCartIcon;
    }

    public void setShowCartIcon(boolean showCartIcon) {
        this.showCartIcon = showCartIcon;
    }

    public boolean isShowSoldOutTag() {
        return showSoldOutTag;
    }

    public void setShowSoldOutTag(boolean showSoldOutTag) {
        this.showSoldOutTag = showSoldOutTag;
    }

    public boolean isShowMoreTag() {
        return showMoreTag;
    }

    public void setShowMoreTag(boolean showMoreTag) {
        this.showMoreTag = showMoreTag;
    }

    public int getButtonMode() {
        return buttonMode;
    }

    public void setButtonMode(int buttonMode) {
        this.buttonMode = buttonMode;
    }

    public int getPriceMode() {
        return priceMode;
    }

    public void setPriceMode(int priceMode) {
        this.priceMode = priceMode;
    }

    public boolean isCustomImage() {
        return customImage;
    }

    public void setCustomImage(boolean customImage) {
        this.customImage = customImage;
    }

    public boolean isShowPromotion() {
        return showPromotion;
    }

    public void setShowPromotion(boolean showPromotion) {
        this.showPromotion = showPromotion;
    }

    /**
     * Writes the whole card as one object. String and BigDecimal fields sit under the existing
     * identity check, while booleans and ints are primitives and are written without a guard. The
     * order is fixed: strings and prices first, then flags and modes, then sbomName, and last the
     * base fields.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable out) throws IOException {
        writer.beginObject();
        // The identity check always holds, so every field is written, null or not
        if ((Object) this != this.backgroundImgUrl) {
            out.writeHeader(writer, 409);
            writer.value(this.backgroundImgUrl);
        }
        if ((Object) this != this.bgColor) {
            out.writeHeader(writer, 1158);
            writer.value(this.bgColor);
        }
        if ((Object) this != this.prdImgUrl) {
            out.writeHeader(writer, 423);
            writer.value(this.prdImgUrl);
        }
        if ((Object) this != this.scenesImgUrl) {
            out.writeHeader(writer, 915);
            writer.value(this.scenesImgUrl);
        }
        if ((Object) this != this.prdName) {
            out.writeHeader(writer, 209);
            writer.value(this.prdName);
        }
        if ((Object) this != this.prdPromotion) {
            out.writeHeader(writer, 821);
            writer.value(this.prdPromotion);
        }
        if ((Object) this != this.photoPath) {
            out.writeHeader(writer, 115);
            writer.value(this.photoPath);
        }
        if ((Object) this != this.photoName) {
            out.writeHeader(writer, 208);
            writer.value(this.photoName);
        }
        if ((Object) this != this.currentPrice) {
            out.writeHeader(writer, 561);
            // GsonAdapterHelper picks the adapter from the Gson instance, the declared type and
            // the current value, and the adapter writes straight into the same writer; it is
            // called even when the value is null.
            TypeAdapter<BigDecimal> typeAdapter = GsonAdapterHelper.adapterFor(gson, BigDecimal.class, this.currentPrice);
            typeAdapter.write(writer, this.currentPrice);
        }
        if ((Object) this != this.originPrice) {
            out.writeHeader(writer, 218);
            TypeAdapter<BigDecimal> typeAdapter = GsonAdapterHelper.adapterFor(gson, BigDecimal.class, this.originPrice);
            typeAdapter.write(writer, this.originPrice);
        }
        if ((Object) this != this.reviewCount) {
            out.writeHeader(writer, 1168);
            TypeAdapter<BigDecimal> typeAdapter = GsonAdapterHelper.adapterFor(gson, BigDecimal.class, this.reviewCount);
            typeAdapter.write(writer, this.reviewCount);
        }
        if ((Object) this != this.goodReviewRate) {
            // The rate is written as a plain string, unlike the BigDecimal review count just
            // before it.
            out.writeHeader(writer, 346);
            writer.value(this.goodReviewRate);
        }
        if ((Object) this != this.topRightTag) {
            out.writeHeader(writer, 588);
            writer.value(this.topRightTag);
        }
        // The flag is written unconditionally between topRightTag and prdId, so a fresh object
        // writes true here.
        out.writeHeader(writer, 410);
        writer.value(this.isShowReviewInfo);
        if ((Object) this != this.prdId) {
            out.writeHeader(writer, 37);
            writer.value(this.prdId);
        }
        if ((Object) this != this.skuCode) {
            out.writeHeader(writer, 1010);
            writer.value(this.skuCode);
        }
        // From here to showPromotion every value is a primitive and is always written; a default
        // object writes false for each flag.
        out.writeHeader(writer, 825);
        writer.value(this.showCartIcon);
        out.writeHeader(writer, 123);
        writer.value(this.showSoldOutTag);
        out.writeHeader(writer, 597);
        writer.value(this.showMoreTag);
        out.writeHeader(writer, 1050);
        // The ints go through value(Number), so a 0 is written as the number 0 rather than being
        // left out.
        writer.value(Integer.valueOf(this.buttonMode));
        out.writeHeader(writer, 522);
        writer.value(Integer.valueOf(this.priceMode));
        out.writeHeader(writer, 626);
        writer.value(this.customImage);
        out.writeHeader(writer, 1247);
        writer.value(this.showPromotion);
        if ((Object) this != this.sbomName) {
            out.writeHeader(writer, 451);
            writer.value(this.sbomName);
        }
        writeBaseFields(writer, out);
        writer.endObject();
    }

    /**
     * Reads one object, assigning each property whose number matches a case and leaving later
     * duplicates to overwrite earlier ones.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader tableIndexReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int index = tableIndexReader.readFieldIndex(reader);
            // A single peek decides null-ness for the case below. Each case that consumes a value
            // ends in continue, and a case that met a null breaks out to the shared nextNull after
            // the switch, so the null token is consumed in one place.
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (index) {
                case 117:
                    if (notNull) {
                        // Gson's BigDecimal adapter reads the value and moves the reader past it.
                        this.originPrice = gson.getAdapter(BigDecimal.class)
                                .read(reader);
                        continue;
                    }
                    // A null price clears the field before falling through to the nextNull call.
                    this.originPrice = null;
                    break;
                case 184:
                    // The adapter's Boolean result is unboxed into the primitive field; on null
                    // the case breaks without assigning, so the earlier value (false unless set)
                    // stays. Every Boolean case below works the same way.
                    if (notNull) {
                        this.showCartIcon = gson.getAdapter(Boolean.class)
                                .read(reader);
                        continue;
                    }
                    break;
                case 206:
                    if (notNull) {
                        this.showPromotion = gson.getAdapter(Boolean.class)
                                .read(reader);
                        continue;
                    }
                    break;
                case 254:
                    if (notNull) {
                        // nextInt reads a number or numeric string that fits an int; 3.5 or "x"
                        // raises NumberFormatException, which is rethrown as JsonSyntaxException,
                        // while a good value reaches continue and skips the nextNull.
                        try {
                            int val = reader.nextInt();
                            this.priceMode = val;
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    // A null priceMode keeps its old value, as does a null buttonMode further
                    // down.
                    break;
                case 265:
                    if (notNull) {
                        // A boolean token becomes "true" or "false", and strings and numbers come
                        // through nextString, so 1001 is stored as "1001"; the same conditional
                        // serves every string field below.
                        this.prdId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.prdId = null;
                    break;
                case 279:
                    if (notNull) {
                        this.photoPath = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.photoPath = null;
                    break;
                case 322:
                    if (notNull) {
                        this.topRightTag = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.topRightTag = null;
                    break;
                case 332:
                    if (notNull) {
                        this.sbomName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.sbomName = null;
                    break;
                case 394:
                    if (notNull) {
                        this.bgColor = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.bgColor = null;
                    break;
                case 466:
                    if (notNull) {
                        this.currentPrice = gson.getAdapter(BigDecimal.class)
                                .read(reader);
                        continue;
                    }
                    this.currentPrice = null;
                    break;
                case 485:
                    if (notNull) {
                        this.showSoldOutTag = gson.getAdapter(Boolean.class)
                                .read(reader);
                        continue;
                    }
                    break;
                case 563:
                    if (notNull) {
                        this.showMoreTag = gson.getAdapter(Boolean.class)
                                .read(reader);
                        continue;
                    }
                    break;
                case 622:
                    if (notNull) {
                        this.prdImgUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.prdImgUrl = null;
                    break;
                case 626:
                    if (notNull) {
                        this.backgroundImgUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.backgroundImgUrl = null;
                    break;
                case 650:
                    if (notNull) {
                        this.customImage = gson.getAdapter(Boolean.class)
                                .read(reader);
                        continue;
                    }
                    break;
                case 712:
                    if (notNull) {
                        this.goodReviewRate = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.goodReviewRate = null;
                    break;
                case 845:
                    if (notNull) {
                        this.scenesImgUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.scenesImgUrl = null;
                    break;
                case 964:
                    if (notNull) {
                        try {
                            int val = reader.nextInt();
                            this.buttonMode = val;
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 988:
                    if (notNull) {
                        this.isShowReviewInfo = gson.getAdapter(Boolean.class)
                                .read(reader);
                        continue;
                    }
                    break;
                case 1085:
                    if (notNull) {
                        this.prdPromotion = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.prdPromotion = null;
                    break;
                case 1089:
                    if (notNull) {
                        this.reviewCount = gson.getAdapter(BigDecimal.class)
                                .read(reader);
                        continue;
                    }
                    this.reviewCount = null;
                    break;
                case 1167:
                    if (notNull) {
                        this.photoName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.photoName = null;
                    break;
                case 1168:
                    if (notNull) {
                        this.prdName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.prdName = null;
                    break;
                case 1262:
                    if (notNull) {
                        this.skuCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    this.skuCode = null;
                    break;
                default:
                    // continue skips the nextNull below, leaving the value, null or not, to
                    // readBaseField instead of consuming a null here.
                    readBaseField(reader, index);
                    continue;
            }
            // The value was a JSON null; consume it
            reader.nextNull();
        }
        // endObject succeeds only when the loop has consumed every property of the object.
        reader.endObject();
    }
}
