/*
 * Holds thirteen string fields and streams them to and from JSON without reflection or a Gson
 * instance. writeJson emits every field, in declaration order, under a numeric index handed to the
 * JsonWriteable. readJson maps each key through the FieldIndexReader and matches it against a
 * separate set of indices; for example, intent is written as 549 but read at 1081. Every value is
 * read as text, with booleans and numbers turned into strings.
 */
package com.dorbebex.global.common.entities;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class WapIntentBean{
    private String intent;
    private String country;
    private String redirectURL;
    private String prdId;
    private String skuCode;
    private String intentFrom;
    private String lang;
    private String urlData;
    private String uri;
    private String tabIndex;
    private String wi;
    private String cid;
    private String prdDetailUrl;

    /**
     * Leaves every field null; readJson later fills only the keys present in the stream.
     */
    public WapIntentBean() {
    }

    public String getPrdDetailUrl() {
        return this.prdDetailUrl;
    }

    public void setPrdDetailUrl(String prdDetailUrl) {
        this.prdDetailUrl = prdDetailUrl;
    }

    public String getIntent() {
        return this.intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getWi() {
        return this.wi;
    }

    public void setWi(String wi) {
        this.wi = wi;
    }

    public String getCid() {
        return this.cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getRedirectURL() {
        return this.redirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }

    public String getPrdId() {
        return this.prdId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public String getSkuCode() {
        return this.skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getIntentFrom() {
        return this.intentFrom;
    }

    public void setIntentFrom(String intentFrom) {
        this.intentFrom = intentFrom;
    }

    public String getLang() {
        return this.lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getUrlData() {
        return this.urlData;
    }

    public void setUrlData(String urlData) {
        this.urlData = urlData;
    }

    public String getUri() {
        return this.uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getTabIndex() {
        return this.tabIndex;
    }

    public void setTabIndex(String tabIndex) {
        this.tabIndex = tabIndex;
    }

    // Keys are written as numeric indices resolved by the name writer.
    public final void writeJson(JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        if((Object) this != this.intent) {
            // Each block emits the key through the name writer before the value on the same
            // writer, so the header must precede the value.
            nameWriter.writeHeader(writer, 549);
            writer.value(this.intent);
        }

        if((Object) this != this.country) {
            nameWriter.writeHeader(writer, 347);
            writer.value(this.country);
        }

        if((Object) this != this.redirectURL) {
            nameWriter.writeHeader(writer, 676);
            writer.value(this.redirectURL);
        }

        if((Object) this != this.prdId) {
            nameWriter.writeHeader(writer, 37);
            writer.value(this.prdId);
        }

        if((Object) this != this.skuCode) {
            nameWriter.writeHeader(writer, 1010);
            writer.value(this.skuCode);
        }

        if((Object) this != this.intentFrom) {
            nameWriter.writeHeader(writer, 163);
            writer.value(this.intentFrom);
        }

        if((Object) this != this.lang) {
            nameWriter.writeHeader(writer, 225);
            writer.value(this.lang);
        }

        if((Object) this != this.urlData) {
            nameWriter.writeHeader(writer, 24);
            writer.value(this.urlData);
        }

        if((Object) this != this.uri) {
            nameWriter.writeHeader(writer, 1044);
            writer.value(this.uri);
        }

        if((Object) this != this.tabIndex) {
            nameWriter.writeHeader(writer, 178);
            writer.value(this.tabIndex);
        }

        if((Object) this != this.wi) {
            nameWriter.writeHeader(writer, 289);
            writer.value(this.wi);
        }

        if((Object) this != this.cid) {
            nameWriter.writeHeader(writer, 935);
            writer.value(this.cid);
        }

        if((Object) this != this.prdDetailUrl) {
            nameWriter.writeHeader(writer, 1125);
            writer.value(this.prdDetailUrl);
        }

        writer.endObject();
    }

    // Keys are matched by the numeric index supplied by the index reader.
    public final void readJson(JsonReader reader, FieldIndexReader indexReader) throws IOException {
        // Recomputed for every key, before any case reads the value, to record whether the value
        // token is anything but null.
        boolean hasValue;
        // The reader must be positioned at the start of an object; beginObject throws an
        // IllegalStateException otherwise, for example on an array.
        reader.beginObject();
        while(reader.hasNext()) {
            // The index reader consumes the key, so the peeks below see the value that belongs to
            // it.
            int fieldIndex = indexReader.readFieldIndex(reader);
            // Only a JSON null clears a field. The matching case sets the field to null and
            // breaks, and the shared nextNull after the switch then consumes the null token.
            if(reader.peek() != JsonToken.NULL) {
                hasValue = true;
            }
            else {
                hasValue = false;
            }

            switch(fieldIndex) {
                // Every string case has the same shape: a boolean token is stored as its text, and
                // anything else goes through nextString, which also returns numbers in string
                // form.
                case 1081: {
                    if(hasValue) {
                        if(reader.peek() != JsonToken.BOOLEAN) {
                            this.intent = reader.nextString();
                            continue;
                        }

                        // For a value of true this stores the four-character string "true", not a
                        // Boolean.
                        this.intent = Boolean.toString(reader.nextBoolean());
                        continue;
                    }

                    this.intent = null;
                    break;
                }
                // A country sent as false becomes "false"; nothing here checks that the value is a
                // real country code.
                case 768: {
                    if(hasValue) {
                        if(reader.peek() != JsonToken.BOOLEAN) {
                            this.country = reader.nextString();
                            continue;
                        }

                        this.country = Boolean.toString(reader.nextBoolean());
                        continue;
                    }

                    this.country = null;
                    break;
                }
                // redirectURL is stored exactly as read; no URL parsing or validation happens
                // here.
                case 88: {
                    if(hasValue) {
                        if(reader.peek() != JsonToken.BOOLEAN) {
                            this.redirectURL = reader.nextString();
                            continue;
                        }

                        this.redirectURL = Boolean.toString(reader.nextBoolean());
                        continue;
                    }

                    this.redirectURL = null;
                    break;
                }
                // A nested object or array under this key makes nextString throw an
                // IllegalStateException, since only strings, numbers and booleans are accepted.
                case 271: {
                    if(hasValue) {
                        if(reader.peek() != JsonToken.BOOLEAN) {
                            this.urlData = reader.nextString();
                            continue;
                        }

                        this.urlData = Boolean.toString(reader.nextBoolean());
                        continue;
                    }

                    this.urlData = null;
                    break;
                }
                // A SKU code sent as a number, such as 1001, becomes the string "1001".
                case 1262: {
                    if(hasValue) {
                        if(reader.peek() != JsonToken.BOOLEAN) {
                            this.skuCode = reader.nextString();
                            continue;
                        }

                        this.skuCode = Boolean.toString(reader.nextBoolean());
                        continue;
                    }

                    this.skuCode = null;
                    break;
                }
                // lang, like the others, accepts a number or boolean and turns it into text; a
                // null clears any language set earlier.
                case 610: {
                    if(hasValue) {
                        if(reader.peek() != JsonToken.BOOLEAN) {
                            this.lang = reader.nextString();
                            continue;
                        }

                        this.lang = Boolean.toString(reader.nextBoolean());
                        continue;
                    }

                    this.lang = null;
                    break;
                }
                // A null intentFrom sets the field to null rather than keeping the earlier value,
                // unlike an absent key, which leaves the field untouched.
                case 232: {
                    if(hasValue) {
                        if(reader.peek() != JsonToken.BOOLEAN) {
                            this.intentFrom = reader.nextString();
                            continue;
                        }

                        this.intentFrom = Boolean.toString(reader.nextBoolean());
                        continue;
                    }

                    this.intentFrom = null;
                    break;
                }
                case 1124: {
                    if(hasValue) {
                        if(reader.peek() != JsonToken.BOOLEAN) {
                            this.cid = reader.nextString();
                            continue;
                        }

                        this.cid = Boolean.toString(reader.nextBoolean());
                        continue;
                    }

                    this.cid = null;
                    break;
                }
                case 926: {
                    if(hasValue) {
                        if(reader.peek() != JsonToken.BOOLEAN) {
                            this.wi = reader.nextString();
                            continue;
                        }

                        this.wi = Boolean.toString(reader.nextBoolean());
                        continue;
                    }

                    this.wi = null;
                    break;
                }
                // tabIndex is kept as a string, so a numeric value such as 2 arrives as "2", and
                // any conversion is left to the caller.
                case 647: {
                    if(hasValue) {
                        if(reader.peek() != JsonToken.BOOLEAN) {
                            this.tabIndex = reader.nextString();
                            continue;
                        }

                        this.tabIndex = Boolean.toString(reader.nextBoolean());
                        continue;
                    }

                    this.tabIndex = null;
                    break;
                }
                // A numeric id such as 12345 is read as the string "12345".
                case 265: {
                    if(hasValue) {
                        if(reader.peek() != JsonToken.BOOLEAN) {
                            this.prdId = reader.nextString();
                            continue;
                        }

                        this.prdId = Boolean.toString(reader.nextBoolean());
                        continue;
                    }

                    this.prdId = null;
                    break;
                }
                case 1059: {
                    if(hasValue) {
                        if(reader.peek() != JsonToken.BOOLEAN) {
                            this.uri = reader.nextString();
                            continue;
                        }

                        this.uri = Boolean.toString(reader.nextBoolean());
                        continue;
                    }

                    this.uri = null;
                    break;
                }
                // If a key appears twice in the stream, the later value overwrites the earlier
                // one, as in every case.
                case 84: {
                    if(hasValue) {
                        if(reader.peek() != JsonToken.BOOLEAN) {
                            this.prdDetailUrl = reader.nextString();
                            continue;
                        }

                        this.prdDetailUrl = Boolean.toString(reader.nextBoolean());
                        continue;
                    }

                    this.prdDetailUrl = null;
                    break;
                }
                default: {
                    // Keys that match no case are skipped with their whole value, nested objects
                    // included, and the loop continues so nextNull is not reached.
                    reader.skipValue();
                    continue;
                }
            }

            // Reached only after a null-value case has broken out of the switch; it consumes the
            // null token that hasValue detected.
            reader.nextNull();
        }

        // Consumes the closing brace, leaving the caller's reader just after this object.
        reader.endObject();
    }
}
