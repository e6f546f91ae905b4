/*
 * Holds the response to an order-creation call: an order-code string plus a list of confirmation
 * beans, each with coupon, point and discount figures, a SalePropsBean, product lists and items to
 * remove. Each level has its own JSON path keyed by numeric ids instead of names: writers push a
 * key through JsonWriteable.writeHeader and then the value, and readers get an id from
 * FieldIndexReader.readIndex and switch on it. Ids a level does not handle are passed to the
 * inherited readField at the top level and skipped inside the nested beans. The top-level object
 * can also be written to a Parcel, with BaseHttpResp's state first and this class's two fields
 * after it.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixlavik.framework.entities.order.OrderItemReqArgg;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.shop.AnyListToken;
import app.shop.AnyListToken;
import app.shop.ConfirmVOListToken;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.NeedRemoveProductListToken;
import app.shop.OrderItemReqListToken;
import app.shop.AnyListToken;
import app.shop.AnyListToken;
import app.shop.AnyListToken;

public class CreateOrderInfo extends BaseHttpResp {
    /**
     * 创建订单号
     */
    private String orderCodes;

    /**
     * Null until set or read from JSON. The Parcel constructor gives it a new ArrayList before
     * reading, so after unparceling it is a list, never null, since readList can only fill the
     * list it is handed.
     */
    private List<ConfirmVOListsBean> confirmVOLists;

    public String getOrderCodes() {
        return orderCodes;
    }

    public void setOrderCodes(String orderCodes) {
        this.orderCodes = orderCodes;
    }

    public List<ConfirmVOListsBean> getConfirmVOLists() {
        return confirmVOLists;
    }

    public void setConfirmVOLists(List<ConfirmVOListsBean> confirmVOLists) {
        this.confirmVOLists = confirmVOLists;
    }



    /**
     * Returns 0 because nothing in the parcel is flagged as a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state is written first, and the Parcel constructor reads it first through
        // super(in). Both sides must keep the same order (base state, orderCodes, then the list),
        // or every later read lands on the wrong data.
        super.writeToParcel(dest, flags);
        dest.writeString(this.orderCodes);
        // writeList stores each element through Parcel.writeValue. ConfirmVOListsBean is not
        // Parcelable but is Serializable, so each bean goes in as a serialized object.
        dest.writeList(this.confirmVOLists);
    }

    /**
     * Leaves both fields null; the setters or readFields fill them.
     */
    public CreateOrderInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. The class loader of ConfirmVOListsBean is
     * passed so readList can resolve the list elements.
     */
    protected CreateOrderInfo(Parcel in) {
        super(in);

        this.orderCodes = in.readString();
        this.confirmVOLists = new ArrayList<>();
        in.readList(this.confirmVOLists, ConfirmVOListsBean.class.getClassLoader());

    }


    /**
     * Parcelable requires this static field: the platform uses it to rebuild instances from a
     * Parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<CreateOrderInfo> CREATOR  = new Parcelable.Creator<CreateOrderInfo>()
    {
        @Override
        public CreateOrderInfo createFromParcel(Parcel source)
        {
            return new CreateOrderInfo(source);
        }

        @Override
        public CreateOrderInfo[] newArray(int size)
        {
            return new CreateOrderInfo[size];
        }
    };

    // Writes this object as JSON, field names given by numeric ids.
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable seen) throws IOException {
        // A single JSON object wraps both this class's two keys and the inherited fields that
        // writeFields adds below, so endObject must come last.
        writer.beginObject();
        // The response object is compared with a String field, and the two can never be the same
        // object. The test therefore passes for every value, null included, and the orderCodes key
        // is written on every call.
        if ((Object) this != this.orderCodes) {
            seen.writeHeader(writer, 692);
            writer.value(this.orderCodes);
        }

        if (this != this.confirmVOLists) {
            seen.writeHeader(writer, 1171);
            // The token is passed where Gson expects a TypeToken, so it carries the list's element
            // type that erasure drops from List. GsonAdapterHelper uses it to pick the adapter
            // that writes the whole array.
            ConfirmVOListToken token = new ConfirmVOListToken();
            List<ConfirmVOListsBean> confirmVOLists = this.confirmVOLists;
            GsonAdapterHelper.adapterOf(gson, token, confirmVOLists).write(writer, confirmVOLists);
        }

        // Appends the fields inherited from BaseHttpResp. It has to run before endObject so they
        // stay inside this same object.
        this.writeFields(writer, seen);
        writer.endObject();
    }

    // Reads this object from JSON, field names given by numeric ids.
    public final void readFields(Gson gson, JsonReader reader, FieldIndexReader seen) throws IOException {
        reader.beginObject();

        // Each pass of the outer loop reads one key id and consumes exactly one value. The inner
        // while (true) runs only once: branches that have already consumed their value break out
        // early, and only the null branches fall through to reader.nextNull.
        while (reader.hasNext()) {
            int index = seen.readIndex(reader);
            while (true) {
                // Peeked before dispatch so each branch knows whether to parse a value or just
                // consume a JSON null.
                boolean notNull = reader.peek() != JsonToken.NULL;
                // Worked case: for id 829 with the value "A1", the else branch stores "A1" and
                // breaks past nextNull. For id 829 with null, orderCodes becomes null and control
                // falls to nextNull, which consumes the null token.
                if (index != 829) {
                    if (index != 956) {
                        if (index != 979) {
                            // Any id other than 829, 956 or 979 goes to the inherited readField.
                            // That method must consume the value itself, because the loop goes
                            // straight on to the next key.
                            this.readField(gson, reader, index);
                            break;
                        }
                        // Id 979 is dropped: its value is skipped whatever its shape, nested
                        // objects included, and no field changes.
                        reader.skipValue();
                        break;
                    }
                    if (notNull) {
                        // Gson's adapter for the token's list type reads the entire array in one
                        // call.
                        this.confirmVOLists = gson.getAdapter(new ConfirmVOListToken()).read(reader);
                        break;
                    }
                    this.confirmVOLists = null;
                } else {
                    if (notNull) {
                        // A JSON boolean becomes its text. nextString also accepts a number, so a
                        // value of 12345 is stored as "12345".
                        this.orderCodes = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    this.orderCodes = null;
                }
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    /**
     * One confirmation entry. It is Serializable so that Parcel.writeList can carry it inside
     * CreateOrderInfo, and it has its own id-keyed JSON reader and writer. These take a Gson
     * instance so nested beans and lists can be handed to Gson adapters.
     */
    public static class ConfirmVOListsBean implements Serializable {

        /**
         * The int and boolean fields start at 0 or false. readFields leaves them unchanged when
         * their key arrives with a JSON null.
         */
        private int couponDeduct;
        private boolean couponDisable;
        private boolean deliveryFeeDisable;
        private int discount;
        private boolean pointAndPetalUsable;
        private int pointConsumed;
        private int pointGift;
        private int pointPay;
        private int prdDiscount;
        /**
         * Written through a class adapter from GsonAdapterHelper and read through
         * gson.getAdapter(SalePropsBean.class). SalePropsBean itself declares no fields.
         */
        private SalePropsBean saleProps;
        private int subtotal;
        private int totalWeight;

        /**
         * Read and written with NeedRemoveProductListToken, so the elements go through the adapter
         * for that list type.
         */
        private List<NeedRemoveProductBean> needRemoveProduct;

    /**
     * Holds OrderItemReqArgg elements from the framework package, not the nested OrderItemArgBean
     * below. They are read and written with OrderItemReqListToken.
     */
    private List<OrderItemReqArgg> orderItemArg;

        public int getCouponDeduct() {
            return couponDeduct;
        }

        public void setCouponDeduct(int couponDeduct) {
            this.couponDeduct = couponDeduct;
        }

        public boolean isCouponDisable() {
            return couponDisable;
        }

        public void setCouponDisable(boolean couponDisable) {
            this.couponDisable = couponDisable;
        }

        public boolean isDeliveryFeeDisable() {
            return deliveryFeeDisable;
        }

        public void setDeliveryFeeDisable(boolean deliveryFeeDisable) {
            this.deliveryFeeDisable = deliveryFeeDisable;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public boolean isPointAndPetalUsable() {
            return pointAndPetalUsable;
        }

        public void setPointAndPetalUsable(boolean pointAndPetalUsable) {
            this.pointAndPetalUsable = pointAndPetalUsable;
        }

        public int getPointConsumed() {
            return pointConsumed;
        }

        public void setPointConsumed(int pointConsumed) {
            this.pointConsumed = pointConsumed;
        }

        public int getPointGift() {
            return pointGift;
        }

        public void setPointGift(int pointGift) {
            this.pointGift = pointGift;
        }

        public int getPointPay() {
            return pointPay;
        }

        public void setPointPay(int pointPay) {
            this.pointPay = pointPay;
        }

        public int getPrdDiscount() {
            return prdDiscount;
        }

        public void setPrdDiscount(int prdDiscount) {
            this.prdDiscount = prdDiscount;
        }

        public SalePropsBean getSaleProps() {
            return saleProps;
        }

        public void setSaleProps(SalePropsBean saleProps) {
            this.saleProps = saleProps;
        }

        public int getSubtotal() {
            return subtotal;
        }

        public void setSubtotal(int subtotal) {
            this.subtotal = subtotal;
        }

        public int getTotalWeight() {
            return totalWeight;
        }

        public void setTotalWeight(int totalWeight) {
            this.totalWeight = totalWeight;
        }

        /**
         * These five lists have no fixed element type here. They are read and written through
         * AnyListToken, so their contents are whatever Gson's adapter for that token produces.
         */
        private List<?> bundlePrdList;
        private List<?> bundlePrdSkuCodes;
        private List<?> promotionGifts;
        private List<?> siglePrdSkuCodes;
        private List<?> singlePrdList;

        public List<?> getBundlePrdList() {
            return bundlePrdList;
        }

        public void setBundlePrdList(List<?> bundlePrdList) {
            this.bundlePrdList = bundlePrdList;
        }

        public List<?> getBundlePrdSkuCodes() {
            return bundlePrdSkuCodes;
        }

        public void setBundlePrdSkuCodes(List<?> bundlePrdSkuCodes) {
            this.bundlePrdSkuCodes = bundlePrdSkuCodes;
        }

        public List<NeedRemoveProductBean> getNeedRemoveProduct() {
            return needRemoveProduct;
        }

        public void setNeedRemoveProduct(List<NeedRemoveProductBean> needRemoveProduct) {
            this.needRemoveProduct = needRemoveProduct;
        }

       public List<OrderItemReqArgg> getOrderItemArg() {
            return orderItemArg;
        }

        public void setOrderItemArg(List<OrderItemReqArgg> orderItemArg) {
            this.orderItemArg = orderItemArg;
        }

        public List<?> getPromotionGifts() {
            return promotionGifts;
        }

        public void setPromotionGifts(List<?> promotionGifts) {
            this.promotionGifts = promotionGifts;
        }

        public List<?> getSiglePrdSkuCodes() {
            return siglePrdSkuCodes;
        }

        public void setSiglePrdSkuCodes(List<?> siglePrdSkuCodes) {
            this.siglePrdSkuCodes = siglePrdSkuCodes;
        }

        public List<?> getSinglePrdList() {
            return singlePrdList;
        }

        public void setSinglePrdList(List<?> singlePrdList) {
            this.singlePrdList = singlePrdList;
        }

        // Writes this object as JSON, field names given by numeric ids.
        public final void writeFields(Gson gson, JsonWriter writer, JsonWriteable keyWriter) throws IOException {
            // Every int and boolean is written on every call, even when it is 0 or false, so each
            // of those keys is always present in the output.
            writer.beginObject();
            keyWriter.writeHeader(writer, 880);
            // Boxing makes this call go to JsonWriter.value(Number); the same pattern is used for
            // each int below.
            writer.value(Integer.valueOf(couponDeduct));
            keyWriter.writeHeader(writer, 837);
            writer.value(couponDisable);
            keyWriter.writeHeader(writer, 658);
            writer.value(deliveryFeeDisable);
            keyWriter.writeHeader(writer, 721);
            writer.value(Integer.valueOf(discount));
            keyWriter.writeHeader(writer, 1086);
            writer.value(pointAndPetalUsable);
            keyWriter.writeHeader(writer, 1164);
            writer.value(Integer.valueOf(pointConsumed));
            keyWriter.writeHeader(writer, 62);
            writer.value(Integer.valueOf(pointGift));
            keyWriter.writeHeader(writer, 1263);
            writer.value(Integer.valueOf(pointPay));
            keyWriter.writeHeader(writer, 833);
            writer.value(Integer.valueOf(prdDiscount));
            // This bean is compared with a SalePropsBean field. Neither class extends the other,
            // so they can never be the same object, and the test passes for every value, null
            // included.
            if ((Object) this != this.saleProps) {
                keyWriter.writeHeader(writer, 1180);
                SalePropsBean saleProps = this.saleProps;
                // A class literal is enough to look up the adapter because SalePropsBean is not
                // generic.
                GsonAdapterHelper.classAdapterOf(gson, SalePropsBean.class, saleProps).write(writer, saleProps);
            }
            keyWriter.writeHeader(writer, 730);
            writer.value(Integer.valueOf(subtotal));
            keyWriter.writeHeader(writer, 520);
            writer.value(Integer.valueOf(totalWeight));
            // Each list follows the same pattern: write its key, then let the adapter for that
            // list's token write the whole value.
            if (this != this.bundlePrdList) {
                keyWriter.writeHeader(writer, 424);
                AnyListToken token = new AnyListToken();
                List<?> bundlePrdList = this.bundlePrdList;
                GsonAdapterHelper.adapterOf(gson, token, bundlePrdList).write(writer, bundlePrdList);
            }
            if (this != this.bundlePrdSkuCodes) {
                keyWriter.writeHeader(writer, 213);
                AnyListToken token = new AnyListToken();
                List<?> bundlePrdSkuCodes = this.bundlePrdSkuCodes;
                GsonAdapterHelper.adapterOf(gson, token, bundlePrdSkuCodes).write(writer, bundlePrdSkuCodes);
            }
            if (this != this.needRemoveProduct) {
                keyWriter.writeHeader(writer, 1030);
                NeedRemoveProductListToken token = new NeedRemoveProductListToken();
                List<NeedRemoveProductBean> needRemoveProduct = this.needRemoveProduct;
                GsonAdapterHelper.adapterOf(gson, token, needRemoveProduct).write(writer, needRemoveProduct);
            }
            if (this != this.orderItemArg) {
                keyWriter.writeHeader(writer, 67);
                OrderItemReqListToken token = new OrderItemReqListToken();
                List<OrderItemReqArgg> orderItemArg = this.orderItemArg;
                GsonAdapterHelper.adapterOf(gson, token, orderItemArg).write(writer, orderItemArg);
            }
            if (this != this.promotionGifts) {
                keyWriter.writeHeader(writer, 554);
                AnyListToken token = new AnyListToken();
                List<?> promotionGifts = this.promotionGifts;
                GsonAdapterHelper.adapterOf(gson, token, promotionGifts).write(writer, promotionGifts);
            }
            if (this != this.siglePrdSkuCodes) {
                keyWriter.writeHeader(writer, 578);
                AnyListToken token = new AnyListToken();
                List<?> siglePrdSkuCodes = this.siglePrdSkuCodes;
                GsonAdapterHelper.adapterOf(gson, token, siglePrdSkuCodes).write(writer, siglePrdSkuCodes);
            }
            if (this != this.singlePrdList) {
                keyWriter.writeHeader(writer, 714);
                AnyListToken token = new AnyListToken();
                List<?> singlePrdList = this.singlePrdList;
                GsonAdapterHelper.adapterOf(gson, token, singlePrdList).write(writer, singlePrdList);
            }
            writer.endObject();
        }

        // Reads this object from JSON, field names given by numeric ids.
        public final void readFields(Gson gson, JsonReader reader, FieldIndexReader keyReader) throws IOException {
            reader.beginObject();
            // Each pass consumes one key and one value. A branch that parses a value continues
            // straight to the next key, while a branch that sees null breaks out of the switch to
            // reader.nextNull, which consumes the null.
            while (reader.hasNext()) {
                int index = keyReader.readIndex(reader);
                // When the value is null, the object and list fields are reset to null, but the
                // int and boolean fields keep their current value.
                boolean notNull = reader.peek() != JsonToken.NULL;
                switch (index) {
                    // Worked case: id 60 with the value 7 stores 7 in couponDeduct. Id 60 with
                    // null reaches break and then nextNull, so couponDeduct keeps its old value,
                    // which is 0 for a new bean.
                    case 60:
                        if (notNull) {
                            try {
                                // nextInt also accepts a quoted number such as "7". A value like
                                // 7.5 raises NumberFormatException, which is rethrown wrapped in
                                // Gson's JsonSyntaxException.
                                couponDeduct = reader.nextInt();
                                continue;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 76:
                        if (notNull) {
                            // The nested object is read by whatever adapter Gson has registered
                            // for SalePropsBean.
                            saleProps = gson.getAdapter(SalePropsBean.class).read(reader);
                            continue;
                        }
                        saleProps = null;
                        break;
                    case 167:
                        if (notNull) {
                            try {
                                pointPay = reader.nextInt();
                                continue;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 194:
                        if (notNull) {
                            try {
                                pointGift = reader.nextInt();
                                continue;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 260:
                        if (notNull) {
                            try {
                                discount = reader.nextInt();
                                continue;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 309:
                        if (notNull) {
                            try {
                                prdDiscount = reader.nextInt();
                                continue;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 413:
                        if (notNull) {
                            bundlePrdList = gson.getAdapter(new AnyListToken()).read(reader);
                            continue;
                        }
                        bundlePrdList = null;
                        break;
                    case 522:
                        if (notNull) {
                            singlePrdList = gson.getAdapter(new AnyListToken()).read(reader);
                            continue;
                        }
                        singlePrdList = null;
                        break;
                    case 538:
                        if (notNull) {
                            // The Boolean result is unboxed into the primitive field. Gson's
                            // Boolean adapter returns null only on a NULL token, and that case is
                            // ruled out by the check above, so unboxing never meets null.
                            deliveryFeeDisable = gson.getAdapter(Boolean.class).read(reader);
                            continue;
                        }
                        break;
                    case 569:
                        if (notNull) {
                            needRemoveProduct = gson.getAdapter(new NeedRemoveProductListToken()).read(reader);
                            continue;
                        }
                        needRemoveProduct = null;
                        break;
                    case 586:
                        if (notNull) {
                            promotionGifts = gson.getAdapter(new AnyListToken()).read(reader);
                            continue;
                        }
                        promotionGifts = null;
                        break;
                    case 593:
                        if (notNull) {
                            orderItemArg = gson.getAdapter(new OrderItemReqListToken()).read(reader);
                            continue;
                        }
                        orderItemArg = null;
                        break;
                    case 657:
                        if (notNull) {
                            pointAndPetalUsable = gson.getAdapter(Boolean.class).read(reader);
                            continue;
                        }
                        break;
                    case 660:
                        if (notNull) {
                            bundlePrdSkuCodes = gson.getAdapter(new AnyListToken()).read(reader);
                            continue;
                        }
                        bundlePrdSkuCodes = null;
                        break;
                    case 684:
                        if (notNull) {
                            try {
                                subtotal = reader.nextInt();
                                continue;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 702:
                        if (notNull) {
                            siglePrdSkuCodes = gson.getAdapter(new AnyListToken()).read(reader);
                            continue;
                        }
                        siglePrdSkuCodes = null;
                        break;
                    case 790:
                        if (notNull) {
                            couponDisable = gson.getAdapter(Boolean.class).read(reader);
                            continue;
                        }
                        break;
                    case 1070:
                        if (notNull) {
                            try {
                                totalWeight = reader.nextInt();
                                continue;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 1136:
                        if (notNull) {
                            try {
                                pointConsumed = reader.nextInt();
                                continue;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    // This bean has no parent reader to defer to, so any id without a case,
                    // including ones the base response knows, is skipped whole.
                    default:
                        reader.skipValue();
                        continue;
                }
                reader.nextNull();
            }
            reader.endObject();
        }

        /**
         * A plain holder for one item line: two strings, a quantity and a list of gifts. Unlike
         * its sibling beans, it has no id-keyed JSON methods and does not implement Serializable.
         */
        public static class OrderItemArgBean {

            private String itemId;
            private ItemPropBean itemProp;
            private String itemType;
            private int qty;
            private List<GiftsBean> gifts;

            public String getItemId() {
                return itemId;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public ItemPropBean getItemProp() {
                return itemProp;
            }

            public void setItemProp(ItemPropBean itemProp) {
                this.itemProp = itemProp;
            }

            public String getItemType() {
                return itemType;
            }

            public void setItemType(String itemType) {
                this.itemType = itemType;
            }

            public int getQty() {
                return qty;
            }

            public void setQty(int qty) {
                this.qty = qty;
            }

            public List<GiftsBean> getGifts() {
                return gifts;
            }

            public void setGifts(List<GiftsBean> gifts) {
                this.gifts = gifts;
            }

            /**
             * Declares no fields, so an instance carries no data.
             */
            public static class ItemPropBean {
            }

            public static class GiftsBean {

                private String sbomCode;

                public String getSbomCode() {
                    return sbomCode;
                }

                public void setSbomCode(String sbomCode) {
                    this.sbomCode = sbomCode;
                }
            }
        }

        /**
         * Three strings and an int count. Like its parent it is Serializable and has id-keyed JSON
         * methods, but these take no Gson instance because every field is a string or an int.
         */
        public static class NeedRemoveProductBean implements Serializable {

            private String name;
            private String photoName;
            private String photoPath;
            private int quantity;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhotoName() {
                return photoName;
            }

            public void setPhotoName(String photoName) {
                this.photoName = photoName;
            }

            public String getPhotoPath() {
                return photoPath;
            }

            public void setPhotoPath(String photoPath) {
                this.photoPath = photoPath;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            // Writes this object as JSON, field names given by numeric ids.
            public final void writeFields(JsonWriter writer, JsonWriteable keyWriter) throws IOException {
                // The three string tests compare this bean with String fields, so each one passes
                // for every value, null included. Quantity is written last and unconditionally.
                writer.beginObject();
                if ((Object) this != this.name) {
                    keyWriter.writeHeader(writer, 205);
                    writer.value(this.name);
                }

                if ((Object) this != this.photoName) {
                    keyWriter.writeHeader(writer, 208);
                    writer.value(this.photoName);
                }

                if ((Object) this != this.photoPath) {
                    keyWriter.writeHeader(writer, 115);
                    writer.value(this.photoPath);
                }

                keyWriter.writeHeader(writer, 450);
                writer.value(Integer.valueOf(this.quantity));
                writer.endObject();
            }


            // Reads this object from JSON, field names given by numeric ids.
            public final void readFields(JsonReader reader, FieldIndexReader keyReader) throws IOException {
                reader.beginObject();
                while (reader.hasNext()) {
                    int index = keyReader.readIndex(reader);
                    // On null, each string branch resets its field to null, while quantity keeps
                    // its previous value. nextNull then consumes the token.
                    boolean notNull = reader.peek() != JsonToken.NULL;
                    switch (index) {
                        // Worked case: id 12 with the value 3 sets quantity to 3 and continues. Id
                        // 12 with null breaks to nextNull, and quantity stays as it was.
                        case 12:
                            if (notNull) {
                                try {
                                    this.quantity = reader.nextInt();
                                    continue;
                                } catch (NumberFormatException e) {
                                    throw new JsonSyntaxException(e);
                                }
                            }
                            break;
                        case 279:
                            if (notNull) {
                                // A JSON boolean is kept as its text, and a number as its digits,
                                // because nextString coerces both.
                                this.photoPath = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                        : Boolean.toString(reader.nextBoolean());
                                continue;
                            }
                            this.photoPath = null;
                            break;
                        case 1020:
                            if (notNull) {
                                this.name = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                        : Boolean.toString(reader.nextBoolean());
                                continue;
                            }
                            this.name = null;
                            break;
                        case 1167:
                            if (notNull) {
                                this.photoName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                        : Boolean.toString(reader.nextBoolean());
                                continue;
                            }
                            this.photoName = null;
                            break;
                        default:
                            // Unknown ids are skipped whole, so the reader stays aligned on the
                            // next key.
                            reader.skipValue();
                            continue;
                    }
                    reader.nextNull();
                }
                reader.endObject();
            }

        }

        public static class SalePropsBean implements Serializable {
            /**
             * Emits {} with no keys, matching this bean's lack of fields.
             */
            public static void writeEmpty(JsonWriter writer) throws IOException {
                writer.beginObject();
                writer.endObject();
            }

            // Skips every field; the object carries no data.
            public static void readFields(JsonReader reader, FieldIndexReader keyReader) throws IOException {
                reader.beginObject();

                // Each key still goes through readIndex, then its value is skipped, so nothing
                // inside the object is kept.
                while(reader.hasNext()) {
                    keyReader.readIndex(reader);
                    reader.skipValue();
                }

                reader.endObject();
            }
        }
    }
}
