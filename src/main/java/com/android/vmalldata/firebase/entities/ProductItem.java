/*
 * A parcelable record of one product for analytics, with every field kept as a string. It is built
 * from a GAProduct or field by field, then sent between components through a Parcel.
 * FireBaseManager.toBundle turns it into a Firebase item Bundle.
 */
package com.android.vmalldata.firebase.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.report.GAProduct;
import com.android.vmalldata.firebase.manager.FireBaseManager;

public class ProductItem implements Parcelable {

    /**
     * Android uses this factory to rebuild instances from a Parcel. It delegates to the private
     * Parcel constructor.
     */
    public static final Creator<ProductItem> CREATOR = new Creator<ProductItem>() {
        @Override
        public ProductItem createFromParcel(Parcel in) {

            return new ProductItem(in);
        }

        @Override
        public ProductItem[] newArray(int size) {
            return new ProductItem[size];
        }
    };
    /**
     * 参数说明
     * item_id: 商品SKU(string)
     * item_name: 商品名称(string)
     * item_category: 商品分类(string)
     * item_variant: 商品变体(string)
     * item_brand: 商品品牌(string)
     * quantity: 添加进购物车的商品数量(string)
     * price: 商品价格(string)
     */
    public String skuCode;
    public String itemName;
    public String category;
    public String brand;
    public String variant;
    public String quantity;
    public String price;
    public String productOwner;
    public String index;

    private String remark;

    public ProductItem() {

    }

    /**
     * Variant and brand are set to "undefined". The price comes from formatPriceByMode, so it is
     * "undefined" unless the price mode is 1. The remark argument is stored in index, not in the
     * remark field. quantity and productOwner stay null until the caller sets them.
     */
    public ProductItem(GAProduct mGoodsModel, String category, String remark) {

        this.skuCode = mGoodsModel.getSkuCode();
        this.itemName = mGoodsModel.getSbomName();
        this.category = category;
        this.variant = "undefined";
        this.brand = "undefined";
        this.price = FireBaseManager.getInstance().formatPriceByMode(mGoodsModel.getPriceMode()
                , mGoodsModel.getOriginPrice(), mGoodsModel.getCurrentPrice());
        this.index = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the private constructor exactly. Reordering
        // one side without the other shifts the value of every later field.
        dest.writeString(skuCode);
        dest.writeString(itemName);
        dest.writeString(category);
        dest.writeString(variant);
        dest.writeString(brand);
        dest.writeString(price);
        dest.writeString(remark);
        dest.writeString(index);
        dest.writeString(quantity);
        dest.writeString(productOwner);
    }

    /**
     * Reads fields in the same sequence that writeToParcel wrote them.
     */
    private ProductItem(Parcel in) {

        skuCode = in.readString();
        itemName = in.readString();
        category = in.readString();
        variant = in.readString();
        brand = in.readString();
        price = in.readString();
        remark = in.readString();
        index = in.readString();
        quantity = in.readString();
        productOwner = in.readString();
    }

}
