/*
 * One node of a specification tree: a name, a string value with an int valueType, an int type, and
 * a content list of child Specification nodes read and written through the
 * SpecificationEntryListType adapter. readJson maps property names to indices with
 * FieldIndexReader and skips any index it does not recognise. writeJson always emits type and
 * valueType, and also writes name, value and content.
 */
package com.dorbebex.global.product.entities;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.SpecificationEntryListType;

public class Specification {
    private List<Specification> content;
    private String name;
    private int type;
    private String value;
    private int valueType;

    public int getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public List<Specification> getContent() {
        return this.content;
    }

    public void setContent(List<Specification> content) {
        this.content = content;
    }

    public int getValueType() {
        return this.valueType;
    }

    /**
     * Updates valueType and value in one call; neither has a setter of its own.
     */
    public void setValues(int valueType, String value) {
        this.valueType = valueType;
        this.value = value;
    }

    public final void readJson(Gson gson, JsonReader jsonReader, FieldIndexReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = fieldIndexReader.nextFieldIndex(jsonReader);
            // Peeked before branching, so each case can detect a JSON null without consuming it.
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            if (fieldIndex == 365) {
                if (notNull) {
                    // For valueType and type, a JSON null skips the assignment and leaves the int
                    // at its current value, 0 by default, before nextNull consumes the null. A
                    // number such as 2.5 makes nextInt throw NumberFormatException, which is
                    // rethrown wrapped in JsonSyntaxException.
                    try {
                        this.valueType = jsonReader.nextInt();
                        continue;
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                }
            } else if (fieldIndex == 526) {
                if (notNull) {
                    try {
                        this.type = jsonReader.nextInt();
                        continue;
                    } catch (NumberFormatException e2) {
                        throw new JsonSyntaxException(e2);
                    }
                }
            } else if (fieldIndex == 975) {
                if (notNull) {
                    // content is a List of Specification read by the adapter for the token's type,
                    // so nested entries can carry content lists of their own.
                    this.content = gson.getAdapter(new SpecificationEntryListType()).read(jsonReader);
                    continue;
                }
                this.content = null;
            } else if (fieldIndex == 1020) {
                if (notNull) {
                    // A boolean is stored as "true" or "false"; numbers and strings come through
                    // nextString as text.
                    this.name = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    continue;
                }
                this.name = null;
            } else if (fieldIndex != 1024) {
                // Unknown indices are skipped and their values discarded; no base class receives
                // them.
                jsonReader.skipValue();
                continue;
            } else if (notNull) {
                this.value = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                continue;
            } else {
                this.value = null;
            }
            // Consumes the JSON null after a field was cleared or an int was left unchanged.
            jsonReader.nextNull();
        }
        jsonReader.endObject();
    }

    public final void writeJson(Gson gson, JsonWriter jsonWriter, JsonWriteable jsonWriteable) throws IOException {
        jsonWriter.beginObject();
        // type and valueType cannot be null, so both are always written, boxed with
        // Integer.valueOf.
        jsonWriteable.writeHeader(jsonWriter, 74);
        jsonWriter.value(Integer.valueOf(this.type));
        if ((Object) this != name) {
            jsonWriteable.writeHeader(jsonWriter, 205);
            jsonWriter.value(this.name);
        }
        if ((Object) this != value) {
            jsonWriteable.writeHeader(jsonWriter, 856);
            jsonWriter.value(this.value);
        }
        jsonWriteable.writeHeader(jsonWriter, 1221);
        jsonWriter.value(Integer.valueOf(this.valueType));
        // A null content list also passes this check and reaches the adapter.
        if (this != content) {
            jsonWriteable.writeHeader(jsonWriter, 497);
            GsonAdapterHelper.getTypeTokenAdapter(gson, new SpecificationEntryListType(), this.content).write(jsonWriter, this.content);
        }
        jsonWriter.endObject();
    }
}
