/*
 * Holds the result of an address delete or set-default call: an int from and a tag string on top
 * of the BaseHttpResp members. Through a Parcel, writeToParcel and the Parcel constructor share
 * one field order. Through JSON, readDeleteOrDefaultJson feeds each member index from
 * FieldIndexReader into readDeleteOrDefaultField, and writeDeleteOrDefaultJson wraps
 * writeDeleteOrDefaultFields in an object. Indices not handled here go to the inherited readField,
 * and writeFields adds the inherited members after from and tag.
 */
package com.android.vmalldata.bean.addresss;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class BaseDeleteAndDefaultAddressResp extends BaseHttpResp implements Parcelable {

    /**
     * Left unchanged by a JSON null, so it keeps 0 or its last value.
     */
    private int from;

    private String tag;

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public BaseDeleteAndDefaultAddressResp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor: base members, then from, then tag.
        super.writeToParcel(dest, flags);
        dest.writeInt(from);
        dest.writeString(tag);
    }

    protected BaseDeleteAndDefaultAddressResp(Parcel in) {
        super(in);
        from = in.readInt();
        tag = in.readString();
    }

    public static final Creator<BaseDeleteAndDefaultAddressResp> CREATOR = new Creator<BaseDeleteAndDefaultAddressResp>() {

        @Override
        public final BaseDeleteAndDefaultAddressResp createFromParcel(Parcel in) {
            return new BaseDeleteAndDefaultAddressResp(in);
        }

        @Override
        public final BaseDeleteAndDefaultAddressResp[] newArray(int size) {
            return new BaseDeleteAndDefaultAddressResp[size];
        }
    };

    /**
     * Writes from under header 1261 first, then tag under 426, then the inherited members; the
     * read side uses indices 859 and 575 for the same two fields.
     */
    protected final void writeDeleteOrDefaultFields(JsonWriter out, JsonWriteable serializer) throws IOException {

        serializer.writeHeader(out, 1261);
        out.value(Integer.valueOf(from));
        // always true, so the field is never skipped here
        if ((Object) this != tag) {
            serializer.writeHeader(out, 426);
            out.value(tag);
        }

        writeFields(out, serializer);
    }

    /**
     * The reader must be at an object's opening brace; each pass reads one index and then one
     * value, ending past the closing brace.
     */
    public final void readDeleteOrDefaultJson(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int index = fieldIndexReader.readIndex(jsonReader);
            this.readDeleteOrDefaultField(gson, jsonReader, index);
        }
        jsonReader.endObject();
    }

    /**
     * Handles one member value; each case returns, so the loop body runs once.
     */
    protected final void readDeleteOrDefaultField(Gson gson, JsonReader in, int fieldIndex) throws IOException {
        while (true) {
            boolean notNull = in.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                // A boolean tag is stored as "true" or "false"; other non-null tokens go through
                // nextString.
                case 575:
                    if (notNull) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            tag = in.nextString();
                            return;
                        }

                        tag = Boolean.toString(in.nextBoolean());
                        return;
                    }

                    tag = null;
                    in.nextNull();
                    return;
                // A number that is not a whole int, such as 2.5, is rethrown as
                // JsonSyntaxException.
                case 859:
                    if (notNull) {
                        try {
                            from = in.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }

                    in.nextNull();
                    return;
                case 979:
                    // no field for this index; its value is skipped
                    in.skipValue();
                    return;
                // The inherited readField must consume the value so the next readIndex starts at a
                // member name.
                default:
                    this.readField(gson, in, fieldIndex);
                    return;
            }
        }
    }

    public final void writeDeleteOrDefaultJson(JsonWriter out, JsonWriteable serializer) throws IOException {
        out.beginObject();
        this.writeDeleteOrDefaultFields(out, serializer);
        out.endObject();
    }
}
