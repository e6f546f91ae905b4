/*
 * Holds four optional strings and copies them through Android parcels and Gson streaming JSON.
 * Parcel writing and the Parcel constructor use the same field order, which both sides must keep.
 * JSON reading maps each object name to a numeric id through FieldIndexReader and lets
 * readMcpPostReqField pick the field. JSON writing names each field through JsonWriteable by a
 * separate set of ids.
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

public class McpPostReq implements Parcelable {
    private String portal;
    private String version;
    private String lang;
    private String country;

    public McpPostReq() {}

    /**
     * Reads in the order writeToParcel writes, which is portal, version, lang, country; reordering
     * either side shifts every value into the wrong field.
     */
    public McpPostReq(Parcel in) {
        portal = in.readString();
        version = in.readString();
        lang = in.readString();
        country = in.readString();
    }

    public String getPortal() {
        return portal;
    }

    public void setPortal(String portal) {
        this.portal = portal;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.portal);
        dest.writeString(this.version);
        dest.writeString(this.lang);
        dest.writeString(this.country);
    }

    // Reads one field selected by its numeric id; unknown ids are skipped.
    public final void readMcpPostReqField(JsonReader reader, int fieldId) throws IOException {
        // Checked once up front so each branch knows whether to read a string or consume a JSON
        // null.
        int notNull;
        if (reader.peek() != JsonToken.NULL) {
            notNull = 1;
        } else {
            notNull = 0;
        }
        // Id 437 sets version, 610 lang, 768 country and 1232 portal; skipping the value of any
        // other id keeps the reader aligned on the next name.
        if (fieldId != 437) {
            if (fieldId != 610) {
                if (fieldId != 768) {
                    if (fieldId != 1232) {
                        reader.skipValue();
                        return;
                    }
                    // Non-null values are taken as strings; nextString also accepts a number, so
                    // 42 is stored as "42", while an object or array makes it throw.
                    if (notNull != 0) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            portal = reader.nextString();
                            return;
                        }
                        // A JSON boolean is turned into text, so true becomes "true".
                        portal = Boolean.toString(reader.nextBoolean());
                        return;
                    }
                    // The null token must still be consumed, or the next readFieldId call would
                    // meet a value where a name is expected.
                    portal = null;
                    reader.nextNull();
                    return;
                }
                if (notNull != 0) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        country = reader.nextString();
                        return;
                    }
                    country = Boolean.toString(reader.nextBoolean());
                    return;
                }
                country = null;
                reader.nextNull();
                return;
            }
            if (notNull != 0) {
                if (reader.peek() != JsonToken.BOOLEAN) {
                    lang = reader.nextString();
                    return;
                }
                lang = Boolean.toString(reader.nextBoolean());
                return;
            }
            lang = null;
            reader.nextNull();
            return;
        }
        if (notNull != 0) {
            if (reader.peek() != JsonToken.BOOLEAN) {
                version = reader.nextString();
                return;
            }
            version = Boolean.toString(reader.nextBoolean());
            return;
        }
        version = null;
        reader.nextNull();
    }

    /**
     * Expects the reader at the start of an object; on return the object's end has been consumed.
     */
    public final void readMcpPostReq(JsonReader reader, FieldIndexReader adapterContext) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            readMcpPostReqField(reader, adapterContext.readFieldId(reader));
        }
        reader.endObject();
    }

    /**
     * The identity test compares this object with a String field and cannot match, so all four
     * names and values are written whatever their value.
     */
    public final void writeMcpPostReqFields(JsonWriter writer, JsonWriteable fieldFilter) throws IOException {
        if ((Object) this != portal) {
            // Write ids are 550 portal, 1212 version, 225 lang and 347 country, distinct from the
            // ids the reader dispatches on.
            fieldFilter.writeFieldName(writer, 550);
            writer.value(portal);
        }
        if ((Object) this != version) {
            fieldFilter.writeFieldName(writer, 1212);
            writer.value(version);
        }
        if ((Object) this != lang) {
            fieldFilter.writeFieldName(writer, 225);
            writer.value(lang);
        }
        if ((Object) this != country) {
            fieldFilter.writeFieldName(writer, 347);
            writer.value(country);
        }
    }

    public final void writeMcpPostReq(JsonWriter writer, JsonWriteable fieldFilter) throws IOException {
        writer.beginObject();
        writeMcpPostReqFields(writer, fieldFilter);
        writer.endObject();
    }
}
