/*
 * Wraps a single package_code string so it can cross process boundaries as a Parcelable and be
 * written to or read from a JSON object keyed by numeric field indices.
 */
package com.android.vmalldata.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class AttrsInfo implements Parcelable {

    public String package_code;

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.package_code);
    }

    public AttrsInfo() {
    }

    /**
     * Reads package_code back in the order writeToParcel wrote it; the two methods must keep the
     * same field order.
     */
    protected AttrsInfo(Parcel in) {
        this.package_code = in.readString();
    }

    /**
     * Writes an object holding the one field, under the header index the writer resolves.
     */
    public final void writeAttrs(JsonWriter out, JsonWriteable writer) throws IOException {
        out.beginObject();
        // always true, so a null value is written as well
        if ((Object) this != package_code) {
            writer.writeHeader(out, 918);
            out.value(package_code);
        }
        out.endObject();
    }

    /**
     * Index 649 fills package_code, turning a boolean token into "true" or "false" and a JSON null
     * into null. Every other index has its value skipped, so the loop stays on property names.
     */
    public final void readAttrs(JsonReader in, FieldIndexReader reader) throws IOException {
        boolean isNull_ = false;
        in.beginObject();
        while (in.hasNext()) {
            int fieldIndex = reader.readFieldIndex(in);
            final JsonToken token = in.peek();
            isNull_ = token != JsonToken.NULL;
            switch (fieldIndex) {
                case 649:
                    if (isNull_) {
                        package_code = token != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    package_code = null;
                    in.nextNull();
                    continue;
                case 979:
                    // this index consumes its value and moves on to the next field
                    in.skipValue();
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
    }

    /**
     * Parcel uses this to rebuild instances through the protected Parcel constructor and to
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<AttrsInfo> CREATOR = new Parcelable.Creator<AttrsInfo>() {
        @Override
        public final AttrsInfo createFromParcel(Parcel source) {
            return new AttrsInfo(source);
        }

        @Override
        public final AttrsInfo[] newArray(int size) {
            return new AttrsInfo[size];
        }
    };
}
