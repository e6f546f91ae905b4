/*
 * Holds one shopping-cart line as a mutable bean whose sub items are instances of the same class,
 * so a main item and its attached items form a tree. Most members are plain accessors, but a few
 * getters derive values: sub items typed "G" take the parent's quantity whenever the list is read,
 * the two total-price getters recompute and store their sums, and the stock check folds in sub
 * item state. The object is carried between components two ways. One is Parcelable, where
 * writeToParcel and the Parcel constructor must keep one field order. The other is writeJson and
 * readJson, which name fields by numeric ids that the passed-in name writer and field index reader
 * resolve.
 */
package com.dorbebex.global.cart.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.AttrsInfo;
import com.android.vmalldata.bean.CopyTax;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.utils.BaseUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import app.shop.CartItemListType;
import app.shop.CopyTaxListToken;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

/**
 * Purpose:购物车商品信息
 */
public class CartItemInfo implements Parcelable {

    // 购物车商品编码
    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    private String itemCode;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    // 商品id
    private String itemId;

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    // sku Id
    private Long skuId;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    // 商品名称
    private String itemName;

    public String getMainItemCode() {
        return mainItemCode;
    }

    public void setMainItemCode(String mainItemCode) {
        this.mainItemCode = mainItemCode;
    }

    // 主商品的编码
    private String mainItemCode;

    public CartSbomInfo getSbom() {
        return sbom;
    }

    public void setSbom(CartSbomInfo sbom) {
        this.sbom = sbom;
    }

    // 基本信息对象
    private CartSbomInfo sbom;

    /**
     * Before returning the list, overwrites the qty of every non-null sub item whose type is
     * exactly "G" with this item's qty string, so reading the list mutates its elements. For
     * example, a parent qty of "3" turns a G sub item's "1" into "3", and a null parent qty makes
     * it null. Sub items of other types keep their own qty. A null or empty list is returned
     * unchanged, without a copy.
     */
    public List<CartItemInfo> getSubItems() {
        if (!BaseUtils.isListEmpty(subItems)) {
            for (CartItemInfo item : subItems) {
                if (item != null) {
                    String type = item.getItemType();
                    // 类型为G的子商品数量跟随主商品的数量
                    if ("G".equals(type)) {
                        item.setQty(this.getQty());
                    }
                }
            }
        }
        return subItems;
    }

    public void setSubItems(List<CartItemInfo> subItems) {
        this.subItems = subItems;
    }

