/*
 * Holds the image URL, title, subtitle and action URL of a picture-with-text UI item and converts
 * it to and from JSON by field number instead of by property name. writeJson emits each own field
 * behind a header from the JsonWriteable and then hands off to writeBaseFields for the BaseUIData
 * part. readJson asks the FieldIndexReader for a number per property and routes any number it does
 * not know to readBaseField. The two methods use separate numbers for the same field, so a new
 * field needs an entry on both sides.
 */
package com.huawei.jallevio.data.bean.uikit;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class PicAndTextData extends BaseUIData {

    private String imgUrl;
    private String title;
    private String subTitle;
    /**
     * There is no getter or setter for actionUrl, so only readJson sets it and only writeJson
     * reads it.
     */
    private String actionUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Writes one JSON object with the own fields in this fixed order, then the base fields, all
     * inside a single beginObject/endObject pair. A null string is written as a JSON null by
     * JsonWriter.value.
     */
    public final void writeJson(JsonWriter writer, JsonWriteable out) throws IOException {
        writer.beginObject();
        // The identity check always holds, so every field is written, null or not
        if ((Object) this != this.imgUrl) {
            // imgUrl goes out under 1052, while readJson matches the same field as 795, so keep
            // both numbers in step when changing a field.
            out.writeHeader(writer, 1052);
            writer.value(this.imgUrl);
        }
        if ((Object) this != this.title) {
            out.writeHeader(writer, 1023);
            writer.value(this.title);
        }
        if ((Object) this != this.subTitle) {
            out.writeHeader(writer, 437);
            writer.value(this.subTitle);
        }
        if ((Object) this != this.actionUrl) {
            out.writeHeader(writer, 976);
            writer.value(this.actionUrl);
        }
        writeBaseFields(writer, out);
        writer.endObject();
    }

    /**
     * Reads one JSON object, matching each property by the number the FieldIndexReader returns, so
     * properties may arrive in any order and a repeated one overwrites the earlier value.
     */
    public final void readJson(JsonReader reader, FieldIndexReader tableIndexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int index = tableIndexReader.readFieldIndex(reader);
            switch (index) {
                case 119:
                    // Strings and numbers come through nextString (a number 12 becomes "12"), a
                    // boolean becomes "true" or "false", and a JSON null clears the field; the
                    // same pattern repeats in every case below.
                    if (reader.peek() != JsonToken.NULL) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.actionUrl = reader.nextString();
                        } else {
                            this.actionUrl = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.actionUrl = null;
                        // The null token still has to be consumed, or the loop would meet it where
                        // it expects the next property.
                        reader.nextNull();
                    }
                    break;
                case 795:
                    if (reader.peek() != JsonToken.NULL) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.imgUrl = reader.nextString();
                        } else {
                            this.imgUrl = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.imgUrl = null;
                        reader.nextNull();
                    }
                    break;
                case 893:
                    if (reader.peek() != JsonToken.NULL) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.subTitle = reader.nextString();
                        } else {
                            this.subTitle = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.subTitle = null;
                        reader.nextNull();
                    }
                    break;
                case 987:
                    if (reader.peek() != JsonToken.NULL) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.title = reader.nextString();
                        } else {
                            this.title = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.title = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    // Numbers not claimed above, such as those of BaseUIData properties, go to the
                    // base class reader.
                    readBaseField(reader, index);
                    break;
            }
        }
        reader.endObject();
    }
}
