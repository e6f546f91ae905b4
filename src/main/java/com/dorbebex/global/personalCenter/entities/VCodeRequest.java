/*
 * Carries six request strings (portal, lang, country, version, priorityCode, verifyCode) and
 * converts them to and from a single JSON object. It has no superclass, so writeFields opens and
 * closes the object itself, and readFields skips any key it does not match instead of handing it
 * on. Each field is tied to a number: writeFields passes one to JsonWriteable.writeHeader before
 * the value, and readFields compares what FieldIndexReader returns against a separate set of
 * numbers.
 */
package com.dorbebex.global.personalCenter.entities;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class VCodeRequest {
    private String country;
    private String lang;
    private String portal;
    private String priorityCode;
    private String verifyCode;
    private String version;

    public String getPortal() {
        return this.portal;
    }

    public void setPortal(String str) {
        this.portal = str;
    }

    public String getLang() {
        return this.lang;
    }

    public void setLang(String str) {
        this.lang = str;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String str) {
        this.country = str;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String str) {
        this.version = str;
    }

    public String getPriorityCode() {
        return this.priorityCode;
    }

    public void setPriorityCode(String str) {
        this.priorityCode = str;
    }

    public String getVerifyCode() {
        return this.verifyCode;
    }

    public void setVerifyCode(String str) {
        this.verifyCode = str;
    }

    /**
     * Emits one complete object with header numbers 550, 225, 347, 1212, 330 and 909 in field
     * order. The caller's JsonWriteable receives each number just before its value.
     */
    public final void writeFields(JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        // Always true, so every field is written, null ones included
        if ((Object) this != this.portal) {
            jsonWriteable.writeHeader(jsonWriter, 550);
            jsonWriter.value(this.portal);
        }
        if ((Object) this != this.lang) {
            jsonWriteable.writeHeader(jsonWriter, 225);
            jsonWriter.value(this.lang);
        }
        if ((Object) this != this.country) {
            jsonWriteable.writeHeader(jsonWriter, 347);
            jsonWriter.value(this.country);
        }
        if ((Object) this != this.version) {
            jsonWriteable.writeHeader(jsonWriter, 1212);
            jsonWriter.value(this.version);
        }
        if ((Object) this != this.priorityCode) {
            jsonWriteable.writeHeader(jsonWriter, 330);
            jsonWriter.value(this.priorityCode);
        }
        if ((Object) this != this.verifyCode) {
            jsonWriteable.writeHeader(jsonWriter, 909);
            jsonWriter.value(this.verifyCode);
        }
        jsonWriter.endObject();
    }

    /**
     * Consumes one whole object. Each pass reads a key index and then exactly one value, whichever
     * branch runs, so the reader is always at the next key or at the end of the object.
     */
    public final void readFields(JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int readIndex = fieldIndexReader.readIndex(jsonReader);
            // Peeked after readIndex has consumed the key, so it describes the value about to be
            // read.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            // The read numbers map 378 to verifyCode, 437 to version, 610 to lang, 738 to
            // priorityCode, 768 to country and 1232 to portal. For example, a key giving 610 with
            // value "en" fails the first two checks and sets lang to "en".
            if (readIndex != 378) {
                if (readIndex != 437) {
                    if (readIndex != 610) {
                        if (readIndex != 738) {
                            if (readIndex != 768) {
                                if (readIndex != 1232) {
                                    // An unmatched index drops its value, including any nested
                                    // object or array, so extra keys do not stop parsing.
                                    jsonReader.skipValue();
                                } else if (hasValue) {
                                    // A boolean such as false is stored as "false", and a number
                                    // comes back as text from nextString, but an object or array
                                    // here makes nextString throw.
                                    this.portal = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                                } else {
                                    this.portal = null;
                                    // nextNull still has to be called so the null token is
                                    // consumed before the next key.
                                    jsonReader.nextNull();
                                }
                            } else if (hasValue) {
                                this.country = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                            } else {
                                this.country = null;
                                jsonReader.nextNull();
                            }
                        } else if (hasValue) {
                            this.priorityCode = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        } else {
                            this.priorityCode = null;
                            jsonReader.nextNull();
                        }
                    } else if (hasValue) {
                        this.lang = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        this.lang = null;
                        jsonReader.nextNull();
                    }
                } else if (hasValue) {
                    this.version = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    this.version = null;
                    jsonReader.nextNull();
                }
            } else if (hasValue) {
                this.verifyCode = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
            } else {
                this.verifyCode = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
    }
}
