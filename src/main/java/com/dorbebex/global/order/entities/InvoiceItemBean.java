/*
 * Describes one invoice input field, made up of id, name, maxlength, minlength, required, regexp
 * and regexpRFC, and converts it to and from an index-keyed JSON stream. Writing emits all seven
 * properties in declaration order inside one object, and the boolean has no null check. Reading
 * branches through a nested if chain over seven input indices. A non-null value is stored and the
 * loop continues at once, while a null value drops through to one shared nextNull call at the
 * bottom.
 */
package com.dorbebex.global.order.entities;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;

public class InvoiceItemBean {
    private String id;
    private String name;
    /**
     * Kept as text; the string read path stores a numeric JSON value such as 20 as "20".
     */
    private String maxlength;
    private String minlength;
    private boolean required;
    private String regexp;
    private String regexpRFC;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMaxlength() {
        return maxlength;
    }

    public void setMaxlength(String maxlength) {
        this.maxlength = maxlength;
    }

    public String getMinlength() {
        return minlength;
    }

    public void setMinlength(String minlength) {
        this.minlength = minlength;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getRegexp() {
        return regexp;
    }

    public void setRegexp(String regexp) {
        this.regexp = regexp;
    }

    public String getRegexpRFC() {
        return regexpRFC;
    }

    public void setRegexpRFC(String regexpRFC) {
        this.regexpRFC = regexpRFC;
    }

    public final void writeJsonFields(JsonWriter writer, JsonWriteable context) throws IOException {
        writer.beginObject();
        // this object is never a field value, so every field is always written
        if ((Object) this != id) {
            context.writeHeader(writer, 857);
            writer.value(id);
        }
        if ((Object) this != name) {
            context.writeHeader(writer, 205);
            writer.value(name);
        }
        if ((Object) this != maxlength) {
            context.writeHeader(writer, 908);
            writer.value(maxlength);
        }
        if ((Object) this != minlength) {
            context.writeHeader(writer, 487);
            writer.value(minlength);
        }
        // required is primitive, so it is written under index 214 every time, with no null check.
        context.writeHeader(writer, 214);
        writer.value(required);
        if ((Object) this != regexp) {
            context.writeHeader(writer, 573);
            writer.value(regexp);
        }
        if ((Object) this != regexpRFC) {
            context.writeHeader(writer, 148);
            writer.value(regexpRFC);
        }
        writer.endObject();
    }

    public final void readJsonFields(Gson gson, JsonReader reader, FieldIndexReader context) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int selector = context.nextFieldIndex(reader);
            // Peeked directly here; this null test decides between storing a value and reaching
            // the shared nextNull at the end of the loop body.
            boolean peek = reader.peek() != JsonToken.NULL;
            if (selector != 129) {
                if (selector != 385) {
                    if (selector != 613) {
                        if (selector != 876) {
                            if (selector != 881) {
                                if (selector != 1020) {
                                    if (selector != 1202) {
                                        // Unknown indices skip their value and continue, so they
                                        // never reach the nextNull below.
                                        reader.skipValue();
                                        continue;
                                    }
                                    if (peek) {
                                        minlength = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                                        continue;
                                    } else {
                                        // There is no continue after clearing, so control falls
                                        // through to the nextNull after the chain, which consumes
                                        // the null token.
                                        minlength = null;
                                    }
                                } else {
                                    if (peek) {
                                        name = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                                        continue;
                                    } else {
                                        name = null;
                                    }
                                }
                            } else {
                                if (peek) {
                                    id = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                                    continue;
                                } else {
                                    id = null;
                                }
                            }
                        } else if (peek) {
                            // A null at index 876 makes no assignment and falls through to
                            // nextNull, so required keeps its previous value, which is false on a
                            // new object.
                            this.required = gson.getAdapter(Boolean.class).read(reader).booleanValue();
                            continue;
                        }
                    } else {
                        if (peek) {
                            regexpRFC = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                            continue;
                        } else {
                            regexpRFC = null;
                        }
                    }
                } else {
                    if (peek) {
                        regexp = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                        continue;
                    } else {
                        regexp = null;
                    }
                }
            } else {
                if (peek) {
                    // Index 129 maps to maxlength on input, while its output index is 908.
                    maxlength = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                    continue;
                } else {
                    maxlength = null;
                }
            }
            // Reached only for a null value at a known index. For example, a null at 1202 sets
            // minlength to null above and is consumed here, because every non-null branch has
            // already continued.
            reader.nextNull();
        }
        reader.endObject();
    }
}
