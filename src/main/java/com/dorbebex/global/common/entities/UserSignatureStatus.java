/*
 * Extends AgreementInfo with signing details held as three longs, two booleans and a language
 * string, and copies them together with the inherited members to and from one JSON object.
 * writeFields emits its own members in a fixed order, then calls the two-argument writeFields for
 * the rest before closing the object. readFields maps six indices to its own members and sends the
 * rest to the inherited readField, so both layers share a single loop over the object's members.
 */
package com.dorbebex.global.common.entities;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

/**
 * Agreement signing state: language, version, latest version, sign time and two flags. Indices not
 * handled here go to readField.
 */
public class UserSignatureStatus extends AgreementInfo {
    private String language;
    private long version;
    private long signTime;
    private boolean isAgree;
    private long latestVersion;
    private boolean needSign;

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public long getVersion() {
        return this.version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getSignTime() {
        return this.signTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public boolean isIsAgree() {
        return this.isAgree;
    }

    public void setIsAgree(boolean agree) {
        this.isAgree = agree;
    }

    public long getLatestVersion() {
        return this.latestVersion;
    }

    public void setLatestVersion(long latestVersion) {
        this.latestVersion = latestVersion;
    }

    public boolean isNeedSign() {
        return this.needSign;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    public final void writeFields(Gson gson, JsonWriter jsonWriter, JsonWriteable writeable) throws IOException {
        jsonWriter.beginObject();
        // The identity check against this is always true, so the field is always written.
        if ((Object) this != this.language) {
            writeable.writeHeader(jsonWriter, 151);
            jsonWriter.value(this.language);
        }
        writeable.writeHeader(jsonWriter, 1212);
        // Each long goes through the adapter that GsonAdapterHelper.primitiveAdapter returns for
        // long.class, while the booleans are written straight with JsonWriter.value(boolean).
        GsonAdapterHelper.primitiveAdapter(gson, long.class, Long.valueOf(this.version)).write(jsonWriter, Long.valueOf(this.version));
        writeable.writeHeader(jsonWriter, 407);
        GsonAdapterHelper.primitiveAdapter(gson, long.class, Long.valueOf(this.signTime)).write(jsonWriter, Long.valueOf(this.signTime));
        writeable.writeHeader(jsonWriter, 471);
        jsonWriter.value(this.isAgree);
        writeable.writeHeader(jsonWriter, 602);
        GsonAdapterHelper.primitiveAdapter(gson, long.class, Long.valueOf(this.latestVersion)).write(jsonWriter, Long.valueOf(this.latestVersion));
        writeable.writeHeader(jsonWriter, 962);
        jsonWriter.value(this.needSign);
        // The two-argument writeFields writes the remaining members; this call must stay before
        // endObject so that they land in the same object.
        writeFields(jsonWriter, writeable);
        jsonWriter.endObject();
    }

    public final void readFields(Gson gson, JsonReader jsonReader, FieldIndexReader indexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = indexReader.readIndex(jsonReader);
            boolean flag = jsonReader.peek() != JsonToken.NULL;
            // Dispatch by index: 127 latestVersion, 135 isAgree, 250 needSign, 370 signTime, 437
            // version, 1105 language; every other index goes to readField.
            if (fieldIndex != 127) {
                if (fieldIndex != 135) {
                    if (fieldIndex != 250) {
                        if (fieldIndex != 370) {
                            if (fieldIndex != 437) {
                                if (fieldIndex != 1105) {
                                    // readField must consume the value, because the loop
                                    // calls readIndex next.
                                    readField(jsonReader, fieldIndex);
                                } else if (flag) {
                                    // A boolean token is stored as its text, so false becomes
                                    // "false", and numbers come back from nextString as their
                                    // digits.
                                    this.language = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                                } else {
                                    // Only language, the one object-typed member here, is reset to
                                    // null on a JSON null.
                                    this.language = null;
                                    jsonReader.nextNull();
                                }
                            } else if (flag) {
                                // Read through Gson's Long adapter and then unboxed; a NULL token
                                // never reaches this call, because flag routes it to nextNull.
                                this.version = gson.getAdapter(Long.class).read(jsonReader).longValue();
                            } else {
                                // A null is consumed and version keeps its previous value, 0 on a
                                // fresh object; signTime and latestVersion behave the same way.
                                jsonReader.nextNull();
                            }
                        } else if (flag) {
                            this.signTime = gson.getAdapter(Long.class).read(jsonReader).longValue();
                        } else {
                            jsonReader.nextNull();
                        }
                    } else if (flag) {
                        // Booleans go through Gson's Boolean adapter rather than nextBoolean, and
                        // a null leaves needSign at its previous value, false on a fresh object.
                        this.needSign = gson.getAdapter(Boolean.class).read(jsonReader).booleanValue();
                    } else {
                        jsonReader.nextNull();
                    }
                } else if (flag) {
                    this.isAgree = gson.getAdapter(Boolean.class).read(jsonReader).booleanValue();
                } else {
                    jsonReader.nextNull();
                }
            } else if (flag) {
                this.latestVersion = gson.getAdapter(Long.class).read(jsonReader).longValue();
            } else {
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }
}
