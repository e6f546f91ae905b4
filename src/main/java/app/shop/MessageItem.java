/*
 * Carries one message entry, made of sixteen string fields, an int sort order and a nested
 * MineExtendParam, and converts it to and from a JSON object. writeTo writes the fields in a fixed
 * order, each behind a key produced by the JsonWriteable, and hands the nested value to a Gson
 * adapter. readFrom accepts keys in any order and dispatches on the int that the FieldIndexReader
 * returns for each key. MessageItemAdapter drives both methods.
 */
package app.shop;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jallevio.message.entities.MineExtendParam;

import java.io.IOException;

/**
 * writeTo and readFrom handle public and private fields alike, so field visibility does not decide
 * which fields reach the JSON.
 */
public class MessageItem {
    public String category;
    public String color;
    private String content;
    /**
     * extendParam is the only field converted through a Gson adapter rather than written as a
     * plain JSON value.
     */
    private MineExtendParam extendParam;
    private String footer;
    private String icon;
    public String image;
    public String itemCode;
    public String link;
    private String remark;
    /**
     * sortOrder defaults to 0 and stays 0 on a new instance when its key is missing or null.
     */
    private int sortOrder;
    public String source;
    public String subtitle;
    public String summary;
    public String tag;
    private String target;
    public String time;
    public String title;

    /**
     * Inside an object, JsonWriter needs a name before every value, so each out.value call follows
     * a writeHeader. A null string passed to out.value becomes a JSON null, and a writer that does
     * not serialize nulls drops it together with its key.
     */
    public final void writeTo(Gson gson, JsonWriter out, JsonWriteable writer) throws IOException {
        out.beginObject();
        // The write order here is fixed, but readFrom does not depend on it because it accepts
        // keys in any order.
        if ((Object) this != tag) {
            writer.writeHeader(out, 488);
            out.value(tag);
        }
        if ((Object) this != subtitle) {
            writer.writeHeader(out, 115);
            out.value(subtitle);
        }
        if ((Object) this != itemCode) {
            writer.writeHeader(out, 155);
            out.value(itemCode);
        }
        if ((Object) this != link) {
            writer.writeHeader(out, 1023);
            out.value(link);
        }
        if ((Object) this != summary) {
            writer.writeHeader(out, 559);
            out.value(summary);
        }
        if ((Object) this != icon) {
            writer.writeHeader(out, 196);
            out.value(icon);
        }
        if ((Object) this != title) {
            writer.writeHeader(out, 208);
            out.value(title);
        }
        if ((Object) this != category) {
            writer.writeHeader(out, 354);
            out.value(category);
        }
        // sortOrder is a primitive and is written unconditionally, so the output has this key even
        // when the order is 0.
        writer.writeHeader(out, 644);
        out.value(Integer.valueOf(this.sortOrder));
        if ((Object) this != color) {
            writer.writeHeader(out, 58);
            out.value(color);
        }
        if ((Object) this != content) {
            writer.writeHeader(out, 1245);
            out.value(content);
        }
        if ((Object) this != image) {
            writer.writeHeader(out, 857);
            out.value(image);
        }
        if ((Object) this != target) {
            writer.writeHeader(out, 1010);
            out.value(target);
        }
        if ((Object) this != this.extendParam) {
            writer.writeHeader(out, 71);
            // GsonAdapterHelper receives the class and the current value in order to pick the
            // adapter; a null extendParam is passed to that adapter's write as it is.
            TypeAdapter extendAdapter = GsonAdapterHelper.adapterFor(gson, MineExtendParam.class, this.extendParam);
            extendAdapter.write(out, this.extendParam);
        }
        if ((Object) this != time) {
            writer.writeHeader(out, 570);
            out.value(time);
        }
        if ((Object) this != source) {
            writer.writeHeader(out, 733);
            out.value(source);
        }
        if ((Object) this != remark) {
            writer.writeHeader(out, 734);
            out.value(remark);
        }
        if ((Object) this != footer) {
            writer.writeHeader(out, 656);
            out.value(footer);
        }
        out.endObject();
    }

