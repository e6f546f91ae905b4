/*
 * Holds six invoice text settings and moves them through Android parcels and an index-keyed JSON
 * stream. writeToParcel writes the six strings in one fixed order, from carrierCode to
 * electronicUrl, and the Parcel constructor reads them back positionally in the same order. JSON
 * writing emits every field under its own output index inside a single object. JSON reading walks
 * the incoming object, maps six input indices to fields and skips every other value. Output and
 * input indices differ for the same field; for example, carrierCode is written at 90 but read at
 * 294.
 */
package com.dorbebex.global.order.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

/**
 * 发票配置
 */
public class InvoiceConfig implements Parcelable {

    /**
     * 发票载体代码
     *
     * @type String
     */
    private String carrierCode;

    /**
     * 发票载体名称
     *
     * @type String
     */
    private String carrierName;

    /**
     * 纸质发票备注
     *
     * @type String
     */
    private String paperMemo;

    /**
     * 电子发票备注
     *
     * @type String
     */
    private String electronicMemo;

    /**
     * 增值税备注
     *
     * @type String
     */
    private String vatMemo;

    /**
     * 电子发票链接
     *
     * @type String
     */
    private String electronicUrl;

    /**
     * 获取 invoice config
     * <p>
     * 发票载体代码
     *
     * @return String
     */
    public String getCarrierCode() {
        return carrierCode;
    }

    /**
     * 设置 invoice config
     *
     * @param carrierCode 发票载体代码
     */
    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    /**
     * 获取 invoice config
     * <p>
     * 发票载体名称
     *
     * @return String
     */
    public String getCarrierName() {
        return carrierName;
    }

    /**
     * 设置 invoice config
     *
     * @param carrierName 发票载体名称
     */
    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    /**
     * 获取 invoice config
     * <p>
     * 纸质发票备注
     *
     * @return String
     */
    public String getPaperMemo() {
        return paperMemo;
    }

    /**
     * 设置 invoice config
     *
     * @param paperMemo 纸质发票备注
     */
    public void setPaperMemo(String paperMemo) {
        this.paperMemo = paperMemo;
    }

    /**
     * 获取 invoice config
     * <p>
     * 电子发票备注
     *
     * @return String
     */
    public String getElectronicMemo() {
        return electronicMemo;
    }

    /**
     * 设置 invoice config
     *
     * @param electronicMemo 电子发票备注
     */
    public void setElectronicMemo(String electronicMemo) {
        this.electronicMemo = electronicMemo;
    }

    /**
     * 获取 invoice config
     * <p>
     * 增值税备注
     *
     * @return String
     */
    public String getVatMemo() {
        return vatMemo;
    }

    /**
     * 设置 invoice config
     *
     * @param vatMemo 增值税备注
     */
    public void setVatMemo(String vatMemo) {
        this.vatMemo = vatMemo;
    }

    /**
     * 获取 invoice config
     * <p>
     * 电子发票链接
     *
     * @return String
     */
    public String getElectronicUrl() {
        return electronicUrl;
    }

    /**
     * 设置 invoice config
     *
     * @param electronicUrl 电子发票链接
     */
    public void setElectronicUrl(String electronicUrl) {
        this.electronicUrl = electronicUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because every field is a string, so no file descriptors are parceled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the Parcel constructor reads by position, so swapping two lines here
        // would swap their values on the receiving side.
        dest.writeString(this.carrierCode);
        dest.writeString(this.carrierName);
        dest.writeString(this.paperMemo);
        dest.writeString(this.electronicMemo);
        dest.writeString(this.vatMemo);
        dest.writeString(this.electronicUrl);
    }

    public InvoiceConfig() {
    }

    protected InvoiceConfig(Parcel in) {
        // Null strings come back as null, since Parcel writeString and readString both accept
        // null.
        this.carrierCode = in.readString();
        this.carrierName = in.readString();
        this.paperMemo = in.readString();
        this.electronicMemo = in.readString();
        this.vatMemo = in.readString();
        this.electronicUrl = in.readString();
    }

    public static final Creator<InvoiceConfig> CREATOR = new Creator<InvoiceConfig>() {
        @Override
        public InvoiceConfig createFromParcel(Parcel source) {
            return new InvoiceConfig(source);
        }

        @Override
        public InvoiceConfig[] newArray(int size) {
            // newArray only allocates the array, and every slot starts as null.
            return new InvoiceConfig[size];
        }
    };

    public final void writeJsonFields(JsonWriter writer, JsonWriteable context) throws IOException {
        writer.beginObject();
        // this object is never a field value, so every field is always written
        if ((Object) this != carrierCode) {
            // carrierCode also uses output index 90 in InvoiceInfoVO, so the two classes share
            // that number.
            context.writeHeader(writer, 90);
            writer.value(carrierCode);
        }
        if ((Object) this != carrierName) {
            context.writeHeader(writer, 1206);
            writer.value(carrierName);
        }
        if ((Object) this != paperMemo) {
            context.writeHeader(writer, 826);
            writer.value(paperMemo);
        }
        if ((Object) this != electronicMemo) {
            context.writeHeader(writer, 770);
            writer.value(electronicMemo);
        }
        if ((Object) this != vatMemo) {
            context.writeHeader(writer, 118);
            writer.value(vatMemo);
        }
        if ((Object) this != electronicUrl) {
            context.writeHeader(writer, 472);
            writer.value(electronicUrl);
        }
        writer.endObject();
    }

    public final void readJsonFields(JsonReader reader, FieldIndexReader context) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // The context turns the next property name into an integer, and the chain below
            // branches on that number.
            int selector = context.nextFieldIndex(reader);
            boolean peek;
            // the next value is peeked once; index 979 has no field and its value is skipped below
            do {
                peek = reader.peek() != JsonToken.NULL;
            } while (false);
            // Each branch follows one pattern: a non-null value is read as a string, and a null
            // clears the field and consumes the null token.
            if (selector == 207) {
                if (peek) {
                    // A boolean token becomes "true" or "false", and nextString returns numbers as
                    // text, so 5 is stored as "5".
                    paperMemo = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                } else {
                    paperMemo = null;
                    reader.nextNull();
                }
            } else if (selector == 294) {
                if (peek) {
                    carrierCode = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                } else {
                    carrierCode = null;
                    reader.nextNull();
                }
            } else if (selector == 589) {
                if (peek) {
                    electronicMemo = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                } else {
                    electronicMemo = null;
                    reader.nextNull();
                }
            } else if (selector == 782) {
                if (peek) {
                    electronicUrl = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                } else {
                    electronicUrl = null;
                    reader.nextNull();
                }
            } else if (selector == 801) {
                if (peek) {
                    carrierName = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                } else {
                    carrierName = null;
                    reader.nextNull();
                }
            } else if (selector != 1065) {
                // Any index not handled above, such as 979, has its whole value skipped, nested
                // arrays and objects included, so unknown properties do not stop the read.
                reader.skipValue();
            } else if (peek) {
                // Index 1065 for vatMemo is the last case and is reached only when the skip test
                // fails.
                vatMemo = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
            } else {
                vatMemo = null;
                reader.nextNull();
            }
        }
        // endObject expects every property to be consumed, which is why each branch reads, nulls
        // or skips exactly one value.
        reader.endObject();
    }
}
