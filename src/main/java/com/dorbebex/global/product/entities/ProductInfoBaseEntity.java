/*
 * Carries the product id and SKU code that a product-detail query was issued with, on top of the
 * BaseHttpResp data. It moves them through an Android Parcel and through a streaming Gson JSON
 * form keyed by numeric field indices. setRequest fills both fields together, and the Parcel
 * constructor reads them back in the same order writeToParcel writes them, after the superclass
 * part. writeJson wraps writeProductInfoFields in one JSON object. readJson feeds each index from
 * the FieldIndexReader into readProductInfoField, which fills the two own fields, skips one index
 * and passes any other index to readField.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

/**
 * @Description 商品基础数据封装（商品Id、SkuCode参数）
 */
public class ProductInfoBaseEntity extends BaseHttpResp {
    /*查询商品详情的Por*/
    protected String requestPrdId;
    /*查询商品详情的SkuCode*/
    protected String requestSkuCode;

    public String obtainRequestPrdId() {
        return requestPrdId;
    }

    /**
     * Sets both request keys at once; either may be null, and Parcel.writeString and readString
     * carry a null through unchanged.
     */
    public void setRequest(String _prdId, String _skuCode) {
        this.requestPrdId = _prdId;
        this.requestSkuCode = _skuCode;
    }

    public String obtainRequestSkuCode() {
        return requestSkuCode;
    }

    public ProductInfoBaseEntity() {
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first because the Parcel constructor calls super(in) before reading
        // these two strings; reordering either side shifts every later read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.requestPrdId);
        dest.writeString(this.requestSkuCode);
    }

    protected ProductInfoBaseEntity(Parcel in) {
        super(in);
        this.requestPrdId = in.readString();
        this.requestSkuCode = in.readString();
    }

    /**
     * Parcelable entry point that rebuilds instances through the protected Parcel constructor;
     * newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<ProductInfoBaseEntity> CREATOR = new Parcelable.Creator<ProductInfoBaseEntity>() {
        @Override
        public ProductInfoBaseEntity createFromParcel(Parcel source) {
            return new ProductInfoBaseEntity( source );
        }

        @Override
        public ProductInfoBaseEntity[] newArray(int size) {
            return new ProductInfoBaseEntity[size];
        }
    };
    /**
     * Final, so the object framing stays fixed; anything beyond the two own fields is added only
     * through writeFields, which runs inside the object.
     */
    public final void writeJson(JsonWriter writer, JsonWriteable headerWriter) throws IOException {
        writer.beginObject();
        this.writeProductInfoFields( writer, headerWriter );
        writer.endObject();
    }

    public void readJson(Gson gson, JsonReader reader, FieldIndexReader indexer) throws IOException {
        reader.beginObject();

        while(reader.hasNext()) {
            // Each key is turned into an int index first, so the reader is already positioned on
            // the value when readProductInfoField runs.
            int identifier = indexer.readFieldIndex( reader );

            readProductInfoField( gson, reader, identifier );
        }

        reader.endObject();
    }

    @SuppressWarnings("unchecked")
    protected final void readProductInfoField(Gson gson, JsonReader reader, int propertyId) throws IOException {

        // The loop body runs once, because every case returns.
        while (true) {
            // The token is only peeked here, so each branch must still consume the value
            // (nextNull, nextString, nextBoolean, skipValue or readField) to leave the reader on
            // the next key.
            boolean isNotNull = reader.peek() != JsonToken.NULL;

            switch (propertyId) {
                case 266: {

                    if (isNotNull) {
                        // A boolean token is stored as text: a JSON true becomes the string
                        // "true". Strings and numbers go through nextString, which returns a
                        // number token's text as is.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.requestPrdId = reader.nextString();
                        } else {
                            this.requestPrdId = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        // An explicit JSON null clears the field instead of keeping the earlier
                        // value.
                        this.requestPrdId = null;
                        reader.nextNull();
                    }
                    return;
                }
                case 525: {

                    if (isNotNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.requestSkuCode = reader.nextString();
                        } else {
                            this.requestSkuCode = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.requestSkuCode = null;
                        reader.nextNull();
                    }
                    return;
                }
                case 979:
                    // no field for this index; its value is skipped
                    reader.skipValue();
                    return;
                // Indices not listed here are passed to readField unchanged.
                default:
                    readField(gson, reader, propertyId);
                    return;
            }
        }

    }

    protected final void writeProductInfoFields(JsonWriter writer, JsonWriteable headerWriter) throws IOException {
        // A String field can never be the same reference as this entity, so this guard always
        // passes and the header and value are written even when the field is null.
        if ((Object) this != this.requestPrdId) {
            // The write-side indices differ from the read-side ones. requestPrdId goes out as 147
            // but is read as 266, and requestSkuCode goes out as 254 but is read as 525.
            headerWriter.writeHeader( writer, 147 );
            writer.value( this.requestPrdId );
        }

        if ((Object) this != this.requestSkuCode) {
            headerWriter.writeHeader( writer, 254 );
            writer.value( this.requestSkuCode );
        }

        // writeFields runs last, after the two own fields, inside the object that writeJson
        // opened.
        writeFields(writer, headerWriter);
    }

}