    /**
     * Each pass of the loop consumes one name and one value. Keys can arrive in any order, and a
     * repeated key overwrites the earlier value.
     */
    public final void readFrom(Gson gson, JsonReader in, FieldIndexReader reader) throws IOException {
        in.beginObject();

        while(in.hasNext()) {
            // The index returned by readIndex, not the raw key, selects the case, so the mapping
            // from names to indexes lives entirely in the FieldIndexReader.
            int flags = reader.readIndex(in);
            // hasValue is computed once per key, before any case consumes the value token.
            boolean hasValue = in.peek() != JsonToken.NULL;
            switch(flags) {
                case 163:
                    if (hasValue) {
                        // A boolean token is stored as text, so true becomes "true". Any other
                        // token goes to nextString, which also turns a number such as 12 into "12"
                        // but throws on an object or array.
                        JsonToken categoryToken = in.peek();
                        if (categoryToken == JsonToken.BOOLEAN) {
                            this.category = Boolean.toString(in.nextBoolean());
                        } else {
                            this.category = in.nextString();
                        }
                        continue;
                    }
                    // An explicit null clears category; the null token itself is still unread and
                    // is consumed after the switch.
                    this.category = null;
                    break;
                case 263:
                    if (hasValue) {
                        JsonToken sourceToken = in.peek();
                        if (sourceToken == JsonToken.BOOLEAN) {
                            this.source = Boolean.toString(in.nextBoolean());
                        } else {
                            this.source = in.nextString();
                        }
                        continue;
                    }
                    this.source = null;
                    break;
                case 279:
                    if (hasValue) {
                        JsonToken subtitleToken = in.peek();
                        if (subtitleToken == JsonToken.BOOLEAN) {
                            this.subtitle = Boolean.toString(in.nextBoolean());
                        } else {
                            this.subtitle = in.nextString();
                        }
                        continue;
                    }
                    this.subtitle = null;
                    break;
                case 384:
                    if (hasValue) {
                        JsonToken remarkToken = in.peek();
                        if (remarkToken == JsonToken.BOOLEAN) {
                            this.remark = Boolean.toString(in.nextBoolean());
                        } else {
                            this.remark = in.nextString();
                        }
                        continue;
                    }
                    this.remark = null;
                    break;
                case 494:
                    if (hasValue) {
                        JsonToken summaryToken = in.peek();
                        if (summaryToken == JsonToken.BOOLEAN) {
                            this.summary = Boolean.toString(in.nextBoolean());
                        } else {
                            this.summary = in.nextString();
                        }
                        continue;
                    }
                    this.summary = null;
                    break;
                case 720:
                    if (hasValue) {
                        JsonToken iconToken = in.peek();
                        if (iconToken == JsonToken.BOOLEAN) {
                            this.icon = Boolean.toString(in.nextBoolean());
                        } else {
                            this.icon = in.nextString();
                        }
                        continue;
                    }
                    this.icon = null;
                    break;
                case 835:
                    if (hasValue) {
                        // nextInt accepts an integral value such as 7 but fails on 7.5. The
                        // NumberFormatException is converted to a JsonSyntaxException so that
                        // callers see a parse error.
                        try {
                            this.sortOrder = in.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    // Unlike the string fields, sortOrder is not reset by a null; it keeps its
                    // current value and only the null token is consumed.
                    break;
                case 881:
                    if (hasValue) {
                        JsonToken imageToken = in.peek();
                        if (imageToken == JsonToken.BOOLEAN) {
                            this.image = Boolean.toString(in.nextBoolean());
                        } else {
                            this.image = in.nextString();
                        }
                        continue;
                    }
                    this.image = null;
                    break;
                case 987:
                    if (hasValue) {
                        JsonToken linkToken = in.peek();
                        if (linkToken == JsonToken.BOOLEAN) {
                            this.link = Boolean.toString(in.nextBoolean());
                        } else {
                            this.link = in.nextString();
                        }
                        continue;
                    }
                    this.link = null;
                    break;
                case 1063:
                    if (hasValue) {
                        JsonToken colorToken = in.peek();
                        if (colorToken == JsonToken.BOOLEAN) {
                            this.color = Boolean.toString(in.nextBoolean());
                        } else {
                            this.color = in.nextString();
                        }
                        continue;
                    }
                    this.color = null;
                    break;
                // The nested object is read by whatever adapter the Gson has for MineExtendParam,
                // and that adapter consumes the whole sub-object.
                case 1067:
                    if (hasValue) {
                        TypeAdapter extendAdapter = gson.getAdapter(MineExtendParam.class);
                        this.extendParam = (MineExtendParam) extendAdapter.read(in);
                        continue;
                    }
                    // A null clears extendParam, the same way it clears the string fields.
                    this.extendParam = null;
                    break;
                case 1112:
                    if (hasValue) {
                        JsonToken footerToken = in.peek();
                        if (footerToken == JsonToken.BOOLEAN) {
                            this.footer = Boolean.toString(in.nextBoolean());
                        } else {
                            this.footer = in.nextString();
                        }
                        continue;
                    }
                    this.footer = null;
                    break;
                case 1114:
                    if (hasValue) {
                        JsonToken tagToken = in.peek();
                        if (tagToken == JsonToken.BOOLEAN) {
                            this.tag = Boolean.toString(in.nextBoolean());
                        } else {
                            this.tag = in.nextString();
                        }
                        continue;
                    }
                    this.tag = null;
                    break;
                case 1167:
                    if (hasValue) {
                        JsonToken titleToken = in.peek();
                        if (titleToken == JsonToken.BOOLEAN) {
                            this.title = Boolean.toString(in.nextBoolean());
                        } else {
                            this.title = in.nextString();
                        }
                        continue;
                    }
                    this.title = null;
                    break;
                case 1197:
                    if (hasValue) {
                        JsonToken contentToken = in.peek();
                        if (contentToken == JsonToken.BOOLEAN) {
                            this.content = Boolean.toString(in.nextBoolean());
                        } else {
                            this.content = in.nextString();
                        }
                        continue;
                    }
                    this.content = null;
                    break;
                case 1203:
                    if (hasValue) {
                        JsonToken itemCodeToken = in.peek();
                        if (itemCodeToken == JsonToken.BOOLEAN) {
                            this.itemCode = Boolean.toString(in.nextBoolean());
                        } else {
                            this.itemCode = in.nextString();
                        }
                        continue;
                    }
                    this.itemCode = null;
                    break;
                case 1208:
                    if (hasValue) {
                        JsonToken timeToken = in.peek();
                        if (timeToken == JsonToken.BOOLEAN) {
                            this.time = Boolean.toString(in.nextBoolean());
                        } else {
                            this.time = in.nextString();
                        }
                        continue;
                    }
                    this.time = null;
                    break;
                case 1262:
                    if (hasValue) {
                        JsonToken targetToken = in.peek();
                        if (targetToken == JsonToken.BOOLEAN) {
                            this.target = Boolean.toString(in.nextBoolean());
                        } else {
                            this.target = in.nextString();
                        }
                        continue;
                    }
                    this.target = null;
                    break;
                // Unrecognized keys are skipped together with their full value, so extra fields do
                // not stop parsing. continue bypasses the nextNull, which would otherwise fail on
                // the next token.
                default:
                    in.skipValue();
                    continue;
            }
            // a JSON null value is consumed here
            in.nextNull();
        }

        // endObject requires every property to have been consumed; the loop ensures this by
        // handling each value either in a case or with skipValue.
        in.endObject();
    }
}
