/*
 * Holds an image URL, two ratio strings, an action URL and a corner radius for a picture UI item,
 * and converts it to and from JSON by field number. writeJson writes the four strings, then the
 * radius, then the BaseUIData fields through writeBaseFields. readJson maps each number from the
 * FieldIndexReader to a field and passes the rest to readBaseField. The two sides use different
 * numbers for the same field; for instance, the radius is written under 508 but read under 1097.
 */
package com.huawei.jallevio.data.bean.uikit;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;

public class PicViewData extends BaseUIData {

    private String imgUrl;
    /**
     * The ratios are kept as text, so whatever the JSON carried, including a number in its string
     * form such as "1.5", is stored unchanged.
     */
    private String xRatio;
    private String yRatio;
    /**
     * This field is read and written through getActionUrl and setActionUrl.
     */
    private String actonUrl;
    /**
     * Defaults to 8, and readJson keeps the current value when the JSON gives null, so an object
     * read without a usable radius still reports 8.
     */
    private int cornerRadius = 8;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getxRatio() {
        return xRatio;
    }

    public void setxRatio(String xRatio) {
        this.xRatio = xRatio;
    }

    public String getyRatio() {
        return yRatio;
    }

    public void setyRatio(String yRatio) {
        this.yRatio = yRatio;
    }

    public String getActionUrl() {
        return actonUrl;
    }

    public void setActionUrl(String actonUrl) {
        this.actonUrl = actonUrl;
    }

    public int getCornerRadius() {
        return this.cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * Writes one JSON object with the four strings in fixed order, then cornerRadius, then the
     * base fields, all inside one beginObject/endObject pair.
     */
    public final void writeJson(JsonWriter writer, JsonWriteable out) throws IOException {
        writer.beginObject();
        // The identity check always holds, so every field is written, null or not
        if ((Object) this != this.imgUrl) {
            out.writeHeader(writer, 1052);
            writer.value(this.imgUrl);
        }
        if ((Object) this != this.xRatio) {
            out.writeHeader(writer, 855);
            writer.value(this.xRatio);
        }
        if ((Object) this != this.yRatio) {
            out.writeHeader(writer, 1083);
            writer.value(this.yRatio);
        }
        if ((Object) this != this.actonUrl) {
            out.writeHeader(writer, 158);
            writer.value(this.actonUrl);
        }
        // cornerRadius is a primitive and has no null case, so its header and value are always
        // written; a default object writes 8.
        out.writeHeader(writer, 508);
        writer.value(Integer.valueOf(cornerRadius));
        writeBaseFields(writer, out);
        writer.endObject();
    }

    /**
     * Reads one JSON object, routing each property by its field number; properties may come in any
     * order, and a later duplicate overwrites an earlier one.
     */
    public final void readJson(JsonReader reader, FieldIndexReader tableIndexReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int index = tableIndexReader.readFieldIndex(reader);
            switch (index) {
                case 186:
                    // A non-null string, number or boolean becomes text (true gives "true"), while
                    // a null sets the field to null and consumes the token; every string case
                    // below follows this pattern.
                    if (reader.peek() != JsonToken.NULL) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.actonUrl = reader.nextString();
                        } else {
                            this.actonUrl = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.actonUrl = null;
                        reader.nextNull();
                    }
                    break;
                case 241:
                    if (reader.peek() != JsonToken.NULL) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.xRatio = reader.nextString();
                        } else {
                            this.xRatio = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.xRatio = null;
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
                case 1022:
                    if (reader.peek() != JsonToken.NULL) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.yRatio = reader.nextString();
                        } else {
                            this.yRatio = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.yRatio = null;
                        reader.nextNull();
                    }
                    break;
                // nextInt accepts a number or numeric string that fits an int, so 12 or "12" gives
                // 12, but 2.5 or "abc" throws NumberFormatException, which is rethrown as
                // JsonSyntaxException so callers see one error type for bad JSON.
                case 1097:
                    if (reader.peek() != JsonToken.NULL) {
                        try {
                            int val = reader.nextInt();
                            this.cornerRadius = val;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // A null radius is consumed but leaves cornerRadius unchanged, unlike the
                        // string fields, which are cleared.
                        reader.nextNull();
                    }
                    break;
                default:
                    // Anything not claimed here, base-class properties included, is handed to
                    // readBaseField.
                    readBaseField(reader, index);
                    break;
            }
        }
        reader.endObject();
    }
}
