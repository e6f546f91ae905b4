/*
 * Holds a consultation query result on top of BaseHttpResp: a total count, the product id it came
 * from, a basic-QA flag and a list of ConsultationInfo. It moves this result through an Android
 * Parcel and through a streaming Gson JSON form keyed by numeric indices. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, after the superclass data.
 * writeJson emits the four fields and then writeFields inside one object. readJson maps each key
 * to an index through the FieldIndexReader, fills the matching field, skips one index and passes
 * the rest to readField.
 */
package com.dorbebex.global.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.ConsultationInfoListType;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class QueryConsultationResp extends BaseHttpResp {
    private int productConsultationSum;
   private String fromPrdId;
    /**
     * Carried as a single byte in the Parcel and as a JSON boolean.
     */
    boolean isFromBasicQA;
    private List<ConsultationInfo> consultationInfos;


    public boolean isFromBasicQA() {
        return isFromBasicQA;
    }

    public void setFromBasicQA(boolean fromBasicQA) {
        isFromBasicQA = fromBasicQA;
    }

    public String getFromPrdId() {
        return fromPrdId;
    }

    public void setFromPrdId(String fromPrdId) {
        this.fromPrdId = fromPrdId;
    }

    public int getProductConsultationSum() {
        return productConsultationSum;
    }

    public void setProductConsultationSum(int productConsultationSum) {
        this.productConsultationSum = productConsultationSum;
    }

    public List<ConsultationInfo> getConsultationInfos() {
        return consultationInfos;
    }

    public void setConsultationInfos(List<ConsultationInfo> consultationInfos) {
        this.consultationInfos = consultationInfos;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is shared with the Parcel constructor: super data, the int sum, the product
        // id, the flag byte, then the list. Any mismatch shifts every later read.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.productConsultationSum);
        dest.writeString(this.fromPrdId);
        // The flag is stored as the byte 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.isFromBasicQA ? (byte) 1 : (byte) 0);
        // writeTypedList also records a null list, which createTypedArrayList turns back into
        // null; each element is written through its own writeToParcel.
        dest.writeTypedList(this.consultationInfos);
    }

    public QueryConsultationResp() {
    }

    protected QueryConsultationResp(Parcel in) {
        super(in);
        this.productConsultationSum = in.readInt();
        this.fromPrdId = in.readString();
        this.isFromBasicQA = in.readByte() != 0;
        // Elements are rebuilt with ConsultationInfo.CREATOR into a new list.
        this.consultationInfos = in.createTypedArrayList(ConsultationInfo.CREATOR);
    }

    public static final Parcelable.Creator<QueryConsultationResp> CREATOR = new Parcelable.Creator<QueryConsultationResp>() {
        @Override
        public QueryConsultationResp createFromParcel(Parcel source) {
            return new QueryConsultationResp( source );
        }

        @Override
        public QueryConsultationResp[] newArray(int size) {
            return new QueryConsultationResp[size];
        }
    };

    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable headerWriter) throws IOException {
        writer.beginObject();
        // The count and the flag are primitives and are written on every call. The count goes out
        // under 642 but is read under 435.
        headerWriter.writeHeader( writer, 642 );
        writer.value(Integer.valueOf(this.productConsultationSum));

        // The guard cannot fail for a String field, so fromPrdId is written even when it is null.
        if ((Object) this != this.fromPrdId) {
            headerWriter.writeHeader( writer, 575 );
            writer.value( this.fromPrdId );
        }

        headerWriter.writeHeader( writer, 430 );
        writer.value(this.isFromBasicQA);

        // A List is never this response object, so the list is always written as well. The helper
        // picks its adapter from ConsultationInfoListType and the current list.
        if (this != this.consultationInfos) {
            headerWriter.writeHeader( writer, 591 );
            TypeAdapter<List<ConsultationInfo>> typeAdapter = GsonAdapterHelper.getAdapterForType(gson, new ConsultationInfoListType(), this.consultationInfos);
            typeAdapter.write(writer, this.consultationInfos);
        }
        // writeFields comes after this class's own fields and before the object is closed.
        writeFields(writer, headerWriter);
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader indexer) throws IOException {
        reader.beginObject();

        while(reader.hasNext()) {
            int identifier = indexer.readFieldIndex( reader );

            // This inner loop runs once per key: every case leaves the switch, and the break after
            // the switch leaves the loop.
            while (true) {
                // Peeked per key; each case must consume the value so that the outer loop resumes
                // on a key.
                boolean isNotNull = reader.peek() != JsonToken.NULL;
                switch (identifier) {
                    case 83: {
                        if (isNotNull) {
                            @SuppressWarnings("unchecked")
                            TypeAdapter<Boolean> booleanTypeAdapter = gson.getAdapter( Boolean.class );
                            this.isFromBasicQA = booleanTypeAdapter.read( reader );
                        } else {
                            // A null flag is consumed without assignment, so the previous value
                            // stays.
                            reader.nextNull();
                        }
                    }
                    break;
                    case 109:
                        if (isNotNull) {
                            // A fresh ConsultationInfoListType token is used to fetch the list
                            // adapter, which reads the whole array in one call.
                            TypeAdapter<List<ConsultationInfo>> typeAdapter = gson.getAdapter( new ConsultationInfoListType() );
                            this.consultationInfos = typeAdapter.read( reader );
                        } else {
                            // Unlike the primitives, the list is cleared by a JSON null.
                            this.consultationInfos = null;
                            reader.nextNull();
                        }
                        break;

                    case 435: {
                        if (isNotNull) {
                            try {
                                this.productConsultationSum = reader.nextInt();
                            } catch (final NumberFormatException ex) {
                                // Non-integer input such as 2.5 raises NumberFormatException,
                                // which is rethrown as JsonSyntaxException; a null, handled below,
                                // leaves the old count.
                                throw new JsonSyntaxException( ex );
                            }
                        } else {
                            reader.nextNull();
                        }
                        break;
                    }
                    case 805:
                        if (isNotNull) {
                            // A boolean token is stored as its text, "true" or "false".
                            if (reader.peek() != JsonToken.BOOLEAN) {
                                this.fromPrdId = reader.nextString();
                            } else {
                                this.fromPrdId = Boolean.toString( reader.nextBoolean() );
                            }
                        } else {
                            this.fromPrdId = null;
                            reader.nextNull();
                        }
                        break;
                    case 979:
                        // no field for this index; its value is skipped
                        reader.skipValue();
                        break;

                    default:
                        // Other indices go to readField; no break is needed because this is the
                        // last case.
                        readField(gson, reader, identifier);
                }
                break;
            }


        }
        reader.endObject();
        return;
    }
}