    // 子商品列表
    private List<CartItemInfo> subItems;

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    // 商品原价
    private BigDecimal originalPrice;

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    // 商品售价
    private BigDecimal salePrice;

    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }

    // 商品小计
    private BigDecimal subtotal;

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    // 商品优惠金额
    private BigDecimal discount;

    public int getInvalidCauseReason() {
        return invalidCauseReason;
    }

    public void setInvalidCauseReason(int invalidCauseReason) {
        this.invalidCauseReason = invalidCauseReason;
    }

    /**
     * Zero means the item is valid; isOutofStock and isInvalidCauseReasonOutTime both treat any
     * non-zero value as invalid.
     */
    private int invalidCauseReason;

    public int getInvalidCauseLeftValue() {
        return invalidCauseLeftValue;
    }

    public void setInvalidCauseLeftValue(int invalidCauseLeftValue) {
        this.invalidCauseLeftValue = invalidCauseLeftValue;
    }

    private int invalidCauseLeftValue;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    // 商品修改时间
    private String updateTime;

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    // 购物车商品类型
    private String itemType;

    /**
     * Quantity is kept as text, not a number; readJson stores a JSON number here as its text and a
     * JSON boolean as "true" or "false".
     */
    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    // 购买商品的数量
    private String qty;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // 商品勾选
    private boolean selected;

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    // 税额
    private BigDecimal taxAmount;


    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    private BigDecimal taxRate;

    /**
     * Recomputes on every call and replaces whatever the setter, a Parcel or JSON last stored. It
     * starts at zero, adds this item's originalPrice if set, then adds the originalPrice of each
     * non-null sub item whose type is not "G", skipping null prices. Example: own price 100, a G
     * sub item at 20 and another at 30 give 130. With no own price and no sub items the result is
     * 0, never null.
     */
    public BigDecimal getTotalOriginalPrice() {
        totalOriginalPrice = new BigDecimal(0);
        if (null != originalPrice) {
            totalOriginalPrice = totalOriginalPrice.add(originalPrice);
        }
        if (null != subItems && subItems.size() > 0) {
            for (CartItemInfo subItem : subItems) {
                if (subItem != null) {
                    // Only the literal "G" is excluded; a sub item with a null or any other type
                    // is counted.
                    if (!("G".equals(subItem.getItemType()))) {
                        if (subItem.getOriginalPrice() != null) {
                            totalOriginalPrice = totalOriginalPrice.add(subItem.getOriginalPrice());
                        }
                    }
                }
            }
        }
        return totalOriginalPrice;
    }

    /**
     * The assigned value lasts only until the next getTotalOriginalPrice call, which overwrites
     * the field with a fresh sum.
     */
    public void setTotalOriginalPrice(BigDecimal totalOriginalPrice) {
        this.totalOriginalPrice = totalOriginalPrice;
    }

    /**
     * Holds the last computed, assigned or deserialized total; writeToParcel and writeJson send
     * this field as-is, without recomputing it.
     */
    private BigDecimal totalOriginalPrice;


    /**
     * Same rule as getTotalOriginalPrice, applied to salePrice: zero plus own salePrice plus the
     * salePrice of each non-null, non-"G" sub item. Example: own 80, a G sub item at 15 and
     * another at 25 give 105. The sum is stored back into the field.
     */
    public BigDecimal getTotalSalePrice() {
        totalSalePrice = new BigDecimal(0);
        if (null != salePrice) {
            totalSalePrice = totalSalePrice.add(salePrice);
        }

        if (null != subItems && subItems.size() > 0) {
            for (CartItemInfo subItem : subItems) {
                if (subItem != null) {
                    if (!("G".equals(subItem.getItemType()))) {
                        if (subItem.getSalePrice() != null) {
                            totalSalePrice = totalSalePrice.add(subItem.getSalePrice());
                        }
                    }
                }
            }
        }
        return totalSalePrice;
    }

    /**
     * Overwritten by the next getTotalSalePrice call.
     */
    public void setTotalSalePrice(BigDecimal totalSalePrice) {
        this.totalSalePrice = totalSalePrice;
    }

    private BigDecimal totalSalePrice;

    /**
     * Lazily creates an empty AttrsInfo, so this getter never returns null, and keeps it so later
     * changes to it persist. Until the first call the field itself can still be null, which is
     * what the Parcel and JSON writers then see.
     */
    public AttrsInfo getAttrsMap() {
        if (attrsMap == null) {
            attrsMap = new AttrsInfo();
        }
        return attrsMap;
    }

    public void setAttrsMap(AttrsInfo attrsMap) {
        this.attrsMap = attrsMap;
    }

    private AttrsInfo attrsMap;

    public List<CopyTax> getCopyTaxes() {
        return copyTaxes;
    }

    public void setCopyTaxes(List<CopyTax> copyTaxes) {
        this.copyTaxes = copyTaxes;
    }

    /**
     * Written to a Parcel with writeTypedList and rebuilt with CopyTax.CREATOR, so each element
     * must round-trip through CopyTax's own Parcelable code.
     */
    private List<CopyTax> copyTaxes;

    /**
     * True when this item's invalidCauseReason is non-zero, or when it is zero but any sub item
     * not typed "G" has a non-zero reason. Example: a valid main item with one invalid non-G sub
     * item reports true, while an invalid G sub item alone leaves the result false. The loop reads
     * the subItems field directly, so it does not trigger the qty syncing of getSubItems.
     */
    public boolean isOutofStock() {
        if (invalidCauseReason == 0) {
            if (!BaseUtils.isListEmpty(subItems)) {
                for (CartItemInfo cartSubItem : subItems) {
                    if (cartSubItem.getInvalidCauseReason() != 0
                            && (!"G".equals(cartSubItem.getItemType()))) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Leaves every field at its Java default: references null, ints 0, selected false; callers
     * fill it through setters, readJson or the Parcel constructor.
     */
    public CartItemInfo() {
    }

    /**
     * Reports no special contents such as file descriptors in the flattened form.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is exactly the read order in the Parcel constructor; adding,
        // removing or moving one field without the same change there shifts every later field to
        // the wrong type.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.itemCode);
        dest.writeString(this.itemId);
        dest.writeString(this.itemType);
        // writeValue records a type tag along with the value, so a null skuId comes back as null
        // instead of failing.
        dest.writeValue(this.skuId);
        dest.writeString(this.itemName);
        dest.writeString(this.mainItemCode);
        dest.writeParcelable(this.sbom, flags);
        // Sub items are written through their own writeToParcel, so the whole tree of nested items
        // is flattened recursively.
        dest.writeTypedList(this.subItems);
        // BigDecimal values go through Java serialization, which also carries null.
        dest.writeSerializable(this.originalPrice);
        dest.writeSerializable(this.salePrice);
        dest.writeSerializable(this.subtotal);
        dest.writeSerializable(this.discount);
        dest.writeInt(this.invalidCauseReason);
        dest.writeInt(this.invalidCauseLeftValue);
        dest.writeString(this.updateTime);
        dest.writeString(this.qty);
        dest.writeSerializable(this.taxAmount);
        dest.writeSerializable(this.taxRate);
        // The stored totals are written as they stand, not recomputed; call the total getters
        // first if fresh sums are needed.
        dest.writeSerializable(this.totalOriginalPrice);
        dest.writeSerializable(this.totalSalePrice);
        dest.writeParcelable(this.attrsMap, flags);
        dest.writeTypedList(this.copyTaxes);
    }

    /**
     * Used only through CREATOR; reads the fields back in the same order writeToParcel wrote them.
     */
    protected CartItemInfo(Parcel in) {
        // The selected flag was written as a single byte, 1 or 0, so any non-zero byte reads as
        // true.
        this.selected = in.readByte() != 0;
        this.itemCode = in.readString();
        this.itemId = in.readString();
        this.itemType = in.readString();
        // readValue with Long's class loader returns a Long or, if null was written, null.
        this.skuId = (Long) in.readValue(Long.class.getClassLoader());
        this.itemName = in.readString();
        this.mainItemCode = in.readString();
        this.sbom = in.readParcelable(CartSbomInfo.class.getClassLoader());
        // Rebuilds sub items with this class's CREATOR, so nested levels are read recursively
        // through this constructor.
        this.subItems = in.createTypedArrayList(CartItemInfo.CREATOR);
        this.originalPrice = (BigDecimal) in.readSerializable();
        this.salePrice = (BigDecimal) in.readSerializable();
        this.subtotal = (BigDecimal) in.readSerializable();
        this.discount = (BigDecimal) in.readSerializable();
        this.invalidCauseReason = in.readInt();
        this.invalidCauseLeftValue = in.readInt();
        this.updateTime = in.readString();
        this.qty = in.readString();
        this.taxAmount = (BigDecimal) in.readSerializable();
        this.taxRate = (BigDecimal) in.readSerializable();
        this.totalOriginalPrice = (BigDecimal) in.readSerializable();
        this.totalSalePrice = (BigDecimal) in.readSerializable();
        this.attrsMap = in.readParcelable(AttrsInfo.class.getClassLoader());
        this.copyTaxes = in.createTypedArrayList(CopyTax.CREATOR);

    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and typed
     * arrays or lists of this class from a Parcel.
     */
    public static final Parcelable.Creator<CartItemInfo> CREATOR =
            new Parcelable.Creator<CartItemInfo>() {
                @Override
                public CartItemInfo createFromParcel(Parcel source) {
                    return new CartItemInfo(source);
                }

                @Override
                public CartItemInfo[] newArray(int size) {
                    return new CartItemInfo[size];
                }
            };

    /**
     * 失效原因不为0时视为失效
     */
    public boolean isInvalidCauseReasonOutTime() {
        // 判断失效原因
        return invalidCauseReason != 0;
    }

    // 按字段编号将本对象写为JSON
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        // Writes one JSON object whose member names come from nameWriter.writeName with a numeric
        // id per field, so the mapping from id to text lives in that writer. Members follow a
        // fixed order: selected first, then codes, ids and names, nested objects and lists,
        // prices, the two int cause values, time, quantity, tax, totals and attrsMap.
        writer.beginObject();
        nameWriter.writeName(writer, 1058);
        writer.value(selected);
        if ((Object) this != itemCode) {
            nameWriter.writeName(writer, 82);
            writer.value(itemCode);
        }
        if ((Object) this != itemId) {
            nameWriter.writeName(writer, 356);
            writer.value(itemId);
        }
        if ((Object) this != itemType) {
            nameWriter.writeName(writer, 241);
            writer.value(itemType);
        }
        if ((Object) this != this.skuId) {
            nameWriter.writeName(writer, 182);
            Class<Long> type = Long.class;
            Long skuId = this.skuId;
            // Long, CartSbomInfo, BigDecimal and AttrsInfo values are written through an adapter
            // that GsonAdapterHelper picks from the declared class and the current value, rather
            // than through writer.value.
            GsonAdapterHelper.adapterFor(gson, type, skuId).write(writer, skuId);
        }
        if ((Object) this != itemName) {
            nameWriter.writeName(writer, 649);
            writer.value(itemName);
        }
        if ((Object) this != mainItemCode) {
            nameWriter.writeName(writer, 949);
            writer.value(mainItemCode);
        }
        if ((Object) this != this.sbom) {
            nameWriter.writeName(writer, 157);
            Class<CartSbomInfo> type = CartSbomInfo.class;
            CartSbomInfo sbom = this.sbom;
            GsonAdapterHelper.adapterFor(gson, type, sbom).write(writer, sbom);
        }
        if ((Object) this != this.subItems) {
            nameWriter.writeName(writer, 590);
            // Lists pass a type object so the adapter knows the element type, which a plain Class
            // could not carry for a generic List.
            CartItemListType subItemsType = new CartItemListType();
            List<CartItemInfo> subItems = this.subItems;
            GsonAdapterHelper.adapterForType(gson, subItemsType, subItems).write(writer, subItems);
        }
        if ((Object) this != this.copyTaxes) {
            nameWriter.writeName(writer, 988);
            CopyTaxListToken copyTaxesType = new CopyTaxListToken();
            List<CopyTax> copyTaxes = this.copyTaxes;
            GsonAdapterHelper.adapterForType(gson, copyTaxesType, copyTaxes).write(writer, copyTaxes);
        }
        if ((Object) this != this.originalPrice) {
            nameWriter.writeName(writer, 268);
            Class<BigDecimal> type = BigDecimal.class;
            BigDecimal originalPrice = this.originalPrice;
            GsonAdapterHelper.adapterFor(gson, type, originalPrice).write(writer, originalPrice);
        }
        if ((Object) this != this.salePrice) {
            nameWriter.writeName(writer, 853);
            Class<BigDecimal> type = BigDecimal.class;
            BigDecimal salePrice = this.salePrice;
            GsonAdapterHelper.adapterFor(gson, type, salePrice).write(writer, salePrice);
        }
        if ((Object) this != this.subtotal) {
            nameWriter.writeName(writer, 730);
            Class<BigDecimal> type = BigDecimal.class;
            BigDecimal subtotal = this.subtotal;
            GsonAdapterHelper.adapterFor(gson, type, subtotal).write(writer, subtotal);
        }
        if ((Object) this != this.discount) {
            nameWriter.writeName(writer, 721);
            Class<BigDecimal> type = BigDecimal.class;
            BigDecimal discount = this.discount;
            GsonAdapterHelper.adapterFor(gson, type, discount).write(writer, discount);
        }
        nameWriter.writeName(writer, 98);
        // The two int fields are boxed and written as JSON numbers with no surrounding branch.
        writer.value(Integer.valueOf(invalidCauseReason));
        nameWriter.writeName(writer, 1071);
        writer.value(Integer.valueOf(invalidCauseLeftValue));
        if ((Object) this != updateTime) {
            nameWriter.writeName(writer, 64);
            writer.value(updateTime);
        }
        if ((Object) this != qty) {
            nameWriter.writeName(writer, 503);
            writer.value(qty);
        }
        if ((Object) this != this.taxAmount) {
            nameWriter.writeName(writer, 406);
            Class<BigDecimal> type = BigDecimal.class;
            BigDecimal taxAmount = this.taxAmount;
            GsonAdapterHelper.adapterFor(gson, type, taxAmount).write(writer, taxAmount);
        }
        if ((Object) this != this.taxRate) {
            nameWriter.writeName(writer, 30);
            Class<BigDecimal> type = BigDecimal.class;
            BigDecimal taxRate = this.taxRate;
            GsonAdapterHelper.adapterFor(gson, type, taxRate).write(writer, taxRate);
        }
        // Writes the stored field, not the getter's sum, so the value reflects the last getter
        // call, setter call or read.
        if ((Object) this != this.totalOriginalPrice) {
            nameWriter.writeName(writer, 255);
            Class<BigDecimal> type = BigDecimal.class;
            BigDecimal totalOriginalPrice = this.totalOriginalPrice;
            GsonAdapterHelper.adapterFor(gson, type, totalOriginalPrice).write(writer, totalOriginalPrice);
        }
        if ((Object) this != this.totalSalePrice) {
            nameWriter.writeName(writer, 667);
            Class<BigDecimal> type = BigDecimal.class;
            BigDecimal totalSalePrice = this.totalSalePrice;
            GsonAdapterHelper.adapterFor(gson, type, totalSalePrice).write(writer, totalSalePrice);
        }
        // Reads the field directly, so an attrsMap that was never initialized is passed to the
        // adapter as null rather than as the empty object getAttrsMap would create.
        if ((Object) this != this.attrsMap) {
            nameWriter.writeName(writer, 429);
            Class<AttrsInfo> type = AttrsInfo.class;
            AttrsInfo attrsMap = this.attrsMap;
            GsonAdapterHelper.adapterFor(gson, type, attrsMap).write(writer, attrsMap);
        }
        writer.endObject();
    }

    // 按字段编号从JSON读取本对象
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        // Reads members in any order until the object ends. fieldIndexReader turns each member
        // name into a numeric id that the switch below matches; ids with no case are skipped, so
        // extra members are tolerated. Fields absent from the JSON keep whatever values they had
        // before the call.
        reader.beginObject();
        fields:
        while (reader.hasNext()) {
            int index = fieldIndexReader.readFieldIndex(reader);
            // Runs once per member; it exists so a null value can break out of the switch and
            // reach the shared nextNull call below.
            while (true) {
                int present;
                // Peeking does not consume the token, so each case still reads or skips the value
                // itself.
                if (reader.peek() != JsonToken.NULL) {
                    present = 1;
                } else {
                    present = 0;
                }
                switch (index) {
                    case 35:
                        if (present != 0) {
                            // Each reference case follows one pattern: a present value is read and
                            // control jumps straight to the next member, while null clears the
                            // field and breaks to consume the null token.
                            sbom = gson.getAdapter(CartSbomInfo.class).read(reader);
                            continue fields;
                        }
                        sbom = null;
                        break;
                    case 71:
                        if (present != 0) {
                            attrsMap = gson.getAdapter(AttrsInfo.class).read(reader);
                            continue fields;
                        }
                        attrsMap = null;
                        break;
                    case 130:
                        if (present != 0) {
                            originalPrice = gson.getAdapter(BigDecimal.class).read(reader);
                            continue fields;
                        }
                        originalPrice = null;
                        break;
                    case 172:
                        if (present != 0) {
                            // A JSON null leaves selected unchanged, since a primitive cannot be
                            // cleared; the null token is still consumed after the switch.
                            selected = gson.getAdapter(Boolean.class).read(reader);
                            continue fields;
                        }
                        break;
                    case 219:
                        if (present != 0) {
                            // String fields accept a JSON boolean by converting it to "true" or
                            // "false", since nextString rejects a boolean token. Numbers and
                            // strings come back as text, so a qty of 2 is stored as "2".
                            qty = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        qty = null;
                        break;
                    case 260:
                        if (present != 0) {
                            discount = gson.getAdapter(BigDecimal.class).read(reader);
                            continue fields;
                        }
                        discount = null;
                        break;
                    case 367:
                        if (present != 0) {
                            mainItemCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        mainItemCode = null;
                        break;
                    case 375:
                        if (present != 0) {
                            itemId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        itemId = null;
                        break;
                    case 450:
                        if (present != 0) {
                            itemCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        itemCode = null;
                        break;
                    case 498:
                        if (present != 0) {
                            itemName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        itemName = null;
                        break;
                    case 500:
                        if (present != 0) {
                            copyTaxes = gson.getAdapter(new CopyTaxListToken()).read(reader);
                            continue fields;
                        }
                        copyTaxes = null;
                        break;
                    case 536:
                        if (present != 0) {
                            taxRate = gson.getAdapter(BigDecimal.class).read(reader);
                            continue fields;
                        }
                        taxRate = null;
                        break;
                    case 591:
                        if (present != 0) {
                            try {
                                // nextInt also accepts a quoted integer string. A value that is
                                // not a whole int, such as 1.5 or "abc", raises
                                // NumberFormatException, which is rewrapped so callers see a Gson
                                // syntax error.
                                invalidCauseReason = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        // A JSON null keeps the previous int value in place.
                        break;
                    case 672:
                        if (present != 0) {
                            itemType = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        itemType = null;
                        break;
                    case 684:
                        if (present != 0) {
                            subtotal = gson.getAdapter(BigDecimal.class).read(reader);
                            continue fields;
                        }
                        subtotal = null;
                        break;
                    case 737:
                        if (present != 0) {
                            totalSalePrice = gson.getAdapter(BigDecimal.class).read(reader);
                            continue fields;
                        }
                        totalSalePrice = null;
                        break;
                    case 766:
                        if (present != 0) {
                            try {
                                invalidCauseLeftValue = reader.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 892:
                        if (present != 0) {
                            updateTime = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                    : Boolean.toString(reader.nextBoolean());
                            continue fields;
                        }
                        updateTime = null;
                        break;
                    case 933:
                        if (present != 0) {
                            totalOriginalPrice = gson.getAdapter(BigDecimal.class).read(reader);
                            continue fields;
                        }
                        totalOriginalPrice = null;
                        break;
                    case 979:
                        // This id's value is discarded whether or not it is null, and the field is
                        // left untouched.
                        reader.skipValue();
                        continue fields;
                    case 1012:
                        if (present != 0) {
                            // Sub items are read through the list adapter for CartItemListType;
                            // the "G" quantity syncing is not applied here, only later when
                            // getSubItems is called.
                            subItems = gson.getAdapter(new CartItemListType()).read(reader);
                            continue fields;
                        }
                        subItems = null;
                        break;
                    case 1071:
                        if (present != 0) {
                            taxAmount = gson.getAdapter(BigDecimal.class).read(reader);
                            continue fields;
                        }
                        taxAmount = null;
                        break;
                    case 1094:
                        if (present != 0) {
                            salePrice = gson.getAdapter(BigDecimal.class).read(reader);
                            continue fields;
                        }
                        salePrice = null;
                        break;
                    case 1103:
                        if (present != 0) {
                            skuId = gson.getAdapter(Long.class).read(reader);
                            continue fields;
                        }
                        skuId = null;
                        break;
                    default:
                        // Unknown ids are skipped whole, including any nested objects or arrays.
                        reader.skipValue();
                        continue fields;
                }
                // Reached only from a null case; consumes the null token so the reader sits at the
                // next member name.
                reader.nextNull();
                break;
            }
        }
        // Consumes the closing brace so the caller's reader continues after this object.
        reader.endObject();
    }

}
