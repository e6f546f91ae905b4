/*
 * Holds three optional strings: an order code, a product id and a SKU code. writeToParcel and the
 * Parcel constructor carry them in a Parcel in one fixed order. writeJson and readJson stream them
 * as JSON, writing names through a JsonWriteable and resolving incoming names to indices with a
 * FieldIndexReader. sku_code has a getter but no setter, so only the Parcel constructor and
 * readJson can set it.
 */
package com.android.vmalldata.bean.messageCenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class MsgExtendParam implements Parcelable {
    private String orderCode ;
    private String prdId ;
    private String sku_code;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getPrdId() {
        return prdId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public String getSkuCode() {
        return sku_code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them: orderCode, prdId, sku_code.
        dest.writeString(this.orderCode);
        dest.writeString(this.prdId);
        dest.writeString(this.sku_code);
    }

    public MsgExtendParam() {
    }

    protected MsgExtendParam(Parcel in) {
        this.orderCode = in.readString();
        this.prdId = in.readString();
        this.sku_code = in.readString();
    }

    // Writes this object as JSON; field names are written by their index.
    public final void writeJson(JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        // No Gson instance is needed here because all three fields are plain strings written
        // directly with writer.value.
        writer.beginObject();
        if ((Object) this != orderCode) {
            nameWriter.writeFieldName(writer, 1245);
            writer.value(orderCode);
        }
        if ((Object) this != prdId) {
            nameWriter.writeFieldName(writer, 37);
            writer.value(prdId);
        }
        if ((Object) this != sku_code) {
            nameWriter.writeFieldName(writer, 79);
            writer.value(sku_code);
        }
        writer.endObject();
    }

    // Reads the fields of this object from JSON; field names are resolved to their index.
    public final void readJson(JsonReader reader, FieldIndexReader fieldIndexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int index = fieldIndexReader.nextFieldIndex(reader);
            while (true) {
                // A JSON null clears the matching field and is then consumed by nextNull. A JSON
                // boolean is stored as its text, so false becomes "false".
                boolean notNull = reader.peek() != JsonToken.NULL;
                if (index == 265) {
                    if (notNull) {
                        prdId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    prdId = null;
                } else if (index == 401) {
                    if (notNull) {
                        sku_code = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    sku_code = null;
                } else if (index == 979) {
                    // Index 979 and any index without a branch have their value skipped, so extra
                    // names in the input leave the fields unchanged.
                    reader.skipValue();
                    break;
                } else if (index == 1197) {
                    if (notNull) {
                        orderCode = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    orderCode = null;
                } else {
                    reader.skipValue();
                    break;
                }
                // Reached only after a null value; consumes the null so the reader is on the next
                // name, or on the end of the object, before the outer loop checks hasNext.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor; newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<MsgExtendParam> CREATOR = new Parcelable.Creator<MsgExtendParam>() {
        @Override
        public MsgExtendParam createFromParcel(Parcel source) {
            return new MsgExtendParam(source);
        }

        @Override
        public MsgExtendParam[] newArray(int size) {
            return new MsgExtendParam[size];
        }
    };
}
